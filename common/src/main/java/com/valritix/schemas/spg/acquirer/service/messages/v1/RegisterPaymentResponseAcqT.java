package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegisterPaymentResponseAcqT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentResponseAcqT", propOrder = {
        "response",
        "signature"
})
public class RegisterPaymentResponseAcqT {

    // Holds the acquirer variant of the register payment response, not the general response type.
    @XmlElement(required = true)
    protected RegisterPaymentAcquirerResponseType response;
    // Optional element; null omits the signature.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     *
     * @return possible object is
     * {@link RegisterPaymentAcquirerResponseType }
     */
    public RegisterPaymentAcquirerResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     *
     * @param value allowed object is
     *              {@link RegisterPaymentAcquirerResponseType }
     */
    public void setResponse(RegisterPaymentAcquirerResponseType value) {
        this.response = value;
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
