// Stands in for the outside servers the programs call: starts every stand-in in one program.
package com.valritix.spg.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.Endpoint;
import javax.xml.ws.handler.Handler;

import org.apache.cxf.BusFactory;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http_jetty.JettyHTTPHandler;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngine;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;
import org.eclipse.jetty.server.Request;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.annotation.CommonAnnotationBeanPostProcessor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valritix.schemas.spg.merchant.service.v1.MerchantServiceInterface;
import com.valritix.spg.merchant.service.handler.MerchantSecurityHandler;

/**
 * Starts the stand-ins ({@code mvn -f stubs/pom.xml exec:java}); settings in stubs.properties.
 * <p>SOAP services, at http://localhost:8090 by default (stubs.host, stubs.port):
 * <ul>
 * <li>/crypto/bss - BSS crypto service (CryptoServicePortType)</li>
 * <li>/crypto/otr - OTR crypto service (SignWebServicePortType)</li>
 * <li>/acquirer - acquirer (AcquirerServiceInterface)</li>
 * <li>/sp - service provider portal (ServiceProviderServiceInterface)</li>
 * <li>/aggr - aggregator (RsmevUnpService)</li>
 * <li>/alfa - Alfa-Bank merchant service (MerchantService); it takes only calls with the login and password of
 * stubs.alfa.login and stubs.alfa.password in a WS-Security UsernameToken</li>
 * </ul>
 * <p>Pages the payer is sent to, on the same port:
 * <ul>
 * <li>/mbank - Bank of Moscow payment form: takes a purchase form of terminal stubs.mbank.terminal whose P_SIGN
 * matches key stubs.mbank.key (otherwise 403) and shows the order's page</li>
 * <li>/emoscow - EMoscow (RURU) page: takes a scenario=payment redirect with payment_id and amount (otherwise
 * 400) and shows the payment's page</li>
 * </ul>
 * <p>Control interface, plain GETs at http://localhost:8091 by default (stubs.control.port):
 * <ul>
 * <li>/acquirer/form?paymentUUID=U - the acquirer's payment form for order U (the formURL registerPayment
 * answers), with links to the next two</li>
 * <li>/acquirer/pay?paymentUUID=U - marks order U paid and sends confirmPayment (APRP, with the payment
 * confirmation) to the merchant service; answers the merchant's result code and text</li>
 * <li>/acquirer/decline?paymentUUID=U - marks order U declined and sends confirmPayment (DECL) likewise</li>
 * <li>/sp/confirmations - every confirmation the service provider portal received, one a line:
 * paymentUUID, status, paymentInfo XML, tab-separated</li>
 * <li>/alfa/form?order=O - the Alfa-Bank payment page of order id O (the formUrl registerOrder answers)</li>
 * <li>/alfa/pay?order=O, /alfa/decline?order=O - marks order O paid (getOrderStatus then answers orderStatus 2)
 * or declined (errorCode 2, orderStatus 6) and redirects the payer to the order's returnUrl with orderId=O</li>
 * <li>/mbank/form?order=N - the Bank of Moscow page of ORDER N</li>
 * <li>/mbank/pay?order=N, /mbank/decline?order=N - marks ORDER N paid (ACTION 0, RC 00) or declined (ACTION 2,
 * RC 05), posts ORDER, RRN, RC and ACTION with their P_SIGN to stubs.mbank.notify.url and redirects the payer to BACKREF</li>
 * <li>/emoscow/form?order=P - the EMoscow page of payment_id P</li>
 * <li>/emoscow/pay?order=P, /emoscow/decline?order=P - marks payment P paid (status and result 0) or declined
 * (1) and posts payment_id, systemIdentifier, result and status to stubs.emoscow.notify.url</li>
 * </ul>
 * An unknown order answers 404, an order already marked 409, a failed confirmation or notice 502 (the order then
 * stays unpaid). The acquirer's pay and decline answer the merchant's result code and text, then "return: " and
 * the order's returnURL. The acquirer's, portal's and aggregator's SOAP answers carry a signature made with the
 * stand-in's key, which the crypto stand-ins verify.
 */
public class StubsMain {

    private static final Logger LOGGER = LoggerFactory.getLogger(StubsMain.class);

    final ServiceProviderStub serviceProvider = new ServiceProviderStub();
    private final List<Endpoint> endpoints = new ArrayList<Endpoint>();
    private final List<URL> pages = new ArrayList<URL>();
    private final HttpServer control;

    /** A bank stand-in's control interface: action form, pay or decline on an order. */
    interface Bank {
        Answer control(String action, String order);

        /** With all parameters of the call; a bank that takes no others answers as above. */
        default Answer control(String action, String order, Map<String, String> parameters) {
            return control(action, order);
        }
    }

    /** What a page or a control call answers: a status and a text or HTML body, or a redirect (302, body the address). */
    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Answer redirect(String location) {
            return new Answer(302, location);
        }
    }

    public StubsMain(Properties settings) throws Exception {
        String host = settings.getProperty("stubs.host");
        int controlPort = Integer.parseInt(settings.getProperty("stubs.control.port"));
        String base = "http://" + host + ":" + settings.getProperty("stubs.port");
        String controlBase = "http://" + host + ":" + controlPort;
        XmlSigner signer = new XmlSigner();
        OtrCryptoStub otr = new OtrCryptoStub(signer);
        BssCryptoStub bss = new BssCryptoStub(signer);
        AcquirerStub acquirer = new AcquirerStub(controlBase + "/acquirer/",
                new BigDecimal(settings.getProperty("stubs.acquirer.commission.percent")),
                new BigDecimal(settings.getProperty("stubs.acquirer.commission.min")),
                new BigDecimal(settings.getProperty("stubs.acquirer.commission.max")),
                merchantClient(settings, otr, bss));
        publish(base + "/crypto/bss", bss);
        publish(base + "/crypto/otr", otr);
        publish(base + "/acquirer", acquirer, new SigningHandler(signer, false));
        publish(base + "/sp", serviceProvider, new SigningHandler(signer, false));
        publish(base + "/aggr", new AggregatorStub(), new SigningHandler(signer, true));
        AlfaBankStub alfa = new AlfaBankStub(controlBase + "/alfa/");
        publish(base + "/alfa", alfa, new AlfaBankStub.Credentials(settings.getProperty("stubs.alfa.login"), settings.getProperty("stubs.alfa.password")));
        MoscowBankStub mbank = new MoscowBankStub(settings.getProperty("stubs.mbank.terminal"), settings.getProperty("stubs.mbank.key"),
                settings.getProperty("stubs.mbank.notify.url"), controlBase + "/mbank/");
        EMoscowStub emoscow = new EMoscowStub(settings.getProperty("stubs.emoscow.notify.url"), controlBase + "/emoscow/");
        servePage(base + "/mbank", mbank::form);
        servePage(base + "/emoscow", emoscow::page);
        control = HttpServer.create(new InetSocketAddress(host, controlPort), 0);
        bankControl("acquirer", "paymentUUID", acquirer);
        bankControl("alfa", "order", alfa);
        bankControl("mbank", "order", mbank);
        bankControl("emoscow", "order", emoscow);
        control.createContext("/sp/confirmations", exchange -> reply(exchange, 200, String.join("\n", serviceProvider.confirmations)));
        control.start();
        LOGGER.info("Stand-ins started on {}, control interface on port {}", base, controlPort);
    }

    /** The merchant service as an acquirer calls it: a CXF client with the MerchantSecurityHandler signing through the crypto stand-ins. */
    private static MerchantServiceInterface merchantClient(Properties settings, Object otr, Object bss) {
        return client(MerchantServiceInterface.class, settings.getProperty("stubs.merchant.url"),
                wire(new MerchantSecurityHandler(true, true, settings.getProperty("stubs.merchant.crypto")), otr, bss));
    }

    /** A CXF client of sei at address with the handlers on its chain. */
    static <T> T client(Class<T> sei, String address, Handler<?>... handlers) {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(sei);
        factory.setAddress(address);
        factory.getHandlers().addAll(Arrays.asList(handlers));
        // signed answers: a ds:Signature closes the body element, and the payload types have no field for it
        factory.setProperties(new LinkedHashMap<String, Object>());
        factory.getProperties().put("set-jaxb-validation-event-handler", "false");
        return sei.cast(factory.create());
    }

    /** Gives a security handler its @Autowired OTR and BSS crypto services, then runs its @PostConstruct. */
    static <T> T wire(T handler, Object otr, Object bss) {
        DefaultListableBeanFactory beans = new DefaultListableBeanFactory();
        beans.registerSingleton("securityService", otr);
        beans.registerSingleton("securityService2", bss);
        AutowiredAnnotationBeanPostProcessor autowiring = new AutowiredAnnotationBeanPostProcessor();
        autowiring.setBeanFactory(beans);
        beans.addBeanPostProcessor(autowiring);
        beans.addBeanPostProcessor(new CommonAnnotationBeanPostProcessor());
        beans.autowireBean(handler);
        beans.initializeBean(handler, "handler");
        return handler;
    }

    private void publish(String address, Object implementor, Handler<?>... handlers) {
        Endpoint endpoint = Endpoint.create(implementor);
        // signed requests: a ds:Signature closes the body element, as in the answers the clients read
        endpoint.setProperties(Collections.<String, Object>singletonMap("set-jaxb-validation-event-handler", "false"));
        endpoint.publish(address);
        endpoint.getBinding().setHandlerChain(new ArrayList<Handler>(Arrays.asList(handlers)));
        endpoints.add(endpoint);
    }

    /**
     * Serves a page at address, on the SOAP services' Jetty, answering from the request's parameters
     * (the first value of each).
     */
    private void servePage(String address, Function<Map<String, String>, Answer> page) throws IOException {
        URL url = new URL(address);
        JettyHTTPServerEngine engine = BusFactory.getDefaultBus().getExtension(JettyHTTPServerEngineFactory.class)
                .retrieveJettyHTTPServerEngine(url.getPort());
        engine.addServant(url, new JettyHTTPHandler(BusFactory.getDefaultBus()) {
            @Override
            public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response) throws IOException {
                if (!target.equals(url.getPath())) {
                    return;
                }
                Map<String, String> parameters = new LinkedHashMap<String, String>();
                for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
                    parameters.put(parameter.getKey(), parameter.getValue()[0]);
                }
                Answer answer = page.apply(parameters);
                response.setStatus(answer.status);
                response.setContentType((answer.body.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=UTF-8");
                response.getOutputStream().write(answer.body.getBytes("UTF-8"));
                base.setHandled(true);
            }
        });
        pages.add(url);
    }

    /** The control interface of a bank stand-in at /name/: form, pay or decline with ?parameter=order (and the bank's others). */
    private void bankControl(String name, String parameter, Bank bank) {
        control.createContext("/" + name + "/", exchange -> {
            Map<String, String> parameters = new LinkedHashMap<String, String>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
            }
            String action = exchange.getRequestURI().getPath().substring(name.length() + 2);
            reply(exchange, Arrays.asList("form", "pay", "decline").contains(action)
                    ? bank.control(action, parameters.get(parameter), parameters) : new Answer(404, "No action " + action));
        });
    }

    /** An HTML page with a title, a line of text and links to pay or decline the order (given as ?parameter=) on the control interface. */
    static Answer page(String title, String text, String control, String parameter, String order) {
        String link;
        try {
            link = "?" + parameter + "=" + URLEncoder.encode(order, "UTF-8") + "\">";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "<html><body><h1>" + title + "</h1><p>" + text + "</p><a href=\"" + control + "pay" + link + "Pay</a> <a href=\""
                + control + "decline" + link + "Decline</a></body></html>");
    }

    /** Posts the parameters as a form to url; answers the HTTP status, or 0 when the call fails. */
    static int post(String url, Map<String, String> parameters) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return connection.getResponseCode();
        } catch (IOException e) {
            LOGGER.error("Notice to {} failed", url, e);
            return 0;
        }
    }

    private static void reply(HttpExchange exchange, Answer answer) throws IOException {
        if (answer.status == 302) {
            exchange.getResponseHeaders().set("Location", answer.body);
        }
        reply(exchange, answer.status, answer.body);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public void stop() {
        control.stop(0);
        for (URL page : pages) {
            BusFactory.getDefaultBus().getExtension(JettyHTTPServerEngineFactory.class).retrieveJettyHTTPServerEngine(page.getPort()).removeServant(page);
        }
        for (Endpoint endpoint : endpoints) {
            endpoint.stop();
        }
    }

    /** stubs.properties, each key overridable by a JVM system property of the same name. */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        InputStream in = StubsMain.class.getResourceAsStream("/stubs.properties");
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        for (String key : settings.stringPropertyNames()) {
            settings.setProperty(key, System.getProperty(key, settings.getProperty(key)));
        }
        return settings;
    }

    public static void main(String[] args) throws Exception {
        new StubsMain(settings());
        Thread.currentThread().join();
    }
}
