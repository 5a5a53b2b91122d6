package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegisterPaymentRequestAcqT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentRequestAcqT", propOrder = {
        "request",
        "signature"
})
public class RegisterPaymentRequestAcqT {

    // The payload type comes from the shared register payment package; only this wrapper belongs
    // to the acquirer messages namespace.
    @XmlElement(required = true)
    protected RegisterPaymentRequestType request;
    // Optional element; null omits the signature.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the request property.
     *
     * @return possible object is
     * {@link RegisterPaymentRequestType }
     */
    public RegisterPaymentRequestType getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     *
     * @param value allowed object is
     *              {@link RegisterPaymentRequestType }
     */
    public void setRequest(RegisterPaymentRequestType value) {
        this.request = value;
    }

    /**
     * Gets the value of the signature property.
     *
     * @return possible object is
     * {@link XMLDSigSignatureType }
     */
    public XMLDSigSignatureType getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value allowed object is
     *              {@link XMLDSigSignatureType }
     */
    public void setSignature(XMLDSigSignatureType value) {
        // Null clears the signature so the element is no longer written.
        this.signature = value;
    }

}
