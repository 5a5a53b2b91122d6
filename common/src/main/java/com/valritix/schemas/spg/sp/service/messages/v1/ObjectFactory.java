/*
 * JAXB consults this registry to build the two wrapper classes and the two top-level elements of
 * the messages namespace. The element factories take a payload type from the confirm-payment
 * package and wrap it in a JAXBElement that carries the qualified element name. That wrapping is
 * what lets a bare payload type be marshalled as the root confirmPaymentRequest or
 * confirmPaymentResponse element.
 */
package com.valritix.schemas.spg.sp.service.messages.v1;

import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _ConfirmPaymentResponse_QNAME = new QName("http://schemas.valritix.com/spg/sp/service/messages/v1", "confirmPaymentResponse");
    private final static QName _ConfirmPaymentRequest_QNAME = new QName("http://schemas.valritix.com/spg/sp/service/messages/v1", "confirmPaymentRequest");

    public ConfirmPaymentRequestSpT createConfirmPaymentRequestSpT() {
        return new ConfirmPaymentRequestSpT();
    }

    public ConfirmPaymentResponseSpT createConfirmPaymentResponseSpT() {
        return new ConfirmPaymentResponseSpT();
    }

    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", name = "confirmPaymentResponse")
    public JAXBElement<ConfirmPaymentResponseType> createConfirmPaymentResponse(ConfirmPaymentResponseType value) {
        // A null scope makes the wrapped element global rather than local to an enclosing class.
        return new JAXBElement<ConfirmPaymentResponseType>(_ConfirmPaymentResponse_QNAME, ConfirmPaymentResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.valritix.com/spg/sp/service/messages/v1", name = "confirmPaymentRequest")
    public JAXBElement<ConfirmPaymentRequestType> createConfirmPaymentRequest(ConfirmPaymentRequestType value) {
        return new JAXBElement<ConfirmPaymentRequestType>(_ConfirmPaymentRequest_QNAME, ConfirmPaymentRequestType.class, null, value);
    }

}
