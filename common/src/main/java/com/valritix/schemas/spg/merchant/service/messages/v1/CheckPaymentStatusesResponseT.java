package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesResponseType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CheckPaymentStatusesResponseT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CheckPaymentStatusesResponseT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="response" type="{http://schemas.valritix.com/spg/merchant/service/payment/status/v1}CheckPaymentStatusesResponseType"/>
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
@XmlType(name = "CheckPaymentStatusesResponseT", propOrder = {
    "response",
    "signature"
})
public class CheckPaymentStatusesResponseT {

    // Required; a null value produces output that fails schema validation.
    @XmlElement(required = true)
    protected CheckPaymentStatusesResponseType response;
    // Optional; null omits the signature element.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link CheckPaymentStatusesResponseType }
     *     
     */
    public CheckPaymentStatusesResponseType getResponse() {
        // Null only when the input lacked the required response.
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link CheckPaymentStatusesResponseType }
     *     
     */
    public void setResponse(CheckPaymentStatusesResponseType value) {
        // Passing null drops the required element on output.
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
        // Null when the response carried no signature.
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
        // Marshalled after response, following propOrder.
        this.signature = value;
    }

}
