/*
 * Maps one name-value pair attached to a payment info record; many of these rows may belong to the
 * same PaymentInfos row through PAYMENT_INFO_GUID.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Дополнительное поле информации об оплате (name, value).
 */
@Entity(name = "PAYMENT_INFO_ADD_DATA")
public class PaymentInfoAddData extends CommonGuidEntity implements Serializable {

    private String guid;
    private PaymentInfos paymentInfos;
    private String name;
    private String value;

    public PaymentInfoAddData() {
    }

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Required and lazy: a row cannot be saved without its parent, and the parent is loaded only
     * when this getter is used inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PAYMENT_INFO_GUID", nullable = false)
    public PaymentInfos getPaymentInfos() {
        return this.paymentInfos;
    }

    public void setPaymentInfos(PaymentInfos paymentInfos) {
        this.paymentInfos = paymentInfos;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Optional and up to 1000 characters; the name is required, but the value may be null.
     */
    @Column(name = "VALUE", length = 1000)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
