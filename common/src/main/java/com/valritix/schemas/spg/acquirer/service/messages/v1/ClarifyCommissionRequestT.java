package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClarifyCommissionRequestT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClarifyCommissionRequestT", propOrder = {
        "request",
        "signature"
})
public class ClarifyCommissionRequestT {

    // Required by the schema; this wrapper does nothing unless it is set.
    @XmlElement(required = true)
    protected ClarifyCommissionRequestType request;
    // Optional, so an unsigned message is still well formed; a null value leaves the element out.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the request property.
     *
     * @return possible object is
     * {@link ClarifyCommissionRequestType }
     */
    public ClarifyCommissionRequestType getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     *
     * @param value allowed object is
     *              {@link ClarifyCommissionRequestType }
     */
    public void setRequest(ClarifyCommissionRequestType value) {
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
