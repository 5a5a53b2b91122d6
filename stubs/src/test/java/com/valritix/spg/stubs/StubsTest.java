// Tests the stand-ins through their SEIs by SOAP, with the project's own client handlers where it uses them.
package com.valritix.spg.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Holder;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.otr.sufd.cryptowebservice.SignWebServicePortType;
import com.sun.net.httpserver.HttpServer;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.service.common.v1.CommissionType;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmationType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetailsType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.schemas.spg.sp.service.v1.ServiceProviderServiceInterface;
import com.valritix.spg.acquirer.service.handler.AcquirerSecurityHandler;
import com.valritix.spg.common.crypto.MBankMacCryptor;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.common.util.JAXBUtil;
import com.valritix.spg.sp.service.handler.ServiceProviderSecurityHandler;
import com.valritix.spg.ws.security.util.SecurityHandlerHolder;
import com.valritix.spg.ws.security.util.SecurityHandlerUtils;
import com.valritix.spg.ws.security.util.UsernameTokenHandler;

import ru.bpc.phoenix.web.api.merchant.soap.MerchantService;

import ru.dravevel.cryptoservice._1.CryptoServicePortType;
import ru.dravevel.cryptoservice._1.SignXmlTagRequest;
import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.OrgExternalType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.mirono.gisgmp._02000000.smevgisgmpservice.RsmevUnpService;
import ru.mirono.gisgmp.xsd._116.charge.ChargeType;
import ru.mirono.gisgmp.xsd._116.message.RequestMessageType;
import ru.mirono.gisgmp.xsd._116.messagedata.ExportCatalogResponse;
import ru.mirono.gisgmp.xsd._116.messagedata.ObjectFactory;
import ru.mirono.gisgmp.xsd._116.pgu_chargesresponse.ExportChargesResponseType;
import ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest;
import ru.mirono.xsd.budgetindex.BudgetIndexType;
import ru.mirono.xsd.paymentinfo.PaymentInfoType;
import ru.paymentgate.engine.webservices.merchant.OrderParams;
import ru.paymentgate.engine.webservices.merchant.OrderStatusRequest;
import ru.paymentgate.engine.webservices.merchant.OrderStatusResponse;
import ru.paymentgate.engine.webservices.merchant.RegisterOrderResult;

public class StubsTest {

    private static final String MERCHANT_URL = "http://localhost:18081/merchant/services/MerchantService";
    private static StubsMain stubs;
    private static Endpoint merchant;
    /** The payment pages' place: keeps each notice to paymentHandler.html as its query and body, answers noticeStatus. */
    private static HttpServer pages;
    private static final List<String> notices = new CopyOnWriteArrayList<String>();
    private static volatile int noticeStatus = 200;
    private static CryptoServicePortType bss;
    private static SignWebServicePortType otr;

    /** The merchant service's place: keeps each confirmPaymentRequest it receives, as sent, and answers result 0. */
    @WebServiceProvider
    @ServiceMode(Service.Mode.PAYLOAD)
    public static class Merchant implements Provider<Source> {
        static final List<String> received = new CopyOnWriteArrayList<String>();

        @Override
        public Source invoke(Source request) {
            try {
                StringWriter xml = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(request, new StreamResult(xml));
                received.add(xml.toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return new StreamSource(new StringReader("<m:confirmPaymentResponse xmlns:m='http://schemas.valritix.com/spg/merchant/service/messages/v1'"
                    + " xmlns:c='http://schemas.valritix.com/spg/service/confirm/payment/v1' xmlns:h='http://schemas.valritix.com/spg/service/common/v1'>"
                    + "<c:responseResult><h:resultCode>0</h:resultCode><h:resultText>confirmed</h:resultText></c:responseResult></m:confirmPaymentResponse>"));
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = StubsMain.settings();
        settings.setProperty("stubs.port", "18090");
        settings.setProperty("stubs.control.port", "18091");
        settings.setProperty("stubs.merchant.url", MERCHANT_URL);
        settings.setProperty("stubs.mbank.notify.url", "http://localhost:18092/ui/paymentHandler.html?acquirerId=BANKMOSCOW");
        settings.setProperty("stubs.emoscow.notify.url", "http://localhost:18092/ui/paymentHandler.html?acquirerId=EMOSCOW");
        stubs = new StubsMain(settings);
        pages = HttpServer.create(new InetSocketAddress("localhost", 18092), 0);
        pages.createContext("/ui/paymentHandler.html", exchange -> {
            notices.add(exchange.getRequestURI().getRawQuery() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            exchange.sendResponseHeaders(noticeStatus, -1);
            exchange.close();
        });
        pages.start();
        merchant = Endpoint.publish(MERCHANT_URL, new Merchant());
        bss = client(CryptoServicePortType.class, "/crypto/bss");
        otr = client(SignWebServicePortType.class, "/crypto/otr");
    }

    @AfterClass
    public static void stop() {
        merchant.stop();
        pages.stop(0);
        stubs.stop();
    }

    @Test
    public void signaturesMadeByOneCryptoServiceVerifyAndTamperedOnesDoNot() throws Exception {
        String inner = "<p:details xmlns:p='urn:p' id='1'><p:amount>100</p:amount></p:details>";
        String signedInner = new String(otr.signXml(inner.getBytes("UTF-8")), "UTF-8");
        SignXmlTagRequest outer = new SignXmlTagRequest();
        outer.setBase64Data(("<q:request xmlns:q='urn:q'><q:head>x</q:head>" + signedInner + "</q:request>").getBytes("UTF-8"));
        String signed = new String(bss.signXmlTag(outer), "UTF-8");
        assertEquals("VALID", bss.checkXml(signed.getBytes("UTF-8")).getResultCode());
        assertEquals("VALID", otr.checkSignXml(signedInner.getBytes("UTF-8")).getResultCode());
        assertEquals("INVALID", otr.checkSignXml(signed.replace(">100<", ">900<").getBytes("UTF-8")).getResultCode());
        assertEquals("INVALID", bss.checkXml(signed.replace(">x<", ">y<").getBytes("UTF-8")).getResultCode());
        assertEquals("INVALID", bss.checkXml(inner.getBytes("UTF-8")).getResultCode());

        String envelope = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body><a:msg xmlns:a='urn:a'>1</a:msg></s:Body></s:Envelope>";
        String smev = new String(bss.createSmevHeaderSecurity(envelope.getBytes("UTF-8")), "UTF-8");
        assertEquals("VALID", otr.checkSignXml(smev.getBytes("UTF-8")).getResultCode());
        assertEquals("INVALID", otr.checkSignXml(smev.replace(">1<", ">2<").getBytes("UTF-8")).getResultCode());
        assertEquals("VALID", bss.checkXml(otr.createSmevHeaderSecurity(envelope.getBytes("UTF-8"))).getResultCode());
    }

    @Test
    public void acquirerComputesCommissionFromItsRates() throws Exception {
        AcquirerServiceInterface acquirer = acquirerClient();
        ClarifyCommissionRequestType clarify = new ClarifyCommissionRequestType();
        clarify.setRequestHeader(header());
        clarify.setPaymentDetails(details("C1", 100000));
        assertEquals(new BigDecimal("15.00"), acquirer.clarifyCommission(clarify).getClarifyCommissionResult().getAmount());
        clarify.getPaymentDetails().setAmount(10000);
        assertEquals(new BigDecimal("10.00"), acquirer.clarifyCommission(clarify).getClarifyCommissionResult().getAmount());
        clarify.getPaymentDetails().setAmount(10000000);
        assertEquals(new BigDecimal("500.00"), acquirer.clarifyCommission(clarify).getClarifyCommissionResult().getAmount());

        ReceiveCommissionRequestType receive = new ReceiveCommissionRequestType();
        receive.setRequestHeader(header());
        CommissionType commission = acquirer.receiveCommission(receive).getReceiveCommissionResult().getCommission();
        assertEquals(Arrays.asList("CMMM", "1.5", "10.00", "500.00"), Arrays.asList(commission.getType(),
                commission.getPercent().toString(), commission.getMinAmount().toString(), commission.getMaxAmount().toString()));
    }

    @Test
    public void acquirerOrderStaysUnpaidUntilMarkedThenConfirmsToMerchant() throws Exception {
        AcquirerServiceInterface acquirer = acquirerClient();
        for (String id : new String[] {"P1", "P2"}) {
            RegisterPaymentRequestType register = new RegisterPaymentRequestType();
            register.setRequestHeader(header());
            register.setPaymentDetails(details(id, 150000));
            register.setReturnURL("http://localhost/back/" + id);
            assertEquals("http://localhost:18091/acquirer/form?paymentUUID=" + id,
                    acquirer.registerPayment(register).getResponseResult().getFormURL());
        }
        assertTrue(get("/acquirer/form?paymentUUID=P1", 200).contains("unpaid"));
        assertTrue(Merchant.received.isEmpty());

        assertTrue(get("/acquirer/pay?paymentUUID=P1", 200).startsWith("0 confirmed\nreturn: http://localhost/back/P1"));
        get("/acquirer/decline?paymentUUID=P1", 409);
        get("/acquirer/pay?paymentUUID=NONE", 404);
        assertEquals("VALID", bss.checkXml(Merchant.received.get(0).getBytes("UTF-8")).getResultCode());
        ConfirmPaymentRequestType paid = confirmation(Merchant.received.get(0));
        assertEquals(Arrays.asList("ACQ1", "SPG", "P1", PaymentStatusCode.APRP), Arrays.asList(paid.getRequestHeader().getSender().getId(),
                paid.getRequestHeader().getRecipient().getId(), paid.getPaymentInfo().getPaymentUUID(), paid.getPaymentInfo().getPaymentStatus().getStatus()));
        PaymentInfoType confirm = paid.getPaymentInfo().getConfirmation().getPaymentConfirm();
        assertEquals(Arrays.asList(150000L, "7707089648", "18810177150000000011"),
                Arrays.asList(confirm.getAmount(), confirm.getPayee().getINN(), confirm.getSupplierBillID()));

        get("/acquirer/decline?paymentUUID=P2", 200);
        ConfirmPaymentRequestType declined = confirmation(Merchant.received.get(1));
        assertEquals(PaymentStatusCode.DECL, declined.getPaymentInfo().getPaymentStatus().getStatus());
        assertNull(declined.getPaymentInfo().getConfirmation());
    }

    @Test
    public void serviceProviderRecordsEachConfirmationAndAnswersFromIt() throws Exception {
        ServiceProviderServiceInterface sp = client(ServiceProviderServiceInterface.class, "/sp",
                StubsMain.wire(new ServiceProviderSecurityHandler(false, true, "BSS"), otr, bss));
        ConfirmPaymentRequestType request = new ConfirmPaymentRequestType();
        request.setRequestHeader(header());
        request.setPaymentInfo(new ConfirmPaymentInformationType());
        request.getPaymentInfo().setPaymentUUID("S1");
        request.getPaymentInfo().setPaymentStatus(new PaymentStatusType());
        request.getPaymentInfo().getPaymentStatus().setStatus(PaymentStatusCode.APRP);
        assertEquals("1", sp.confirmPayment(request).getResponseResult().getResultCode());
        request.getPaymentInfo().setConfirmation(new ConfirmationType());
        request.getPaymentInfo().getConfirmation().setPaymentConfirm(new PaymentInfoType());
        request.getPaymentInfo().getConfirmation().getPaymentConfirm().setAmount(4200);
        request.getPaymentInfo().getConfirmation().getPaymentConfirm().setPaymentDate(DateUtils.toXMLCalendar(new Date()));
        assertEquals("0", sp.confirmPayment(request).getResponseResult().getResultCode());

        String[] lines = get("/sp/confirmations", 200).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("S1\tAPRP\t<") && !lines[0].contains("4200"));
        assertTrue(lines[1].startsWith("S1\tAPRP\t<") && lines[1].contains("4200"));
    }

    @Test
    public void aggregatorAnswersChargeAndCatalogFromItsDataAndUnknownIdsEmpty() throws Exception {
        RsmevUnpService aggregator = client(RsmevUnpService.class, "/aggr");
        Holder<MessageType> message = new Holder<MessageType>(new MessageType());
        message.value.setSender(new OrgExternalType());
        message.value.getSender().setCode("SPG");
        Holder<MessageDataType> data = aggregatorRequest("CHARGE", "18810177150000000011");
        aggregator.gisgmpTransferMsg(message, data);
        assertEquals(Arrays.asList(StatusType.RESULT, "SPG"), Arrays.asList(message.value.getStatus(), message.value.getRecipient().getCode()));
        ExportChargesResponseType charges = (ExportChargesResponseType) data.value.getAppData().getResponseMessage().getResponseMessageData().getValue();
        ChargeType charge = new JAXBUtil().stringToJaxbObject(new String(charges.getCharges().getChargeInfo().get(0).getChargeData(), "UTF-8"), ChargeType.class);
        assertEquals("40101810800000010041", charge.getSupplierOrgInfo().getAccount().getAccountNumber());

        data = aggregatorRequest("CATALOG", "AAAA0000000000000001");
        aggregator.gisgmpTransferMsg(message, data);
        ExportCatalogResponse catalog = (ExportCatalogResponse) data.value.getAppData().getResponseMessage().getResponseMessageData().getValue();
        assertEquals("7710168360", catalog.getCatalog().getService().get(0).getPayee().getINN());

        data = aggregatorRequest("CHARGE", "unknown");
        aggregator.gisgmpTransferMsg(message, data);
        assertNull(((ExportChargesResponseType) data.value.getAppData().getResponseMessage().getResponseMessageData().getValue()).getCharges());
        data = aggregatorRequest("CATALOG", "AAAAunknown");
        aggregator.gisgmpTransferMsg(message, data);
        assertNull(((ExportCatalogResponse) data.value.getAppData().getResponseMessage().getResponseMessageData().getValue()).getCatalog());
    }

    @Test
    public void alfaTakesOrdersOnlyWithCredentialsAndAnswersTheirStateOnceMarked() throws Exception {
        MerchantService alfa = client(MerchantService.class, "/alfa", new UsernameTokenHandler());
        for (SecurityHandlerHolder wrong : new SecurityHandlerHolder[] {null, new SecurityHandlerHolder("spg-alfa", "wrong")}) {
            SecurityHandlerUtils.setHolder(wrong);
            try {
                alfa.registerOrder(orderParams("A0"));
                fail();
            } catch (SOAPFaultException e) {
                assertEquals("Access denied", e.getMessage());
            }
        }
        SecurityHandlerUtils.setHolder(new SecurityHandlerHolder("spg-alfa", "spg-alfa-password"));
        try {
            RegisterOrderResult paid = alfa.registerOrder(orderParams("A1"));
            assertEquals("http://localhost:18091/alfa/form?order=" + paid.getOrderId(), paid.getFormUrl());
            assertEquals(Arrays.asList(0, 1), Arrays.asList(paid.getErrorCode(), alfa.registerOrder(orderParams("A1")).getErrorCode()));
            assertEquals(Arrays.asList(0, 0), status(alfa, paid.getOrderId()));
            assertTrue(get(paid.getFormUrl(), 200).contains("unpaid"));
            assertEquals("http://localhost/ui/confirmPayment.html?acquirerId=ALFABANK&paymentUUID=A1&orderId=" + paid.getOrderId(),
                    get("/alfa/pay?order=" + paid.getOrderId(), 302));
            assertEquals(Arrays.asList(0, 2), status(alfa, paid.getOrderId()));
            get("/alfa/decline?order=" + paid.getOrderId(), 409);

            String declined = alfa.registerOrder(orderParams("A2")).getOrderId();
            get("/alfa/decline?order=" + declined, 302);
            assertEquals(Arrays.asList(2, 6), status(alfa, declined));
            assertEquals(Arrays.asList(6, 0), status(alfa, "unknown"));
        } finally {
            SecurityHandlerUtils.reset();
        }
    }

    @Test
    public void mbankTakesOnlyFormsWithItsMacAndNotifiesThePaymentPagesOnceMarked() throws Exception {
        Map<String, String> form = mbankForm("M1");
        get(mbankUrl(form).replace("AMOUNT=1500.00", "AMOUNT=1.00"), 403);
        assertTrue(get(mbankUrl(form), 200).contains("unpaid"));
        assertEquals(form.get("BACKREF"), get("/mbank/pay?order=M1", 302));
        assertTrue(notices.get(notices.size() - 1).matches("acquirerId=BANKMOSCOW ORDER=M1&RRN=\\d{12}&RC=00&ACTION=0"));
        get("/mbank/decline?order=M1", 409);
        get(mbankUrl(mbankForm("M2")), 200);
        get("/mbank/decline?order=M2", 302);
        assertTrue(notices.get(notices.size() - 1).matches("acquirerId=BANKMOSCOW ORDER=M2&RRN=\\d{12}&RC=05&ACTION=2"));
    }

    @Test
    public void emoscowNotifiesThePaymentPagesOnceMarkedAndKeepsThePaymentUnpaidWhenTheyFail() throws Exception {
        String page = "http://localhost:18090/emoscow?lang=ru&subscriber=SPG&scenario=payment&payment_id=E1";
        get(page, 400);
        assertTrue(get(page + "&amount=15.00", 200).contains("unpaid"));
        noticeStatus = 500;
        try {
            get("/emoscow/pay?order=E1", 502);
        } finally {
            noticeStatus = 200;
        }
        assertTrue(get("/emoscow/form?order=E1", 200).contains("unpaid"));
        get("/emoscow/pay?order=E1", 200);
        assertTrue(notices.get(notices.size() - 1).matches("acquirerId=EMOSCOW payment_id=E1&systemIdentifier=[-0-9a-f]{36}&result=0&status=0"));
        get("/emoscow/decline?order=E1", 409);
        get(page.replace("E1", "E2") + "&amount=1.00", 200);
        get("/emoscow/decline?order=E2", 200);
        assertTrue(notices.get(notices.size() - 1).endsWith("&result=1&status=1"));
    }

    private static OrderParams orderParams(String number) {
        OrderParams params = new OrderParams();
        params.setMerchantOrderNumber(number);
        params.setAmount(150000);
        params.setReturnUrl("http://localhost/ui/confirmPayment.html?acquirerId=ALFABANK&paymentUUID=" + number);
        return params;
    }

    private static List<Integer> status(MerchantService alfa, String orderId) {
        OrderStatusRequest request = new OrderStatusRequest();
        request.setOrderId(orderId);
        OrderStatusResponse response = alfa.getOrderStatus(request);
        return Arrays.asList(response.getErrorCode(), response.getOrderStatus());
    }

    /** A purchase form as the Bank of Moscow processor sends it, signed with the seed's key by the processor's MAC. */
    private static Map<String, String> mbankForm(String order) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String[] values = {"1500.00", "RUR", order, "Oplata shtrafa", "SPG Test Supplier", "http://localhost/ui", "SPG0001", "10000001", null,
            "1", "RU", "3", "20240101120000", "0011223344556677", "http://localhost/ui/payment-status.html?paymentUUID=" + order};
        StringBuilder source = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            form.put(MoscowBankStub.MAC_FIELDS.get(i), values[i]);
            source.append(values[i] == null ? "-" : values[i].length() + values[i]);
        }
        form.put("P_SIGN", MBankMacCryptor.maskValue(source.toString(), "00112233445566778899AABBCCDDEEFF", "HmacSHA1"));
        form.put("PAYMENT_TEXT", "Штраф");
        return form;
    }

    private static String mbankUrl(Map<String, String> form) throws Exception {
        StringBuilder url = new StringBuilder("http://localhost:18090/mbank?");
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                url.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8")).append('&');
            }
        }
        return url.toString();
    }

    private static Holder<MessageDataType> aggregatorRequest(String kind, String id) {
        DataRequest request = new DataRequest();
        request.setKind(kind);
        request.setFilter(new DataRequest.Filter());
        request.getFilter().setConditions(new DataRequest.Filter.Conditions());
        if ("CATALOG".equals(kind)) {
            request.getFilter().getConditions().setCode(id);
        } else {
            request.getFilter().getConditions().setChargesIdentifiers(new DataRequest.Filter.Conditions.ChargesIdentifiers());
            request.getFilter().getConditions().getChargesIdentifiers().getSupplierBillID().add(id);
        }
        MessageDataType data = new MessageDataType();
        data.setAppData(new AppDataType());
        data.getAppData().setRequestMessage(new RequestMessageType());
        data.getAppData().getRequestMessage().setRequestMessageData(new ObjectFactory().createExportRequest(request));
        return new Holder<MessageDataType>(data);
    }

    private static AcquirerServiceInterface acquirerClient() {
        return client(AcquirerServiceInterface.class, "/acquirer", StubsMain.wire(new AcquirerSecurityHandler(false, true, "BSS"), otr, bss));
    }

    private static ConfirmPaymentRequestType confirmation(String xml) throws Exception {
        return new JAXBUtil().stringToJaxbObject(xml, ConfirmPaymentRequestType.class);
    }

    private static HeaderRequestType header() {
        HeaderRequestType header = new HeaderRequestType();
        header.setSender(new SystemType());
        header.getSender().setId("SPG");
        header.setRecipient(new SystemType());
        header.getRecipient().setId("ACQ1");
        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        header.setRequestUUID(java.util.UUID.randomUUID().toString());
        return header;
    }

    private static PaymentDetails details(String paymentUUID, long amount) {
        PaymentDetails details = new PaymentDetails();
        details.setPaymentUUID(paymentUUID);
        details.setAmount(amount);
        details.setSupplierBillID("18810177150000000011");
        details.setSupplierOrgInfo(new PaymentDetailsType.SupplierOrgInfo());
        details.getSupplierOrgInfo().setINN("7707089648");
        details.getSupplierOrgInfo().setKPP("770701001");
        details.setKBK("18811630020016000140");
        BudgetIndexType index = new BudgetIndexType();
        index.setStatus("01");
        index.setPaytReason("0");
        index.setTaxPeriod("0");
        index.setTaxDocNumber("0");
        index.setTaxDocDate("0");
        index.setPaymentType("0");
        details.setBudgetIndex(index);
        return details;
    }

    private static <T> T client(Class<T> sei, String path, Handler<?>... handlers) {
        return StubsMain.client(sei, "http://localhost:18090" + path, handlers);
    }

    /** GET of a control path or a full URL; answers the body, or the Location of a redirect. */
    private static String get(String path, int expectedStatus) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : "http://localhost:18091" + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(expectedStatus, connection.getResponseCode());
        if (expectedStatus == 302) {
            return connection.getHeaderField("Location");
        }
        InputStream in = expectedStatus < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
