package com.valritix.schemas.spg.acquirer.service.clarify.commission.v1;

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

/**
 * <p>Java class for ClarifyCommissionRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClarifyCommissionRequestType", propOrder = {
        "requestHeader",
        "paymentDetails"
})
public class ClarifyCommissionRequestType {

    // Marked required for the schema, yet nothing here checks it: a null header is accepted by the
    // setter and simply omitted on marshalling.
    @XmlElement(required = true)
    protected HeaderRequestType requestHeader;
    // This element lives in the payment details namespace, not the package default, so its
    // namespace must stay explicit or the element name will not match.
    @XmlElement(namespace = "http://schemas.valritix.com/spg/service/payment/details/v1", required = true)
    protected PaymentDetails paymentDetails;
    // Exposed as the "Id" attribute and registered as an XML ID, so it must be unique among IDs in
    // one document; the adapter trims and collapses whitespace on read.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    /**
     * Gets the value of the requestHeader property.
     *
     * @return possible object is
     * {@link HeaderRequestType }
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
        // No validation or copying; the caller's object is stored as given.
        this.requestHeader = value;
    }

    /**
     * Gets the value of the paymentDetails property.
     *
     * @return possible object is
     * {@link PaymentDetails }
     */
    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    /**
     * Sets the value of the paymentDetails property.
     *
     * @param value allowed object is
     *              {@link PaymentDetails }
     */
    public void setPaymentDetails(PaymentDetails value) {
        // No validation or copying; the caller's object is stored as given.
        this.paymentDetails = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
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
        // Leading, trailing and repeated whitespace is collapsed only on unmarshalling, not by
        // this setter.
        this.id = value;
    }

}
