package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsRequestType;
import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetDeadPaymentsRequestT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GetDeadPaymentsRequestT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="request" type="{http://schemas.valritix.com/spg/merchant/service/payment/status/v1}GetDeadPaymentsRequestType"/>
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
@XmlType(name = "GetDeadPaymentsRequestT", propOrder = {
    "request",
    "signature"
})
public class GetDeadPaymentsRequestT {

    // Required; a null value yields schema-invalid output.
    @XmlElement(required = true)
    protected GetDeadPaymentsRequestType request;
    // Optional; null omits the signature element.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link GetDeadPaymentsRequestType }
     *     
     */
    public GetDeadPaymentsRequestType getRequest() {
        // Null only if the received XML broke the schema.
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetDeadPaymentsRequestType }
     *     
     */
    public void setRequest(GetDeadPaymentsRequestType value) {
        // Passing null leaves out the required element.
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
        // Always written after request, following propOrder.
        this.signature = value;
    }

}
