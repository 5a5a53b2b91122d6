/*
 * Stores one frozen copy of a commission's values. The partner key, type code and header GUID are
 * kept as plain strings rather than links, so a snapshot can be read without loading those rows.
 * Snapshots chain to older ones through the self-link, and a null link ends the chain.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * История комиссий: a snapshot of a commission before it was changed. Partner id, header and type
 * are kept as plain values; HISTORY_GUID points to the previous snapshot.
 */
@Entity(name = "COMMISSIONS_HISTORY")
public class CommissionsHistory extends CommonGuidEntity implements Serializable {

    private String guid;
    private String commissionId;
    private String type;
    private BigDecimal amount;
    private BigDecimal percent;
    private BigDecimal minAmount;
    private BigDecimal maxAmount;
    private Date insertDate;
    private Date updateDate;
    private String headerGuid;
    private CommissionsHistory commissionsHistory;

    public CommissionsHistory() {
    }

    /**
     * The key has no generator, so each snapshot needs a GUID before insert.
     */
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
     * The length of 144 matches the COMMISSIONS ID column, so a copied commission key always fits.
     * This column is NOT NULL, so a snapshot without it cannot be stored.
     */
    @Column(name = "COMMISSION_ID", nullable = false, length = 144)
    public String getCommissionId() {
        return this.commissionId;
    }

    public void setCommissionId(String commissionId) {
        this.commissionId = commissionId;
    }

    /**
     * The length of 36 matches the CommissionTypes CODE column. Because it is plain text, no
     * foreign key checks that the code exists.
     */
    @Column(name = "TYPE", length = 36)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "AMOUNT", precision = 22, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Column(name = "PERCENT", precision = 9, scale = 4)
    public BigDecimal getPercent() {
        return this.percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    @Column(name = "MIN_AMOUNT", precision = 22, scale = 2)
    public BigDecimal getMinAmount() {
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

    /**
     * Unlike in Commissions, this column is nullable, so a copy taken from a row without an insert
     * date can still be stored.
     */
    @Column(name = "INSERT_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "UPDATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The length of 36 matches the HEADERS GUID. Because it is not a link, deleting or changing
     * the header leaves this value as it was.
     */
    @Column(name = "HEADER_GUID", length = 36)
    public String getHeaderGuid() {
        return this.headerGuid;
    }

    public void setHeaderGuid(String headerGuid) {
        this.headerGuid = headerGuid;
    }

    /**
     * Walking the chain from newest to oldest triggers one lazy load per step. For example, three
     * snapshots A to B to C need two extra loads to reach C, whose link is null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "HISTORY_GUID")
    public CommissionsHistory getCommissionsHistory() {
        return this.commissionsHistory;
    }

    public void setCommissionsHistory(CommissionsHistory commissionsHistory) {
        this.commissionsHistory = commissionsHistory;
    }
}
