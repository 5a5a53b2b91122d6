package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResponseType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReceiveCommissionResponseT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceiveCommissionResponseT", propOrder = {
        "response",
        "signature"
})
public class ReceiveCommissionResponseT {

    // Required by the schema; the wrapper is empty without it.
    @XmlElement(required = true)
    protected ReceiveCommissionResponseType response;
    // Optional element; null omits the signature.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     *
     * @return possible object is
     * {@link ReceiveCommissionResponseType }
     */
    public ReceiveCommissionResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     *
     * @param value allowed object is
     *              {@link ReceiveCommissionResponseType }
     */
    public void setResponse(ReceiveCommissionResponseType value) {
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
