package com.valritix.schemas.spg.merchant.service.messages.v1;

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

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.valritix.schemas.spg.merchant.service.messages.v1 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ConfirmPaymentRequest_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "confirmPaymentRequest");
    /**
     * Response element names mirror their request names, one pair per operation: register payment,
     * confirm payment, check status, check statuses, get dead payments and register commission.
     */
    private final static QName _RegisterPaymentResponse_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "registerPaymentResponse");
    private final static QName _CheckPaymentStatusesResponse_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "checkPaymentStatusesResponse");
    private final static QName _GetDeadPaymentsResponse_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "getDeadPaymentsResponse");
    private final static QName _GetDeadPaymentsRequest_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "getDeadPaymentsRequest");
    private final static QName _RegisterPaymentRequest_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "registerPaymentRequest");
    /**
     * checkPaymentStatus and checkPaymentStatuses are separate elements with separate types. A
     * one-letter slip in either string would bind a message to the wrong class.
     */
    private final static QName _CheckPaymentStatusResponse_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "checkPaymentStatusResponse");
    private final static QName _RegisterCommissionRequest_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "registerCommissionRequest");
    private final static QName _ConfirmPaymentResponse_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "confirmPaymentResponse");
    private final static QName _CheckPaymentStatusesRequest_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "checkPaymentStatusesRequest");
    private final static QName _RegisterCommissionResponse_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "registerCommissionResponse");
    /**
     * Twelve QNames in all, one for every JAXBElement factory method below. Adding an operation
     * means adding a constant, a no-arg factory and an element factory together.
     */
    private final static QName _CheckPaymentStatusRequest_QNAME = new QName(
            "http://schemas.valritix.com/spg/merchant/service/messages/v1", "checkPaymentStatusRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.valritix.schemas.spg.merchant.service.messages.v1
     */
    public ObjectFactory() {
        // default constructor
    }

    /**
     * Create an instance of {@link RegisterPaymentRequestT }
     */
    public RegisterPaymentRequestT createRegisterPaymentRequestT() {
        // The no-arg factories return bare instances with every field null. Required children such
        // as request or response must be set before marshalling if the output is to satisfy the
        // schema.
        return new RegisterPaymentRequestT();
    }

    /**
     * Create an instance of {@link ConfirmPaymentRequestT }
     */
    public ConfirmPaymentRequestT createConfirmPaymentRequestT() {
        // Each T class maps a complex type, not an element. It cannot be marshalled on its own as
        // a root unless it is wrapped by the matching create method that takes a value.
        return new ConfirmPaymentRequestT();
    }

    /**
     * Create an instance of {@link GetDeadPaymentsResponseT }
     */
    public GetDeadPaymentsResponseT createGetDeadPaymentsResponseT() {
        return new GetDeadPaymentsResponseT();
    }

    /**
     * Create an instance of {@link RegisterCommissionResponseT }
     */
    public RegisterCommissionResponseT createRegisterCommissionResponseT() {
        return new RegisterCommissionResponseT();
    }

    /**
     * Create an instance of {@link GetDeadPaymentsRequestT }
     */
    public GetDeadPaymentsRequestT createGetDeadPaymentsRequestT() {
        return new GetDeadPaymentsRequestT();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusRequestT }
     */
    public CheckPaymentStatusRequestT createCheckPaymentStatusRequestT() {
        return new CheckPaymentStatusRequestT();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusesResponseT }
     */
    public CheckPaymentStatusesResponseT createCheckPaymentStatusesResponseT() {
        // Plural status types are distinct from the singular ones. Choose the factory that matches
        // the operation, since the two are not interchangeable.
        return new CheckPaymentStatusesResponseT();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusesRequestT }
     */
    public CheckPaymentStatusesRequestT createCheckPaymentStatusesRequestT() {
        return new CheckPaymentStatusesRequestT();
    }

    /**
     * Create an instance of {@link ConfirmPaymentResponseT }
     */
    public ConfirmPaymentResponseT createConfirmPaymentResponseT() {
        return new ConfirmPaymentResponseT();
    }

    /**
     * Create an instance of {@link RegisterPaymentResponseT }
     */
    public RegisterPaymentResponseT createRegisterPaymentResponseT() {
        return new RegisterPaymentResponseT();
    }

    /**
     * Create an instance of {@link RegisterCommissionRequestT }
     */
    public RegisterCommissionRequestT createRegisterCommissionRequestT() {
        return new RegisterCommissionRequestT();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusResponseT }
     */
    public CheckPaymentStatusResponseT createCheckPaymentStatusResponseT() {
        return new CheckPaymentStatusResponseT();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmPaymentRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "confirmPaymentRequest")
    public JAXBElement<ConfirmPaymentRequestType> createConfirmPaymentRequest(ConfirmPaymentRequestType value) {
        // The null third argument marks a global element with no enclosing scope. The value may
        // itself be null, in which case the element carries no content.
        return new JAXBElement<ConfirmPaymentRequestType>(_ConfirmPaymentRequest_QNAME, ConfirmPaymentRequestType.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterPaymentMerchantResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "registerPaymentResponse")
    public JAXBElement<RegisterPaymentMerchantResponseType> createRegisterPaymentResponse(RegisterPaymentMerchantResponseType value) {
        // Wrapping ties RegisterPaymentMerchantResponseType to the registerPaymentResponse name. The same
        // Java type under a different QName would serialize as a different element.
        return new JAXBElement<RegisterPaymentMerchantResponseType>(_RegisterPaymentResponse_QNAME,
                RegisterPaymentMerchantResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckPaymentStatusesResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "checkPaymentStatusesResponse")
    public JAXBElement<CheckPaymentStatusesResponseType> createCheckPaymentStatusesResponse(CheckPaymentStatusesResponseType value) {
        return new JAXBElement<CheckPaymentStatusesResponseType>(_CheckPaymentStatusesResponse_QNAME,
                CheckPaymentStatusesResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetDeadPaymentsResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "getDeadPaymentsResponse")
    public JAXBElement<GetDeadPaymentsResponseType> createGetDeadPaymentsResponse(GetDeadPaymentsResponseType value) {
        return new JAXBElement<GetDeadPaymentsResponseType>(_GetDeadPaymentsResponse_QNAME,
                GetDeadPaymentsResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetDeadPaymentsRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "getDeadPaymentsRequest")
    public JAXBElement<GetDeadPaymentsRequestType> createGetDeadPaymentsRequest(GetDeadPaymentsRequestType value) {
        // The declared type passed here must equal the value's class. Otherwise the marshaller may
        // emit an xsi:type attribute or reject the element.
        return new JAXBElement<GetDeadPaymentsRequestType>(_GetDeadPaymentsRequest_QNAME,
                GetDeadPaymentsRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterPaymentRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "registerPaymentRequest")
    public JAXBElement<RegisterPaymentRequestType> createRegisterPaymentRequest(RegisterPaymentRequestType value) {
        return new JAXBElement<RegisterPaymentRequestType>(_RegisterPaymentRequest_QNAME,
                RegisterPaymentRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckPaymentStatusResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "checkPaymentStatusResponse")
    public JAXBElement<CheckPaymentStatusResponseType> createCheckPaymentStatusResponse(CheckPaymentStatusResponseType value) {
        return new JAXBElement<CheckPaymentStatusResponseType>(_CheckPaymentStatusResponse_QNAME,
                CheckPaymentStatusResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterCommissionRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "registerCommissionRequest")
    public JAXBElement<RegisterCommissionRequestType> createRegisterCommissionRequest(RegisterCommissionRequestType value) {
        // The commission operation lives in this messages package, while its inner request and
        // response types come from a separate register.commission package.
        return new JAXBElement<RegisterCommissionRequestType>(_RegisterCommissionRequest_QNAME,
                RegisterCommissionRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmPaymentResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "confirmPaymentResponse")
    public JAXBElement<ConfirmPaymentResponseType> createConfirmPaymentResponse(ConfirmPaymentResponseType value) {
        return new JAXBElement<ConfirmPaymentResponseType>(_ConfirmPaymentResponse_QNAME,
                ConfirmPaymentResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckPaymentStatusesRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "checkPaymentStatusesRequest")
    public JAXBElement<CheckPaymentStatusesRequestType> createCheckPaymentStatusesRequest(CheckPaymentStatusesRequestType value) {
        return new JAXBElement<CheckPaymentStatusesRequestType>(_CheckPaymentStatusesRequest_QNAME,
                CheckPaymentStatusesRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterCommissionResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "registerCommissionResponse")
    public JAXBElement<RegisterCommissionResponseType> createRegisterCommissionResponse(RegisterCommissionResponseType value) {
        return new JAXBElement<RegisterCommissionResponseType>(_RegisterCommissionResponse_QNAME,
                RegisterCommissionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckPaymentStatusRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/messages/v1", name =
            "checkPaymentStatusRequest")
    public JAXBElement<CheckPaymentStatusRequestType> createCheckPaymentStatusRequest(CheckPaymentStatusRequestType value) {
        // The @XmlElementDecl namespace repeats the package namespace literally. Changing one
        // without the other splits the element across two namespaces.
        return new JAXBElement<CheckPaymentStatusRequestType>(_CheckPaymentStatusRequest_QNAME,
                CheckPaymentStatusRequestType.class, null, value);
    }

}
