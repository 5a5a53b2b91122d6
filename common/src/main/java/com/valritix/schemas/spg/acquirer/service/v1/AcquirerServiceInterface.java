/*
 * Declares the service endpoint interface for three SOAP operations: registering a payment,
 * clarifying a commission and receiving a commission. Each operation takes one request object,
 * returns one response object or throws FaultResponse. Because the parameter style is BARE, each
 * request object is itself the SOAP body element rather than being wrapped in an operation
 * element. XmlSeeAlso lists the object factories so the JAXB context built for this interface
 * knows every bound type.
 */
package com.valritix.schemas.spg.acquirer.service.v1;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.schemas.spg.service.payment.details.v1.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * This namespace must equal the one in the service and port QNames used by AcquirerService, or the
 * port lookup fails.
 */
@WebService(targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/v1", name = "AcquirerServiceInterface")
@XmlSeeAlso({com.valritix.schemas.spg.service.common.v1.ObjectFactory.class, ru.mirono.xsd.common.ObjectFactory.class, ru.mirono.xsd.organization.ObjectFactory.class, ObjectFactory.class, com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ObjectFactory.class, com.valritix.schemas.spg.acquirer.service.messages.v1.ObjectFactory.class, com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ObjectFactory.class, com.valritix.schemas.spg.service.register.payment.v1.ObjectFactory.class, ru.mirono.xsd.budgetindex.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AcquirerServiceInterface {

    // Body elements live in the messages namespace, not the service namespace; the names and
    // action here must match the WSDL. The Java result type is the acquirer-specific response, not
    // a general register-payment response.
    @WebResult(name = "registerPaymentResponse", targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", partName = "registerPaymentResponse")
    @WebMethod(action = "urn:registerPayment")
    public RegisterPaymentAcquirerResponseType registerPayment(
        @WebParam(partName = "registerPaymentRequest", name = "registerPaymentRequest", targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1")
        RegisterPaymentRequestType registerPaymentRequest
    ) throws FaultResponse;

    // Like registerPayment, the request and response are matched to the WSDL by element name and
    // namespace, and the action value is sent as the SOAP action.
    @WebResult(name = "clarifyCommissionResponse", targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", partName = "clarifyCommissionResponse")
    @WebMethod(action = "urn:clarifyCommission")
    public ClarifyCommissionResponseType clarifyCommission(
        @WebParam(partName = "clarifyCommissionRequest", name = "clarifyCommissionRequest", targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1")
        ClarifyCommissionRequestType clarifyCommissionRequest
    ) throws FaultResponse;

    // The request carries a required requestHeader; the response needs responseHeader and
    // receiveCommissionResult, while its requestHeader may be absent.
    @WebResult(name = "receiveCommissionResponse", targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", partName = "receiveCommissionResponse")
    @WebMethod(action = "urn:receiveCommission")
    public ReceiveCommissionResponseType receiveCommission(
        @WebParam(partName = "receiveCommissionRequest", name = "receiveCommissionRequest", targetNamespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1")
        ReceiveCommissionRequestType receiveCommissionRequest
    ) throws FaultResponse;
}
