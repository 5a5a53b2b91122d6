/*
 * Optional wrapper around a payment confirmation, holding at most one paymentConfirm element whose
 * type comes from a separate paymentinfo package.
 */
package com.valritix.schemas.spg.service.confirm.payment.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.xsd.paymentinfo.PaymentInfoType;

/**
 * <p>Java class for ConfirmationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmationType", propOrder = {
    "paymentConfirm"
})
public class ConfirmationType {

    // Unannotated, so it maps to an optional element named paymentConfirm; a null value leaves the
    // element out.
    protected PaymentInfoType paymentConfirm;

    public PaymentInfoType getPaymentConfirm() {
        return paymentConfirm;
    }

    public void setPaymentConfirm(PaymentInfoType value) {
        this.paymentConfirm = value;
    }

}
