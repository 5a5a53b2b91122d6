// Stands in for the Alfa-Bank merchant web service (MerchantService): keeps registered orders, answers their state, and sends the payer back to the order's return URL once the order is marked paid or declined.
package com.valritix.spg.stubs;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPFaultException;

import org.w3c.dom.NodeList;

import com.valritix.spg.ws.security.util.UsernameTokenHandler;

import ru.bpc.phoenix.web.api.merchant.soap.MerchantService;
import ru.paymentgate.engine.webservices.merchant.OrderParams;
import ru.paymentgate.engine.webservices.merchant.OrderStatusRequest;
import ru.paymentgate.engine.webservices.merchant.OrderStatusResponse;
import ru.paymentgate.engine.webservices.merchant.RegisterOrderResult;

@WebService(endpointInterface = "ru.bpc.phoenix.web.api.merchant.soap.MerchantService",
        targetNamespace = "http://engine.paymentgate.ru/webservices/merchant", serviceName = "MerchantServiceService", portName = "MerchantServicePort")
public class AlfaBankStub implements MerchantService, StubsMain.Bank {

    /** Order states as getOrderStatus answers them. */
    static final int REGISTERED = 0;
    static final int PAID = 2;
    static final int DECLINED = 6;

    /** A registered order: the parameters as received, the bank's order id and its state. */
    static class Order {
        final OrderParams params;
        final String id = UUID.randomUUID().toString();
        volatile int status = REGISTERED;

        Order(OrderParams params) {
            this.params = params;
        }
    }

    /** Orders by the bank's order id, and by the merchant's order number. */
    final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    private final Map<String, Order> numbers = new ConcurrentHashMap<String, Order>();
    private final String control;

    /** control: this stand-in's address on the control interface, ending in '/'. */
    public AlfaBankStub(String control) {
        this.control = control;
    }

    /** Error 4 without an order number or return URL, 1 for an order number already registered. */
    @Override
    public RegisterOrderResult registerOrder(OrderParams params) {
        RegisterOrderResult result = new RegisterOrderResult();
        if (params.getMerchantOrderNumber() == null || params.getReturnUrl() == null) {
            result.setErrorCode(4);
            return result;
        }
        Order order = new Order(params);
        if (numbers.putIfAbsent(params.getMerchantOrderNumber(), order) != null) {
            result.setErrorCode(1);
            return result;
        }
        orders.put(order.id, order);
        result.setOrderId(order.id);
        result.setFormUrl(control + "form?order=" + order.id);
        return result;
    }

    /** Error 6 for an unknown order, error 2 for a declined one. */
    @Override
    public OrderStatusResponse getOrderStatus(OrderStatusRequest request) {
        Order order = request.getOrderId() == null ? null : orders.get(request.getOrderId());
        OrderStatusResponse response = new OrderStatusResponse();
        if (order == null) {
            response.setErrorCode(6);
            response.setErrorMessage("Unregistered orderId");
            return response;
        }
        response.setOrderStatus(order.status);
        if (order.status == DECLINED) {
            response.setErrorCode(2);
            response.setErrorMessage("Payment is declined");
        }
        return response;
    }

    /** form: the payment page of the order; pay and decline: mark it and send the payer to its return URL. */
    @Override
    public StubsMain.Answer control(String action, String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return new StubsMain.Answer(404, "No order " + orderId);
        }
        if ("form".equals(action)) {
            return StubsMain.page("Order " + order.params.getMerchantOrderNumber(), "Amount " + order.params.getAmount() + " kopecks, "
                    + order.params.getDescription() + ", " + (order.status == REGISTERED ? "unpaid" : "status " + order.status), control, "order", orderId);
        }
        synchronized (order) {
            if (order.status != REGISTERED) {
                return new StubsMain.Answer(409, "Order " + orderId + " is already in status " + order.status);
            }
            order.status = "pay".equals(action) ? PAID : DECLINED;
        }
        String returnUrl = order.params.getReturnUrl();
        return StubsMain.Answer.redirect(returnUrl + (returnUrl.contains("?") ? "&" : "?") + "orderId=" + order.id);
    }

    /** Refuses every call that lacks the merchant's login and password in a WS-Security UsernameToken. */
    static class Credentials implements SOAPHandler<SOAPMessageContext> {
        private final String login;
        private final String password;

        Credentials(String login, String password) {
            this.login = login;
            this.password = password;
        }

        @Override
        public boolean handleMessage(SOAPMessageContext context) {
            if (Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
                return true;
            }
            try {
                SOAPHeader header = context.getMessage().getSOAPHeader();
                if (header == null || !login.equals(text(header, "Username")) || !password.equals(text(header, "Password"))) {
                    throw new SOAPFaultException(SOAPFactory.newInstance().createFault("Access denied",
                            new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Client")));
                }
            } catch (SOAPException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        private static String text(SOAPHeader header, String name) {
            NodeList nodes = header.getElementsByTagNameNS(UsernameTokenHandler.WSSE_NS, name);
            return nodes.getLength() == 1 ? nodes.item(0).getTextContent() : null;
        }

        @Override
        public boolean handleFault(SOAPMessageContext context) {
            return true;
        }

        @Override
        public void close(MessageContext context) {
        }

        @Override
        public Set<QName> getHeaders() {
            return Collections.singleton(new QName(UsernameTokenHandler.WSSE_NS, "Security"));
        }
    }
}
