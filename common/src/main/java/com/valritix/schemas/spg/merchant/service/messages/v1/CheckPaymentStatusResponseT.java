package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResponseType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CheckPaymentStatusResponseT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CheckPaymentStatusResponseT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="response" type="{http://schemas.valritix.com/spg/merchant/service/payment/status/v1}CheckPaymentStatusResponseType"/>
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
@XmlType(name = "CheckPaymentStatusResponseT", propOrder = {
    "response",
    "signature"
})
public class CheckPaymentStatusResponseT {

    // Required, so null omits the element and the output fails schema validation.
    @XmlElement(required = true)
    protected CheckPaymentStatusResponseType response;
    // Optional; null means the response was not signed.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link CheckPaymentStatusResponseType }
     *     
     */
    public CheckPaymentStatusResponseType getResponse() {
        // Null only when the input lacked the required response.
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link CheckPaymentStatusResponseType }
     *     
     */
    public void setResponse(CheckPaymentStatusResponseType value) {
        // Passing null leaves out the required element.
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
        // Null when no signature element was present.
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
        // Written after response, whatever order the setters ran in.
        this.signature = value;
    }

}
