/*
 * Maps the extra details of a budget payment as one GUID-keyed row that other rows point to. It
 * holds only string columns and has no links of its own, so saving it needs nothing but a key and
 * the values. Even the period and date fields are plain text, stored exactly as the caller formats
 * them.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Дополнительные реквизиты платежа в бюджет (BudgetIndex), shared by transactions and payment
 * infos.
 */
@Entity(name = "BUDGET_INDEXES")
public class BudgetIndexes extends CommonGuidEntity implements Serializable {

    private String guid;
    private String status;
    private String paytReason;
    private String taxPeriod;
    private String taxDocNumber;
    private String taxDocDate;
    private String paymentType;

    public BudgetIndexes() {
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
     * Статус плательщика.
     */
    @Column(name = "STATUS", length = 2)
    public String getStatus() {
        return this.status;
    }

    /**
     * Status, reason and payment type are all two-character columns. The limit is only in the DDL,
     * so a longer code fails or is cut by the database, not by Hibernate.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Основание платежа.
     */
    @Column(name = "PAYT_REASON", length = 2)
    public String getPaytReason() {
        return this.paytReason;
    }

    public void setPaytReason(String paytReason) {
        this.paytReason = paytReason;
    }

    @Column(name = "TAX_PERIOD", length = 10)
    public String getTaxPeriod() {
        return this.taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    @Column(name = "TAX_DOC_NUMBER", length = 15)
    public String getTaxDocNumber() {
        return this.taxDocNumber;
    }

    public void setTaxDocNumber(String taxDocNumber) {
        this.taxDocNumber = taxDocNumber;
    }

    @Column(name = "TAX_DOC_DATE", length = 10)
    public String getTaxDocDate() {
        return this.taxDocDate;
    }

    public void setTaxDocDate(String taxDocDate) {
        this.taxDocDate = taxDocDate;
    }

    @Column(name = "PAYMENT_TYPE", length = 2)
    public String getPaymentType() {
        return this.paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
