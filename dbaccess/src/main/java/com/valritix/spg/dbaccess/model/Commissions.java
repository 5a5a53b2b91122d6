/*
 * Holds a partner's current commission: its type, a fixed amount or a percent with optional
 * bounds, dates, the header that set it, and a link to the last history snapshot. The key is not
 * assigned by the caller; Hibernate's foreign generator copies it from the linked Partners row at
 * first save. The class does not extend CommonUpdateableEntity, so callers fill insertDate
 * themselves.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Текущая комиссия участника. The key is the partner id (shared primary key), so a partner has at
 * most one row; earlier values are kept in COMMISSIONS_HISTORY.
 */
@Entity(name = "COMMISSIONS")
public class Commissions implements Serializable {

    private String commissionsKey;
    private Partners partners;
    private CommissionTypes commissionTypes;
    private BigDecimal amount;
    private BigDecimal percent;
    private BigDecimal minAmount;
    private BigDecimal maxAmount;
    private Date insertDate;
    private Date updateDate;
    private Headers headers;
    private CommissionsHistory commissionsHistory;

    public Commissions() {
    }

    /**
     * Taken from the partner on save, so it always equals partners.partnersKey.
     */
    @GenericGenerator(name = "commissionsKeyGenerator", strategy = "foreign",
            parameters = @Parameter(name = "property", value = "partners"))
    @Id
    @GeneratedValue(generator = "commissionsKeyGenerator")
    @Column(name = "ID", unique = true, nullable = false, length = 144)
    public String getCommissionsKey() {
        // The foreign generator reads the identifier of the partners property when the row is
        // first saved. With partners null it cannot derive a key and the save fails. The ID length
        // of 144 must fit that partner key.
        return this.commissionsKey;
    }

    public void setCommissionsKey(String commissionsKey) {
        this.commissionsKey = commissionsKey;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Partners getPartners() {
        return this.partners;
    }

    public void setPartners(Partners partners) {
        this.partners = partners;
    }

    /**
     * TYPE holds the code of a CommissionTypes row and cannot be null. No cascade is declared, so
     * the type must already exist; an instance built from its code alone is enough to set the
     * link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TYPE", nullable = false)
    public CommissionTypes getCommissionTypes() {
        return this.commissionTypes;
    }

    public void setCommissionTypes(CommissionTypes commissionTypes) {
        this.commissionTypes = commissionTypes;
    }

    /**
     * Fixed commission in roubles (FXAM).
     */
    @Column(name = "AMOUNT", precision = 22, scale = 2)
    public BigDecimal getAmount() {
        // Precision 22 with scale 2 allows up to 20 digits before the point and 2 after. These
        // values only shape the DDL, so any rounding of a longer fraction is done by the database.
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Commission percent (FXPR, CMMM).
     */
    @Column(name = "PERCENT", precision = 9, scale = 4)
    public BigDecimal getPercent() {
        // Precision 9 with scale 4 leaves at most 5 integer digits and 4 decimals, so 99999.9999
        // is the largest value the column holds.
        return this.percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    @Column(name = "MIN_AMOUNT", precision = 22, scale = 2)
    public BigDecimal getMinAmount() {
        // This is an optional bound with the same 22,2 shape as amount. Nothing in this class
        // relates it to maxAmount.
        return this.minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    @Column(name = "MAX_AMOUNT", precision = 22, scale = 2)
    public BigDecimal getMaxAmount() {
        return this.maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        // This is required and not filled here. Unlike CommonUpdateableEntity subclasses, this
        // class has no populateCurrentDate, so the caller must set it before the first save.
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "UPDATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateDate() {
        // Nullable, so a row that has never been changed can keep it empty.
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Header of the request that set the current values.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "HEADER_GUID")
    public Headers getHeaders() {
        // Optional and lazy. Reading the header's fields outside an open session fails with a
        // lazy-initialisation error.
        return this.headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    /**
     * Latest snapshot of the values this row replaced; null until the first change.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "HISTORY_GUID")
    public CommissionsHistory getCommissionsHistory() {
        // No cascade is declared. A new snapshot must be saved in the session before this row is
        // flushed, otherwise Hibernate reports a reference to a transient instance.
        return this.commissionsHistory;
    }

    public void setCommissionsHistory(CommissionsHistory commissionsHistory) {
        this.commissionsHistory = commissionsHistory;
    }
}
