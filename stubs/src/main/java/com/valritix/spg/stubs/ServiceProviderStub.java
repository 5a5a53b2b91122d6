// Stands in for a service provider portal (ServiceProviderServiceInterface): records each payment confirmation it receives.
package com.valritix.spg.stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.sp.service.v1.ServiceProviderServiceInterface;
import com.valritix.spg.common.util.JAXBUtil;

@WebService(endpointInterface = "com.valritix.schemas.spg.sp.service.v1.ServiceProviderServiceInterface",
        targetNamespace = "http://schemas.valritix.com/spg/sp/service/v1", serviceName = "ServiceProviderService", portName = "ServiceProviderServicePort")
public class ServiceProviderStub implements ServiceProviderServiceInterface {

    /** Each confirmation received, one line: paymentUUID, status and the paymentInfo as XML, tab-separated. */
    final List<String> confirmations = new CopyOnWriteArrayList<String>();
    private final JAXBUtil jaxb = new JAXBUtil();

    @Override
    public ConfirmPaymentResponseType confirmPayment(ConfirmPaymentRequestType request) {
        ConfirmPaymentInformationType info = request.getPaymentInfo();
        PaymentStatusCode status = info.getPaymentStatus().getStatus();
        String xml;
        try {
            xml = jaxb.jaxbObjectToStr(new JAXBElement<ConfirmPaymentInformationType>(
                    new QName("http://schemas.valritix.com/spg/service/confirm/payment/v1", "paymentInfo"),
                    ConfirmPaymentInformationType.class, info));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        confirmations.add(info.getPaymentUUID() + "\t" + status + "\t" + xml.replaceAll("[\r\n]", ""));
        boolean confirmMissing = status == PaymentStatusCode.APRP
                && (info.getConfirmation() == null || info.getConfirmation().getPaymentConfirm() == null);
        ConfirmPaymentResponseType response = new ConfirmPaymentResponseType();
        response.setResponseHeader(AcquirerStub.responseHeader(request.getRequestHeader()));
        response.setRequestHeader(request.getRequestHeader());
        response.setResponseResult(confirmMissing
                ? AcquirerStub.result("1", "Payment " + info.getPaymentUUID() + " is APRP without paymentConfirm")
                : AcquirerStub.result("0", "Payment " + info.getPaymentUUID() + " recorded as " + status));
        return response;
    }
}
