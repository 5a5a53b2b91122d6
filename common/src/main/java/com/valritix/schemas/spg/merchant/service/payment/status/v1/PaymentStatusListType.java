/*
 * JAXB-bound list of payment statuses. There is no setter, so callers and JAXB add entries to the
 * live list that getPaymentStatus returns.
 */
package com.valritix.schemas.spg.merchant.service.payment.status.v1;

import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The statuses of one payment: the current one, then its history when asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentStatusListType", propOrder = {
    "paymentStatus"
})
public class PaymentStatusListType {

    @XmlElement(required = true)
    protected List<PaymentStatusType> paymentStatus;

    public List<PaymentStatusType> getPaymentStatus() {
        // The list is created on first access, so the getter never returns null and an untouched
        // instance yields an empty list.
        if (paymentStatus == null) {
            paymentStatus = new ArrayList<PaymentStatusType>();
        }
        return this.paymentStatus;
    }

}
