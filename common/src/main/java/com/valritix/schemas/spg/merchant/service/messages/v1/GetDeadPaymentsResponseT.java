package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsResponseType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetDeadPaymentsResponseT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GetDeadPaymentsResponseT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="response" type="{http://schemas.valritix.com/spg/merchant/service/payment/status/v1}GetDeadPaymentsResponseType"/>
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
@XmlType(name = "GetDeadPaymentsResponseT", propOrder = {
    "response",
    "signature"
})
public class GetDeadPaymentsResponseT {

    // Required; null omits the element and fails schema validation.
    @XmlElement(required = true)
    protected GetDeadPaymentsResponseType response;
    // Optional; null means no signature element is written.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link GetDeadPaymentsResponseType }
     *     
     */
    public GetDeadPaymentsResponseType getResponse() {
        // Null only when the input lacked the required response.
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetDeadPaymentsResponseType }
     *     
     */
    public void setResponse(GetDeadPaymentsResponseType value) {
        // Setting null drops the required element on output.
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
        // Null when the response had no signature.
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
        // Marshalled after response, whatever the setter order.
        this.signature = value;
    }

}
