/*
 * Endpoint contract with a single SOAP operation, confirmPayment. Its request body is a
 * confirmPaymentRequest element and its result is a confirmPaymentResponse element, both in the
 * messages namespace. ServiceProviderService hands out proxies of this interface, and the JAX-WS
 * runtime converts calls to and from SOAP using the JAXB factories listed below. FaultResponse is
 * the declared checked exception for a failed call.
 */
package com.valritix.schemas.spg.sp.service.v1;

import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * BARE style means the single request parameter is the whole SOAP body element, with no operation
 * wrapper around it. The result is likewise the bare confirmPaymentResponse element, and
 * urn:confirmPayment is sent as the SOAP action.
 */
@WebService(name = "ServiceProviderServiceInterface", targetNamespace = "http://schemas.valritix.com/spg/sp/service/v1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // These factories are listed so that the JAXB context knows the nested payment, budget and
    // organization types, which the payload types only reach indirectly.
    ru.mirono.xsd.paymentinfo.ObjectFactory.class,
    com.valritix.schemas.spg.service.common.v1.ObjectFactory.class,
    com.valritix.schemas.spg.service.confirm.payment.v1.ObjectFactory.class,
    com.valritix.schemas.spg.sp.service.messages.v1.ObjectFactory.class,
    ru.mirono.xsd.budgetindex.ObjectFactory.class,
    ru.mirono.xsd.common.ObjectFactory.class,
    ru.mirono.xsd.organization.ObjectFactory.class
})
public interface ServiceProviderServiceInterface {


    /**
     * @param request
     * @return
     *     returns com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType
     * @throws FaultResponse
     */
    @WebMethod(action = "urn:confirmPayment")
    @WebResult(name = "confirmPaymentResponse", targetNamespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", partName = "confirmPaymentResponse")
    public ConfirmPaymentResponseType confirmPayment(
        @WebParam(name = "confirmPaymentRequest", targetNamespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", partName = "confirmPaymentRequest")
        ConfirmPaymentRequestType request)
        throws FaultResponse
    ;

}
