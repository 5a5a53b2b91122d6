package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusRequestType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CheckPaymentStatusRequestT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CheckPaymentStatusRequestT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="request" type="{http://schemas.valritix.com/spg/merchant/service/payment/status/v1}CheckPaymentStatusRequestType"/>
 *         &lt;element name="signature" type="{http://schemas.valritix.com/spg/service/common/v1}XMLDSigSignatureType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusRequestT", propOrder = {
    "request",
    "signature"
})
public class CheckPaymentStatusRequestT {

    // Required, so a null request is written without this element and fails schema validation.
    @XmlElement(required = true)
    protected CheckPaymentStatusRequestType request;
    // Optional signature; null means the element is left out of the output.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link CheckPaymentStatusRequestType }
     *     
     */
    public CheckPaymentStatusRequestType getRequest() {
        // Null only if the input XML broke the schema.
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link CheckPaymentStatusRequestType }
     *     
     */
    public void setRequest(CheckPaymentStatusRequestType value) {
        // Null drops the required element from the output.
        this.request = value;
    }

    /**
     * Gets the value of the signature property.
     * 
     * @return
     *     possible object is
     *     {@link XMLDSigSignatureType }
     *     
     */
    public XMLDSigSignatureType getSignature() {
        // Null means the message was unsigned.
        return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLDSigSignatureType }
     *     
     */
    public void setSignature(XMLDSigSignatureType value) {
        // Output order is always request first, then signature, following propOrder.
        this.signature = value;
    }

}
