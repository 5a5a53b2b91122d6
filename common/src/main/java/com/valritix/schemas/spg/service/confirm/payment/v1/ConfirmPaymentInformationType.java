/*
 * Carries the payment part of a confirm-payment request: a required payment status element, an
 * optional confirmation element and a required paymentUUID attribute. JAXB reads and writes the
 * fields directly, and propOrder writes status before confirmation.
 */
package com.valritix.schemas.spg.service.confirm.payment.v1;

import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfirmPaymentInformationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmPaymentInformationType", propOrder = {
    "paymentStatus",
    "confirmation"
})
public class ConfirmPaymentInformationType {

    @XmlElement(required = true)
    protected PaymentStatusType paymentStatus;
    // Has no annotation, so it maps to an optional element named confirmation; a null value leaves
    // the element out.
    protected ConfirmationType confirmation;
    // The UUID is an attribute with no whitespace adapter, so its text is kept exactly as given.
    @XmlAttribute(name = "paymentUUID", required = true)
    protected String paymentUUID;

    public PaymentStatusType getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PaymentStatusType value) {
        this.paymentStatus = value;
    }

    public ConfirmationType getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(ConfirmationType value) {
        this.confirmation = value;
    }

    public String getPaymentUUID() {
        return paymentUUID;
    }

    public void setPaymentUUID(String value) {
        this.paymentUUID = value;
    }

}
