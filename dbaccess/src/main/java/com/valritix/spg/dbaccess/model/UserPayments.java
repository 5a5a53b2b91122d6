/*
 * Maps one saved payment shortcut of a portal user at one partner: the masked card or phone number
 * used, the transaction it came from and when it was recorded. The user is kept as a plain string
 * id, not a relation, while the partner is a required lazy link through PARTNER_ID.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Сохраненный платеж пользователя портала: the last card or phone mask the user paid with at a
 * partner, offered again as a quick payment.
 */
@Entity(name = "USER_PAYMENTS")
public class UserPayments extends CommonGuidEntity implements Serializable {

    private String guid;
    private String userId;
    private Partners partners;
    private String transactionId;
    private String cardNumberMask;
    private String phoneNumberMask;
    private Date insertDate;

    public UserPayments() {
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
     * Required, and a plain string rather than a foreign key, so no user row is checked or loaded.
     */
    @Column(name = "USER_ID", nullable = false)
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARTNER_ID", nullable = false)
    public Partners getPartners() {
        return this.partners;
    }

    public void setPartners(Partners partners) {
        this.partners = partners;
    }

    /**
     * Stored as a plain id string rather than as a relation to Transactions, and nullable.
     */
    @Column(name = "TRANSACTION_ID")
    public String getTransactionId() {
        return this.transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Both masks are nullable, so a row may carry a card mask, a phone mask or neither; nothing
     * here checks that one is present.
     */
    @Column(name = "CARD_NUMBER_MASK")
    public String getCardNumberMask() {
        return this.cardNumberMask;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    @Column(name = "PHONE_NUMBER_MASK")
    public String getPhoneNumberMask() {
        return this.phoneNumberMask;
    }

    public void setPhoneNumberMask(String phoneNumberMask) {
        this.phoneNumberMask = phoneNumberMask;
    }

    /**
     * Required on insert, and the caller sets it.
     */
    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }
}
