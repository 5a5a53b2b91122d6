package com.valritix.schemas.spg.acquirer.service.messages.v1;

import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReceiveCommissionRequestT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceiveCommissionRequestT", propOrder = {
        "request",
        "signature"
})
public class ReceiveCommissionRequestT {

    // Required by the schema; the wrapper is empty without it.
    @XmlElement(required = true)
    protected ReceiveCommissionRequestType request;
    // Optional element; null omits the signature.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the request property.
     *
     * @return possible object is
     * {@link ReceiveCommissionRequestType }
     */
    public ReceiveCommissionRequestType getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     *
     * @param value allowed object is
     *              {@link ReceiveCommissionRequestType }
     */
    public void setRequest(ReceiveCommissionRequestType value) {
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
