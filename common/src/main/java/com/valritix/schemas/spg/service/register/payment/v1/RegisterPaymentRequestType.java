/*
 * Holds a register-payment request: a required request header, the required payment details and an
 * optional returnURL, written in that order, plus an optional Id attribute. The payment details
 * come from the payment-details package and are written as its paymentDetails element.
 */
package com.valritix.schemas.spg.service.register.payment.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentRequestType", propOrder = {
    "requestHeader",
    "paymentDetails",
    "returnURL"
})
public class RegisterPaymentRequestType {

    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    // The namespace override puts this element in the payment-details namespace instead of this
    // package's default, matching the paymentDetails root class it holds.
    @XmlElement(namespace = "http://schemas.valritix.com/spg/service/payment/details/v1", required = true)
    protected PaymentDetails paymentDetails;
    // Optional, unannotated string element; null omits it, and its text has no whitespace adapter.
    protected String returnURL;
    // Whitespace-collapsed on read; @XmlID makes it this object's ID for IDREF references.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    public HeaderRequestType getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(HeaderRequestType value) {
        this.requestHeader = value;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails value) {
        this.paymentDetails = value;
    }

    public String getReturnURL() {
        return returnURL;
    }

    public void setReturnURL(String value) {
        this.returnURL = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
