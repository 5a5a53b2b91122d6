/*
 * Holds the register-payment merchant response: a required response header, an optional request
 * header and a required merchant result, written in that order, plus an optional Id attribute. Its
 * layout matches the acquirer response, with only the result element's type differing.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentMerchantResponseType", propOrder = {
    "responseHeader",
    "requestHeader",
    "responseResult"
})
public class RegisterPaymentMerchantResponseType {

    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    // The request header has no annotation, so it is optional and dropped from output when null.
    protected HeaderRequestType requestHeader;
    // required marks the result as mandatory for the schema; the setter does not check for null.
    @XmlElement(required = true)
    protected RegisterPaymentMerchantResultType responseResult;
    // Read with whitespace collapsed, so "m  1 " becomes "m 1"; @XmlID lets IDREF properties point
    // at this object by that value.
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

    public RegisterPaymentMerchantResultType getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(RegisterPaymentMerchantResultType value) {
        this.responseResult = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
