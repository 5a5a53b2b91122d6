/*
 * Holds the register-payment acquirer response: a required response header, an optional request
 * header and a required acquirer result, written in that order, plus an optional Id attribute. It
 * mirrors the merchant response; only the result element's type differs, so a result object cannot
 * be moved between the two.
 */
package com.valritix.schemas.spg.service.register.payment.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access means JAXB reads and writes the fields directly, and propOrder fixes the element
 * order regardless of how the fields are declared.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentAcquirerResponseType", propOrder = {
    "responseHeader",
    "requestHeader",
    "responseResult"
})
public class RegisterPaymentAcquirerResponseType {

    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    protected HeaderRequestType requestHeader;
    @XmlElement(required = true)
    protected RegisterPaymentAcquirerResultType responseResult;
    // Collapsed on unmarshal, so "  a1  " reads as "a1"; @XmlID makes it the key that IDREF
    // properties use to reference this object.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    public HeaderResponseType getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(HeaderResponseType value) {
        this.responseHeader = value;
    }

    public HeaderRequestType getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(HeaderRequestType value) {
        this.requestHeader = value;
    }

    public RegisterPaymentAcquirerResultType getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(RegisterPaymentAcquirerResultType value) {
        this.responseResult = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
