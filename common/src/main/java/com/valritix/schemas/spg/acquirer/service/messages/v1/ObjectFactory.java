package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.valritix.schemas.spg.acquirer.service.messages.v1 package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These names must match the names in the element declarations below, or the root element
     * written will differ from the declared one.
     */
    private static final QName _ReceiveCommissionResponse_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/messages/v1", "receiveCommissionResponse");
    private static final QName _ClarifyCommissionRequest_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/messages/v1", "clarifyCommissionRequest");
    private static final QName _RegisterPaymentResponse_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/messages/v1", "registerPaymentResponse");
    private static final QName _ClarifyCommissionResponse_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/messages/v1", "clarifyCommissionResponse");
    private static final QName _RegisterPaymentRequest_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/messages/v1", "registerPaymentRequest");
    private static final QName _ReceiveCommissionRequest_QNAME = new QName("http://schemas.valritix.com/spg/acquirer/service/messages/v1", "receiveCommissionRequest");


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valritix.schemas.spg.acquirer.service.messages.v1
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RegisterPaymentRequestAcqT }
     */
    public RegisterPaymentRequestAcqT createRegisterPaymentRequestAcqT() {
        // Returns a fresh empty wrapper; request and signature are both null.
        return new RegisterPaymentRequestAcqT();
    }

    /**
     * Create an instance of {@link ReceiveCommissionRequestT }
     */
    public ReceiveCommissionRequestT createReceiveCommissionRequestT() {
        return new ReceiveCommissionRequestT();
    }

    /**
     * Create an instance of {@link ReceiveCommissionResponseT }
     */
    public ReceiveCommissionResponseT createReceiveCommissionResponseT() {
        return new ReceiveCommissionResponseT();
    }

    /**
     * Create an instance of {@link ClarifyCommissionRequestT }
     */
    public ClarifyCommissionRequestT createClarifyCommissionRequestT() {
        return new ClarifyCommissionRequestT();
    }

    /**
     * Create an instance of {@link ClarifyCommissionResponseT }
     */
    public ClarifyCommissionResponseT createClarifyCommissionResponseT() {
        return new ClarifyCommissionResponseT();
    }

    /**
     * Create an instance of {@link RegisterPaymentResponseAcqT }
     */
    public RegisterPaymentResponseAcqT createRegisterPaymentResponseAcqT() {
        return new RegisterPaymentResponseAcqT();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReceiveCommissionResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", name = "receiveCommissionResponse")
    public JAXBElement<ReceiveCommissionResponseType> createReceiveCommissionResponse(ReceiveCommissionResponseType value) {
        // The null scope declares a global root element; the value is stored as given, and a null
        // value produces an element with no content.
        return new JAXBElement<ReceiveCommissionResponseType>(_ReceiveCommissionResponse_QNAME, ReceiveCommissionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ClarifyCommissionRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", name = "clarifyCommissionRequest")
    public JAXBElement<ClarifyCommissionRequestType> createClarifyCommissionRequest(ClarifyCommissionRequestType value) {
        // Use this wrapper when marshalling a request, because the plain type carries no root
        // element name of its own.
        return new JAXBElement<ClarifyCommissionRequestType>(_ClarifyCommissionRequest_QNAME, ClarifyCommissionRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterPaymentAcquirerResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", name = "registerPaymentResponse")
    public JAXBElement<RegisterPaymentAcquirerResponseType> createRegisterPaymentResponse(RegisterPaymentAcquirerResponseType value) {
        // The element name is registerPaymentResponse even though the Java type name adds "Acq".
        return new JAXBElement<RegisterPaymentAcquirerResponseType>(_RegisterPaymentResponse_QNAME, RegisterPaymentAcquirerResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ClarifyCommissionResponseType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", name = "clarifyCommissionResponse")
    public JAXBElement<ClarifyCommissionResponseType> createClarifyCommissionResponse(ClarifyCommissionResponseType value) {
        // The null scope makes this a global root element in the messages namespace.
        return new JAXBElement<ClarifyCommissionResponseType>(_ClarifyCommissionResponse_QNAME, ClarifyCommissionResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterPaymentRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", name = "registerPaymentRequest")
    public JAXBElement<RegisterPaymentRequestType> createRegisterPaymentRequest(RegisterPaymentRequestType value) {
        // The element name is registerPaymentRequest even though the Java type name adds "Acq".
        return new JAXBElement<RegisterPaymentRequestType>(_RegisterPaymentRequest_QNAME, RegisterPaymentRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReceiveCommissionRequestType }{@code >}
     */
    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/acquirer/service/messages/v1", name = "receiveCommissionRequest")
    public JAXBElement<ReceiveCommissionRequestType> createReceiveCommissionRequest(ReceiveCommissionRequestType value) {
        // The null scope makes this a global root element; the value is wrapped without copying.
        return new JAXBElement<ReceiveCommissionRequestType>(_ReceiveCommissionRequest_QNAME, ReceiveCommissionRequestType.class, null, value);
    }

}
