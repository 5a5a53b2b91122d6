/*
 * Holds a confirm-payment response: a required response header, an optional request header and a
 * required result, written in that order, plus an optional Id attribute. Fields are bound
 * directly, so the getters and setters take no part in marshalling.
 */
package com.valritix.schemas.spg.service.confirm.payment.v1;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ConfirmPaymentResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmPaymentResponseType", propOrder = {
    "responseHeader",
    "requestHeader",
    "responseResult"
})
public class ConfirmPaymentResponseType {

    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    // Unlike the other two elements this one is optional; null omits it, and when set it is
    // written between the response header and the result.
    protected HeaderRequestType requestHeader;
    // The result type comes from common v1, while the register-payment responses use their own
    // result types.
    @XmlElement(required = true)
    protected ResultResponseType responseResult;
    // Id whitespace is collapsed on unmarshal, so " r1 " reads back as "r1"; @XmlID lets IDREF
    // properties refer to this object by that value.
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

    public ResultResponseType getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResultResponseType value) {
        this.responseResult = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
