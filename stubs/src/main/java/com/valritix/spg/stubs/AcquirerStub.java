// Stands in for an acquirer (AcquirerServiceInterface): keeps registered orders, computes its commission, and once an order is marked paid or declined confirms it to the merchant service.
package com.valritix.spg.stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResultType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResultType;
import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.merchant.service.v1.MerchantServiceInterface;
import com.valritix.schemas.spg.service.common.v1.CommissionType;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmationType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetailsType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResultType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.spg.common.util.DateUtils;

import ru.mirono.xsd.organization.OrganizationType;
import ru.mirono.xsd.paymentinfo.PaymentIdentificationDataType;
import ru.mirono.xsd.paymentinfo.PaymentInfoType;
import ru.mirono.xsd.paymentinfo.PaymentType;

@WebService(endpointInterface = "com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface",
        targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/v1", serviceName = "AcquirerService", portName = "AcquirerServicePort")
public class AcquirerStub implements AcquirerServiceInterface, StubsMain.Bank {

    private static final Logger LOGGER = LoggerFactory.getLogger(AcquirerStub.class);

    /** A registered order: the request as received, the acquirer's own order number and its state. */
    private static class Order {
        final RegisterPaymentRequestType request;
        final String number = UUID.randomUUID().toString();
        volatile PaymentStatusCode status;

        Order(RegisterPaymentRequestType request) {
            this.request = request;
        }
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    private final String control;
    private final BigDecimal percent;
    private final BigDecimal minAmount;
    private final BigDecimal maxAmount;
    private final MerchantServiceInterface merchant;

    /** control: this stand-in's address on the control interface, ending in '/'. */
    public AcquirerStub(String control, BigDecimal percent, BigDecimal minAmount, BigDecimal maxAmount, MerchantServiceInterface merchant) {
        this.control = control;
        this.percent = percent;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.merchant = merchant;
    }

    @Override
    public RegisterPaymentAcquirerResponseType registerPayment(RegisterPaymentRequestType request) {
        String paymentUUID = request.getPaymentDetails().getPaymentUUID();
        RegisterPaymentAcquirerResultType result = new RegisterPaymentAcquirerResultType();
        if (orders.putIfAbsent(paymentUUID, new Order(request)) == null) {
            result.setResult(result("0", "Order registered"));
            result.setFormURL(control + "form?paymentUUID=" + paymentUUID);
        } else {
            result.setResult(result("1", "Order " + paymentUUID + " is already registered"));
        }
        RegisterPaymentAcquirerResponseType response = new RegisterPaymentAcquirerResponseType();
        response.setResponseHeader(responseHeader(request.getRequestHeader()));
        response.setRequestHeader(request.getRequestHeader());
        response.setResponseResult(result);
        return response;
    }

    @Override
    public ClarifyCommissionResponseType clarifyCommission(ClarifyCommissionRequestType request) {
        ClarifyCommissionResultType result = new ClarifyCommissionResultType();
        result.setResult(result("0", "Commission computed"));
        result.setAmount(commission(request.getPaymentDetails().getAmount()));
        ClarifyCommissionResponseType response = new ClarifyCommissionResponseType();
        response.setResponseHeader(responseHeader(request.getRequestHeader()));
        response.setRequestHeader(request.getRequestHeader());
        response.setClarifyCommissionResult(result);
        return response;
    }

    @Override
    public ReceiveCommissionResponseType receiveCommission(ReceiveCommissionRequestType request) {
        CommissionType commission = new CommissionType();
        commission.setType("CMMM");
        commission.setPercent(percent);
        commission.setMinAmount(minAmount);
        commission.setMaxAmount(maxAmount);
        ReceiveCommissionResponseType response = new ReceiveCommissionResponseType();
        response.setResponseHeader(responseHeader(request.getRequestHeader()));
        response.setRequestHeader(request.getRequestHeader());
        response.setReceiveCommissionResult(new ReceiveCommissionResultType());
        response.getReceiveCommissionResult().setCommission(commission);
        return response;
    }

    /** Percent of the amount in kopecks, in roubles, raised to the minimum and capped at the maximum. */
    private BigDecimal commission(long amount) {
        BigDecimal value = percent.multiply(BigDecimal.valueOf(amount)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
        return value.max(minAmount).min(maxAmount);
    }

    @Override
    public StubsMain.Answer control(String action, String paymentUUID) {
        return control(action, paymentUUID, Collections.<String, String>emptyMap());
    }

    /**
     * form: the payment page of the order, where the payer enters a card number; pay (with the card
     * number as parameter card, if any) and decline: mark it and answer the merchant's result code and
     * text, then "return: " and the order's returnURL. A failed confirmation answers 502 and leaves the
     * order unpaid.
     */
    @Override
    public StubsMain.Answer control(String action, String paymentUUID, Map<String, String> parameters) {
        Order order = paymentUUID == null ? null : orders.get(paymentUUID);
        if (order == null) {
            return new StubsMain.Answer(404, "No order " + paymentUUID);
        }
        if ("form".equals(action)) {
            return new StubsMain.Answer(200, "<html><body><h1>Order " + paymentUUID + "</h1><p>Amount "
                    + order.request.getPaymentDetails().getAmount() + " kopecks, " + (order.status == null ? "unpaid" : order.status)
                    + "</p><form action=\"" + control + "pay\"><input type=\"hidden\" name=\"paymentUUID\" value=\"" + paymentUUID
                    + "\"/>Card number <input name=\"card\"/> <button>Pay</button></form><a href=\"" + control + "decline?paymentUUID="
                    + paymentUUID + "\">Decline</a></body></html>");
        }
        if (order.status != null) {
            return new StubsMain.Answer(409, "Order " + paymentUUID + " is already " + order.status);
        }
        try {
            ResultResponseType result = mark(order, "pay".equals(action), parameters.get("card")).getResponseResult();
            String back = order.request.getReturnURL() == null ? "" : "\nreturn: " + order.request.getReturnURL();
            return new StubsMain.Answer(200, result.getResultCode() + " " + result.getResultText() + back);
        } catch (Exception e) {
            LOGGER.error("Confirmation of {} failed", paymentUUID, e);
            return new StubsMain.Answer(502, "Confirmation failed: " + e);
        }
    }

    /**
     * Marks an unpaid order paid (APRP, with the payment confirmation) or declined (DECL) and confirms
     * that to the merchant service, as the acquirer named recipient of the registration.
     */
    private ConfirmPaymentResponseType mark(Order order, boolean paid, String card) throws FaultResponse {
        synchronized (order) {
            if (order.status != null) {
                throw new IllegalStateException("Order is already " + order.status);
            }
            order.status = paid ? PaymentStatusCode.APRP : PaymentStatusCode.DECL;
        }
        PaymentDetailsType details = order.request.getPaymentDetails();
        ConfirmPaymentInformationType info = new ConfirmPaymentInformationType();
        info.setPaymentUUID(details.getPaymentUUID());
        info.setPaymentStatus(new PaymentStatusType());
        info.getPaymentStatus().setStatus(order.status);
        info.getPaymentStatus().setDate(DateUtils.toXMLCalendar(new Date()));
        if (paid) {
            info.setConfirmation(new ConfirmationType());
            info.getConfirmation().setPaymentConfirm(paymentConfirm(order, card));
        } else {
            info.getPaymentStatus().setReason("Declined by the payer's bank");
        }
        HeaderRequestType registered = order.request.getRequestHeader();
        HeaderRequestType header = new HeaderRequestType();
        header.setSender(registered.getRecipient());
        header.setRecipient(registered.getSender());
        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        header.setRequestUUID(UUID.randomUUID().toString());
        ConfirmPaymentRequestType request = new ConfirmPaymentRequestType();
        request.setRequestHeader(header);
        request.setPaymentInfo(info);
        try {
            return merchant.confirmPayment(request);
        } catch (FaultResponse | RuntimeException e) {
            order.status = null;
            throw e;
        }
    }

    /** The payment as paid: the registered details, and this acquirer's order number and the card's mask as additional data. */
    private static PaymentInfoType paymentConfirm(Order order, String card) {
        PaymentDetailsType details = order.request.getPaymentDetails();
        PaymentInfoType confirm = new PaymentInfoType();
        confirm.setSupplierBillID(details.getSupplierBillID());
        confirm.setNarrative(details.getNarrative());
        confirm.setAmount(details.getAmount());
        confirm.setPaymentDate(DateUtils.toXMLCalendar(new Date()));
        confirm.setPaymentIdentificationData(new PaymentIdentificationDataType());
        confirm.getPaymentIdentificationData().setSystemIdentifier(order.number);
        confirm.setPayerIdentifier(details.getPayerIdentifier());
        confirm.setBudgetIndex(details.getBudgetIndex());
        confirm.setChangeStatus("1");
        for (PaymentDetailsType.AdditionalData data : details.getAdditionalData()) {
            confirm.getAdditionalData().add(additionalData(data.getName(), data.getValue()));
        }
        confirm.getAdditionalData().add(additionalData("TransactionID", order.number));
        if (card != null && !card.trim().isEmpty()) {
            String digits = card.replaceAll("\\s", "");
            confirm.getAdditionalData().add(additionalData("CardNumberMask",
                    digits.substring(0, Math.min(6, digits.length())) + "******" + digits.substring(Math.max(0, digits.length() - 4))));
        }
        PaymentDetailsType.SupplierOrgInfo supplier = details.getSupplierOrgInfo();
        if (supplier != null) {
            OrganizationType payee = new OrganizationType();
            payee.setName(supplier.getName());
            payee.setINN(supplier.getINN());
            payee.setKPP(supplier.getKPP());
            payee.setOGRN(supplier.getOGRN());
            payee.setAccount(supplier.getAccount());
            confirm.setPayee(payee);
            confirm.setOKATO(supplier.getOKATO());
        }
        confirm.setKBK(details.getKBK());
        return confirm;
    }

    private static PaymentType.AdditionalData additionalData(String name, String value) {
        PaymentType.AdditionalData data = new PaymentType.AdditionalData();
        data.setName(name);
        data.setValue(value);
        return data;
    }

    static HeaderResponseType responseHeader(HeaderRequestType request) {
        HeaderResponseType header = new HeaderResponseType();
        header.setSender(request.getRecipient());
        header.setRecipient(request.getSender());
        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        header.setResponseUUID(UUID.randomUUID().toString());
        return header;
    }

    static ResultResponseType result(String code, String text) {
        ResultResponseType result = new ResultResponseType();
        result.setResultCode(code);
        result.setResultText(text);
        return result;
    }
}
