package com.valritix.schemas.spg.merchant.service.payment.status.v1;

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
 * This is the batch form of the single status check. It takes a wrapped list of UUIDs instead of a
 * single paymentUUID, and keeps the same header and isHistory semantics.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusesRequestType", propOrder = {
        "requestHeader",
        "paymentUUIDs",
        "isHistory"
})
public class CheckPaymentStatusesRequestType {

    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    // The wrapper is required. Its inner list also requires at least one UUID for the request to
    // be schema-valid.
    @XmlElement(required = true)
    protected PaymentUUIDListType paymentUUIDs;
    // The default of false applies only to an empty element. When the element is absent the field
    // stays null, and callers must treat that as false.
    @XmlElement(defaultValue = "false")
    protected Boolean isHistory;
    // The Id is collapsed and registered as an XmlID, so it must be a unique NCName within the
    // document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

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
     * Gets the value of the paymentUUIDs property.
     *
     * @return possible object is
     *         {@link PaymentUUIDListType }
     */
    public PaymentUUIDListType getPaymentUUIDs() {
        return paymentUUIDs;
    }

    /**
     * Sets the value of the paymentUUIDs property.
     *
     * @param value allowed object is
     *              {@link PaymentUUIDListType }
     */
    public void setPaymentUUIDs(PaymentUUIDListType value) {
        this.paymentUUIDs = value;
    }

    /**
     * Gets the value of the isHistory property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isIsHistory() {
        return isHistory;
    }

    /**
     * Sets the value of the isHistory property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsHistory(Boolean value) {
        this.isHistory = value;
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
