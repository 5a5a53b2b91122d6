package com.valritix.schemas.spg.merchant.service.payment.status.v1;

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
 * The response echoes an optional request header after the required response header. The order
 * comes from propOrder, not from the order the fields are declared in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusResponseType", propOrder = {
        "responseHeader",
        "requestHeader",
        "paymentStatusResult"
})
public class CheckPaymentStatusResponseType {

    // Required by the schema. Marshalling a null here is not blocked unless validation is enabled,
    // and the output would then break the contract.
    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    // Optional, so a null value simply leaves the element out.
    protected HeaderRequestType requestHeader;
    // A single result entry carries its own result code and optional statuses for the one
    // paymentUUID that was requested.
    @XmlElement(required = true)
    protected CheckPaymentStatusResultListType paymentStatusResult;
    // The Id is collapsed and declared as an XmlID, so it must be an NCName that is unique within
    // the document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Gets the value of the responseHeader property.
     *
     * @return possible object is
     *         {@link HeaderResponseType }
     */
    public HeaderResponseType getResponseHeader() {
        return responseHeader;
    }

    /**
     * Sets the value of the responseHeader property.
     *
     * @param value allowed object is
     *              {@link HeaderResponseType }
     */
    public void setResponseHeader(HeaderResponseType value) {
        this.responseHeader = value;
    }

    /**
     * Gets the value of the requestHeader property.
     *
     * @return possible object is
     *         {@link HeaderRequestType }
     */
    public HeaderRequestType getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets the value of the requestHeader property.
     *
     * @param value allowed object is
     *              {@link HeaderRequestType }
     */
    public void setRequestHeader(HeaderRequestType value) {
        this.requestHeader = value;
    }

    /**
     * Gets the value of the paymentStatusResult property.
     *
     * @return possible object is
     *         {@link CheckPaymentStatusResultListType }
     */
    public CheckPaymentStatusResultListType getPaymentStatusResult() {
        return paymentStatusResult;
    }

    /**
     * Sets the value of the paymentStatusResult property.
     *
     * @param value allowed object is
     *              {@link CheckPaymentStatusResultListType }
     */
    public void setPaymentStatusResult(CheckPaymentStatusResultListType value) {
        this.paymentStatusResult = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

}
