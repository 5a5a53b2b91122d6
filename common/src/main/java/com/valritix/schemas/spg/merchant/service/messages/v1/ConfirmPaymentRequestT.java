package com.valritix.schemas.spg.merchant.service.messages.v1;

import com.valritix.schemas.spg.service.common.v1.XMLDSigSignatureType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfirmPaymentRequestT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConfirmPaymentRequestT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="request" type="{http://schemas.valritix.com/spg/service/confirm/payment/v1}ConfirmPaymentRequestType"/>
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
@XmlType(name = "ConfirmPaymentRequestT", propOrder = {
    "request",
    "signature"
})
public class ConfirmPaymentRequestT {

    // Required; null omits the element and breaks schema validation.
    @XmlElement(required = true)
    protected ConfirmPaymentRequestType request;
    // Optional; a null value is simply left out.
    protected XMLDSigSignatureType signature;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link ConfirmPaymentRequestType }
     *     
     */
    public ConfirmPaymentRequestType getRequest() {
        // Null only if the incoming XML broke the schema.
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfirmPaymentRequestType }
     *     
     */
    public void setRequest(ConfirmPaymentRequestType value) {
        // Null produces output without the required request.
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
        // Written after request, whatever the setter order.
        this.signature = value;
    }

}
