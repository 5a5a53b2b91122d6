/*
 * Declares the merchant SOAP port. Each method sends one request document and returns one response
 * document, and a SOAP fault reaches the caller as FaultResponse. Under the BARE parameter style,
 * a method's single parameter is the whole request body element, named by its WebParam in the
 * messages namespace, and the WebResult names the response element in the same namespace. The
 * ObjectFactory list tells JAXB which generated packages to include when it binds those documents,
 * including types that the method signatures do not name directly.
 */
package com.valritix.schemas.spg.merchant.service.v1;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResponseType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesResponseType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsResponseType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionRequestType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionResponseType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.schemas.spg.service.payment.details.v1.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Every operation uses document style with bare parts, so each method must keep exactly one body
 * parameter, and the element names in the annotations must match the WSDL messages.
 */
@WebService(targetNamespace = "http://schemas.valritix.com/spg/merchant/service/v1", name = "MerchantServiceInterface")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({ObjectFactory.class, com.valritix.schemas.spg.merchant.service.payment.status.v1.ObjectFactory.class, ru.mirono.xsd.paymentinfo.ObjectFactory.class, com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory.class, com.valritix.schemas.spg.merchant.service.register.commission.v1.ObjectFactory.class, com.valritix.schemas.spg.service.common.v1.ObjectFactory.class, com.valritix.schemas.spg.service.confirm.payment.v1.ObjectFactory.class, com.valritix.schemas.spg.service.register.payment.v1.ObjectFactory.class, ru.mirono.xsd.budgetindex.ObjectFactory.class, ru.mirono.xsd.common.ObjectFactory.class, ru.mirono.xsd.organization.ObjectFactory.class})
public interface MerchantServiceInterface {

    // The action string goes out as the SOAPAction of the call. The request type comes from the
    // shared register-payment package, while the reply uses its merchant variant of the response
    // type.
    @WebMethod(action = "urn:registerPayment")
    @WebResult(name = "registerPaymentResponse", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", partName = "registerPaymentResponse")
    public RegisterPaymentMerchantResponseType registerPayment(
            @WebParam(partName = "registerPaymentRequest", name = "registerPaymentRequest", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1")
                    RegisterPaymentRequestType registerPaymentRequestT
    ) throws FaultResponse;

    // Queries the status of a single payment. Its request and response types live in the
    // payment.status package together with the batch and dead-payment types.
    @WebMethod(action = "urn:checkPaymentStatus")
    @WebResult(name = "checkPaymentStatusResponse", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", partName = "checkPaymentStatusResponse")
    public CheckPaymentStatusResponseType checkPaymentStatus(
            @WebParam(partName = "checkPaymentStatusRequest", name = "checkPaymentStatusRequest", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1")
                    CheckPaymentStatusRequestType checkPaymentStatusRequestT
    ) throws FaultResponse;

    // Batch counterpart of checkPaymentStatus with its own plural request and response types, so
    // it is a separate operation rather than an overload.
    @WebMethod(action = "urn:checkPaymentStatuses")
    @WebResult(name = "checkPaymentStatusesResponse", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", partName = "checkPaymentStatusesResponse")
    public CheckPaymentStatusesResponseType checkPaymentStatuses(
            @WebParam(partName = "checkPaymentStatusesRequest", name = "checkPaymentStatusesRequest", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1")
                    CheckPaymentStatusesRequestType checkPaymentStatusesRequestT
    ) throws FaultResponse;

    // Takes and returns the RegisterCommission types of the commission package.
    @WebMethod(action = "urn:registerCommission")
    @WebResult(name = "registerCommissionResponse", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", partName = "registerCommissionResponse")
    public RegisterCommissionResponseType registerCommission(
            @WebParam(partName = "registerCommissionRequest", name = "registerCommissionRequest", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1")
                    RegisterCommissionRequestType registerCommissionRequestT
    ) throws FaultResponse;

    // Confirms a payment using types from the shared confirm.payment package rather than from a
    // merchant-specific one.
    @WebMethod(action = "urn:confirmPayment")
    @WebResult(name = "confirmPaymentResponse", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", partName = "confirmPaymentResponse")
    public ConfirmPaymentResponseType confirmPayment(
            @WebParam(partName = "confirmPaymentRequest", name = "confirmPaymentRequest", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1")
                    ConfirmPaymentRequestType confirmPaymentRequestT
    ) throws FaultResponse;

    // The action here is the plain operation name without the urn prefix that the other operations
    // use, and calls send exactly this string.
    @WebMethod(action = "getDeadPayments")
    @WebResult(name = "getDeadPaymentsResponse", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", partName = "getDeadPaymentsResponse")
    public GetDeadPaymentsResponseType getDeadPayments(
            @WebParam(partName = "getDeadPaymentsRequest", name = "getDeadPaymentsRequest", targetNamespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1")
                    GetDeadPaymentsRequestType getDeadPaymentsRequestT
    ) throws FaultResponse;
}
