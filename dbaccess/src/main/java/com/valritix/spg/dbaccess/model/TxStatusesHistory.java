/*
 * JPA entity for one TX_STATUSES_HISTORY row: a status code with its status date, optional reason,
 * insert date and the transaction's UUID kept as a plain string column. An entry can point to
 * another entry through HISTORY_GUID, and Transactions rows point here through
 * STATUS_HISTORY_GUID. The two sets are the inverse of those links; they are not written from this
 * side and have no cascade.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity(name = "TX_STATUSES_HISTORY")
public class TxStatusesHistory extends CommonUpdateableEntity implements Serializable {
    private String guid;
    private TxStatuses txStatuses;
    /**
     * Self-reference to the entry this one points to through HISTORY_GUID; txStatusesHistories
     * below holds the entries that point at this one.
     */
    private TxStatusesHistory txStatusesHistory;
    private Date statusDate;
    private String reason;
    private Date insertDate;
    /**
     * A required plain column, not a relation, so nothing in this mapping joins it to a
     * Transactions row.
     */
    private String transactionUUID;
    private Set<TxStatusesHistory> txStatusesHistories = new HashSet<>(0);
    private Set<Transactions> transactionses = new HashSet<>(0);


    public TxStatusesHistory() {
    }

	/**
	 * This key is limited to 36 characters (the assigned UUID), unlike the 144 allowed for
	 * TxConfirmations, so any assigned GUID must fit.
	 */
	@Id
	@Column(name= "GUID", unique = true, nullable = false, length = 36)
	public String getGuid() {
        return guid;
    }

	/**
	 * Overrides CommonUpdateableEntity.setGuid, so code holding the base type assigns this key;
	 * setInsertDate below is overridden the same way.
	 */
	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}

	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name = "STATUS_CODE", nullable = false)
	public TxStatuses getTxStatuses() {
        return txStatuses;
    }

    public void setTxStatuses(TxStatuses txStatuses) {
        this.txStatuses = txStatuses;
    }

    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn(name = "HISTORY_GUID")
    public TxStatusesHistory getTxStatusesHistory() {
        return txStatusesHistory;
    }

    public void setTxStatusesHistory(TxStatusesHistory txStatusesHistory) {
        this.txStatusesHistory = txStatusesHistory;
    }

    @Column(name = "STATUS_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(Date statusDate) {
        this.statusDate = statusDate;
    }

    @Column(name = "REASON", length = 1020)
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return insertDate;
    }

    @Override
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "TRANSACTION_UUID", nullable = false)
    public String getTransactionUUID(){
        return transactionUUID;
    }

    public void setTransactionUUID(String transactionUUID){
        this.transactionUUID = transactionUUID;
    }

    /**
     * Inverse of txStatusesHistory: adding or removing elements here changes no HISTORY_GUID
     * value, so set the field on the child instead. With no cascade, children are saved on their
     * own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "txStatusesHistory")
	public Set<TxStatusesHistory> getTxStatusesHistories() {
		return txStatusesHistories;
	}

    public void setTxStatusesHistories(Set<TxStatusesHistory> txStatusesHistories) {
		this.txStatusesHistories = txStatusesHistories;
	}

    /**
     * Inverse of Transactions.txStatusesHistory, likewise not written from this side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "txStatusesHistory")
	public Set<Transactions> getTransactionses() {
		return transactionses;
	}

    public void setTransactionses(Set<Transactions> transactionses) {
		this.transactionses = transactionses;
	}

}
