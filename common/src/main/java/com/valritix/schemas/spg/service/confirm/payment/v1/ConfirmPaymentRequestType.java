/*
 * Body of a confirm-payment request: a required request header followed by the required payment
 * information, plus an optional Id attribute. JAXB binds the fields directly, and propOrder fixes
 * the header-before-payment order on output whatever the field order.
 */
package com.valritix.schemas.spg.service.confirm.payment.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ConfirmPaymentRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmPaymentRequestType", propOrder = {
    "requestHeader",
    "paymentInfo"
})
public class ConfirmPaymentRequestType {

    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    // required only marks the element as mandatory for the schema; the setter accepts null without
    // checking.
    @XmlElement(required = true)
    protected ConfirmPaymentInformationType paymentInfo;
    // Whitespace in Id is collapsed when read, so " a  b " becomes "a b"; @XmlID makes this value
    // the key that IDREF properties use to refer to this object.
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

    public ConfirmPaymentInformationType getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(ConfirmPaymentInformationType value) {
        this.paymentInfo = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
