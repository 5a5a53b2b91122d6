package com.valritix.schemas.spg.merchant.service.payment.status.v1;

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
 * Unlike the single-payment response, this one carries an overall result alongside an optional
 * list of results per payment. propOrder fixes the element sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusesResponseType", propOrder = {
        "responseHeader",
        "requestHeader",
        "result",
        "paymentStatusResults"
})
public class CheckPaymentStatusesResponseType {

    @XmlElement(required = true)
    protected HeaderResponseType responseHeader;
    protected HeaderRequestType requestHeader;
    // The overall outcome of the batch call is required even when no per-payment results follow.
    @XmlElement(required = true)
    protected ResultResponseType result;
    // Optional. It may be null, for example when the overall result reports a failure, so callers
    // must null-check it before reading entries.
    protected CheckPaymentStatusResultsListType paymentStatusResults;
    // The Id is collapsed and declared as an XmlID, so it must be unique within the document and a
    // valid NCName.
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
     * Gets the value of the result property.
     *
     * @return possible object is
     *         {@link ResultResponseType }
     */
    public ResultResponseType getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     *
     * @param value allowed object is
     *              {@link ResultResponseType }
     */
    public void setResult(ResultResponseType value) {
        this.result = value;
    }

    /**
     * Gets the value of the paymentStatusResults property.
     *
     * @return possible object is
     *         {@link CheckPaymentStatusResultsListType }
     */
    public CheckPaymentStatusResultsListType getPaymentStatusResults() {
        return paymentStatusResults;
    }

    /**
     * Sets the value of the paymentStatusResults property.
     *
     * @param value allowed object is
     *              {@link CheckPaymentStatusResultsListType }
     */
    public void setPaymentStatusResults(CheckPaymentStatusResultsListType value) {
        this.paymentStatusResults = value;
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
