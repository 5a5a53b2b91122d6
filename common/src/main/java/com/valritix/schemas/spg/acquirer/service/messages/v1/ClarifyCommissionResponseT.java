package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResponseType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClarifyCommissionResponseT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClarifyCommissionResponseT", propOrder = {
        "response",
        "signature"
})
public class ClarifyCommissionResponseT {

    // Required by the schema; the wrapper carries nothing without it.
    @XmlElement(required = true)
    protected ClarifyCommissionResponseType response;
    // Optional element; null means the response is written without a signature.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     *
     * @return possible object is
     * {@link ClarifyCommissionResponseType }
     */
    public ClarifyCommissionResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     *
     * @param value allowed object is
     *              {@link ClarifyCommissionResponseType }
     */
    public void setResponse(ClarifyCommissionResponseType value) {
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
