package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.valritix.schemas.spg.merchant.service.payment.status.v1 package.
 *
 * <p>An ObjectFactory allows you to programatically construct new instances of
 * the Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing the
 * binding of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These QNames must match the schema namespace in package-info and the element names in the
     * XmlElementDecl annotations below. A mismatch breaks unmarshalling of these root elements.
     */
    private final static QName _PaymentStatusResults_QNAME = new QName("http://schemas.valritix.com/spg/merchant/service/payment/status/v1", "paymentStatusResults");
    private final static QName _PaymentStatusResult_QNAME = new QName("http://schemas.valritix.com/spg/merchant/service/payment/status/v1", "paymentStatusResult");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.valritix.schemas.spg.merchant.service.payment.status.v1
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetDeadPaymentsRequestType }
     *
     * @return Instance of {@link GetDeadPaymentsRequestType }
     */
    public GetDeadPaymentsRequestType createGetDeadPaymentsRequestType() {
        return new GetDeadPaymentsRequestType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusResultsListType }
     *
     * @return Instance of {@link CheckPaymentStatusResultsListType }
     */
    public CheckPaymentStatusResultsListType createCheckPaymentStatusResultsListType() {
        return new CheckPaymentStatusResultsListType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusResultListType }
     *
     * @return Instance of {@link CheckPaymentStatusResultListType }
     */
    public CheckPaymentStatusResultListType createCheckPaymentStatusResultListType() {
        return new CheckPaymentStatusResultListType();
    }

    /**
     * Create an instance of {@link PaymentUUIDListType }
     *
     * @return {@link PaymentUUIDListType }
     */
    public PaymentUUIDListType createPaymentUUIDListType() {
        return new PaymentUUIDListType();
    }

    /**
     * Create an instance of {@link DeadPaymentsParametersType }
     *
     * @return Instance of {@link DeadPaymentsParametersType }
     */
    public DeadPaymentsParametersType createDeadPaymentsParametersType() {
        return new DeadPaymentsParametersType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusesRequestType }
     *
     * @return Instance of {@link CheckPaymentStatusesRequestType }
     */
    public CheckPaymentStatusesRequestType createCheckPaymentStatusesRequestType() {
        return new CheckPaymentStatusesRequestType();
    }

    /**
     * Create an instance of {@link GetDeadPaymentsResponseType }
     *
     * @return Instance of {@link GetDeadPaymentsResponseType }
     */
    public GetDeadPaymentsResponseType createGetDeadPaymentsResponseType() {
        return new GetDeadPaymentsResponseType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusResultType }
     *
     * @return {@link CheckPaymentStatusResultType }
     */
    public CheckPaymentStatusResultType createCheckPaymentStatusResultType() {
        return new CheckPaymentStatusResultType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusRequestType }
     *
     * @return Instance of {@link CheckPaymentStatusRequestType }
     */
    public CheckPaymentStatusRequestType createCheckPaymentStatusRequestType() {
        return new CheckPaymentStatusRequestType();
    }

    /**
     * Create an instance of {@link PaymentStatusListType }
     *
     * @return Instance of {@link PaymentStatusListType }
     */
    public PaymentStatusListType createPaymentStatusListType() {
        return new PaymentStatusListType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusesResponseType }
     *
     * @return Instance of {@link CheckPaymentStatusesResponseType }
     */
    public CheckPaymentStatusesResponseType createCheckPaymentStatusesResponseType() {
        return new CheckPaymentStatusesResponseType();
    }

    /**
     * Create an instance of {@link CheckPaymentStatusResponseType }
     *
     * @return Instance of {@link CheckPaymentStatusResponseType }
     */
    public CheckPaymentStatusResponseType createCheckPaymentStatusResponseType() {
        return new CheckPaymentStatusResponseType();
    }

    /**
     * Create an instance of
     * {@link GetDeadPaymentsRequestType.DeadPaymentsParameters }
     *
     * @return Instance of
     *         {@link GetDeadPaymentsRequestType.DeadPaymentsParameters }
     */
    public GetDeadPaymentsRequestType.DeadPaymentsParameters createGetDeadPaymentsRequestTypeDeadPaymentsParameters() {
        // The nested parameters class needs its own factory method because it has no global
        // element of its own.
        return new GetDeadPaymentsRequestType.DeadPaymentsParameters();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CheckPaymentStatusResultsListType }{@code >}
     *
     * @return Instance of {@link JAXBElement }{@code <}
     *         {@link CheckPaymentStatusResultsListType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/payment/status/v1", name = "paymentStatusResults")
    public JAXBElement<CheckPaymentStatusResultsListType> createPaymentStatusResults(CheckPaymentStatusResultsListType value) {
        // A null scope makes the element global. The declared type must be the exact class for the
        // element to bind.
        return new JAXBElement<CheckPaymentStatusResultsListType>(_PaymentStatusResults_QNAME, CheckPaymentStatusResultsListType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CheckPaymentStatusResultListType }{@code >}
     *
     * @return Instance of {@link JAXBElement }{@code <}
     *         {@link CheckPaymentStatusResultListType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/merchant/service/payment/status/v1", name = "paymentStatusResult")
    public JAXBElement<CheckPaymentStatusResultListType> createPaymentStatusResult(CheckPaymentStatusResultListType value) {
        // The same global-element wrapping applies here for a single result, using its own QName.
        return new JAXBElement<CheckPaymentStatusResultListType>(_PaymentStatusResult_QNAME, CheckPaymentStatusResultListType.class, null, value);
    }

}
