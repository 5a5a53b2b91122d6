package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One outcome per payment: a required result code, optional status details, and the UUID as an
 * attribute, not as an element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPaymentStatusResultListType", propOrder = {
        "result",
        "paymentStatuses"
})
public class CheckPaymentStatusResultListType {

    @XmlElement(required = true)
    protected ResultResponseType result;
    // Optional. It may be null, for example when the result reports an error and there are no
    // statuses to return.
    protected PaymentStatusListType paymentStatuses;
    // A required attribute. JAXB only checks this when schema validation is on, so a null value
    // just omits the attribute.
    @XmlAttribute(name = "paymentUUID", required = true)
    protected String paymentUUID;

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
     * Gets the value of the paymentStatuses property.
     *
     * @return possible object is
     *         {@link PaymentStatusListType }
     */
    public PaymentStatusListType getPaymentStatuses() {
        return paymentStatuses;
    }

    /**
     * Sets the value of the paymentStatuses property.
     *
     * @param value allowed object is
     *              {@link PaymentStatusListType }
     */
    public void setPaymentStatuses(PaymentStatusListType value) {
        this.paymentStatuses = value;
    }

    /**
     * Gets the value of the paymentUUID property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPaymentUUID() {
        return paymentUUID;
    }

    /**
     * Sets the value of the paymentUUID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPaymentUUID(String value) {
        this.paymentUUID = value;
    }

}
