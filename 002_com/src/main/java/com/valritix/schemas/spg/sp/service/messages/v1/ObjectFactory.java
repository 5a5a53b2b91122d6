package com.valritix.schemas.spg.sp.service.messages.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Both root names share the messages namespace declared in package-info, so they must change
     * together.
     */
    private final static QName _ConfirmPaymentResponse_QNAME = new QName("http://schemas.valritix.com/spg/sp/service/messages/v1", "confirmPaymentResponse");
    private final static QName _ConfirmPaymentRequest_QNAME = new QName("http://schemas.valritix.com/spg/sp/service/messages/v1", "confirmPaymentRequest");

    /**
     * The SpT types have no root element annotation, so they are marshalled as roots only through
     * the JAXBElement wrappers below.
     */
    public ConfirmPaymentRequestSpT createConfirmPaymentRequestSpT() {
        return new ConfirmPaymentRequestSpT();
    }

    public ConfirmPaymentResponseSpT createConfirmPaymentResponseSpT() {
        return new ConfirmPaymentResponseSpT();
    }

    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", name = "confirmPaymentResponse")
    public JAXBElement<ConfirmPaymentResponseSpT> createConfirmPaymentResponse(ConfirmPaymentResponseSpT value) {
        // The null scope makes this a global element declaration, not one local to another type.
        return new JAXBElement<ConfirmPaymentResponseSpT>(_ConfirmPaymentResponse_QNAME, ConfirmPaymentResponseSpT.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", name = "confirmPaymentRequest")
    public JAXBElement<ConfirmPaymentRequestSpT> createConfirmPaymentRequest(ConfirmPaymentRequestSpT value) {
        // The QName must match the name in the XmlElementDecl above, or unmarshalling will not map
        // the element to this factory method.
        return new JAXBElement<ConfirmPaymentRequestSpT>(_ConfirmPaymentRequest_QNAME, ConfirmPaymentRequestSpT.class, null, value);
    }

}
