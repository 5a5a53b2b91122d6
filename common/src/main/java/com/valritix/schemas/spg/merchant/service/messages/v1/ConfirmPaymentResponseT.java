package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfirmPaymentResponseT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConfirmPaymentResponseT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="response" type="{http://schemas.valritix.com/spg/service/confirm/payment/v1}ConfirmPaymentResponseType"/>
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
@XmlType(name = "ConfirmPaymentResponseT", propOrder = {
    "response",
    "signature"
})
public class ConfirmPaymentResponseT {

    // Required; null makes the output schema-invalid.
    @XmlElement(required = true)
    protected ConfirmPaymentResponseType response;
    // Optional signature; null means no element is written.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link ConfirmPaymentResponseType }
     *     
     */
    public ConfirmPaymentResponseType getResponse() {
        // Null only when the input lacked this required element.
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfirmPaymentResponseType }
     *     
     */
    public void setResponse(ConfirmPaymentResponseType value) {
        // Setting null drops the required response.
        this.response = value;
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
        // Null when no signature was present.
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
        // Written after response, following propOrder.
        this.signature = value;
    }

}
