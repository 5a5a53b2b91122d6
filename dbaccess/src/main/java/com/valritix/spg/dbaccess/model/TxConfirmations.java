/*
 * JPA entity for one TX_CONFIRMATIONS row, keyed by a string guid of up to 144 characters. Each
 * row belongs to exactly one Transactions through the NOT NULL TX_GUID column, which makes it the
 * owning side of Transactions.txConfirmationses. It also requires two send statuses, a status code
 * and a header, while the payment-confirm and income-confirm links are optional. The two response
 * fields are stored as long text. setGuid and setInsertDate override CommonUpdateableEntity, so
 * code holding that base type sets this entity's key and insert date.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity(name = "TX_CONFIRMATIONS")
public class TxConfirmations extends CommonUpdateableEntity implements Serializable {

	private String guid;
	private TxConfirmSendStatuses txConfirmSendStatusesBySendStatusAggr;
    private TxConfirmSendStatuses txConfirmSendStatusesBySendStatusSp;
	private TxStatuses txStatuses;
    private Transactions transactions;
    private PaymentConfirms paymentConfirms;
	private Headers headers;
    private IncomeConfirms incomeConfirms;
	private Date statusDate;
	private String statusReason;
	private String responseAggr;
	private String responseSp;
    private Date insertDate;
    private Date updateDate;

	public TxConfirmations() {
	}

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 144 )
    public String getGuid() {
		return guid;
	}

	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Both send-status links target TxConfirmSendStatuses and differ only by join column,
	 * SEND_STATUS_AGGR here and SEND_STATUS_SP below; both are required.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="SEND_STATUS_AGGR", nullable = false)
	public TxConfirmSendStatuses getTxConfirmSendStatusesBySendStatusAggr() {
		return txConfirmSendStatusesBySendStatusAggr;
	}

	public void setTxConfirmSendStatusesBySendStatusAggr(TxConfirmSendStatuses txConfirmSendStatusesBySendStatusAggr) {
		this.txConfirmSendStatusesBySendStatusAggr = txConfirmSendStatusesBySendStatusAggr;
	}

	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="SEND_STATUS_SP", nullable = false)
	public TxConfirmSendStatuses getTxConfirmSendStatusesBySendStatusSp() {
		return txConfirmSendStatusesBySendStatusSp;
	}

	public void setTxConfirmSendStatusesBySendStatusSp(TxConfirmSendStatuses txConfirmSendStatusesBySendStatusSp) {
		this.txConfirmSendStatusesBySendStatusSp = txConfirmSendStatusesBySendStatusSp;
	}

    @ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="STATUS_CODE", nullable = false)
	public TxStatuses getTxStatuses() {
		return txStatuses;
	}

	public void setTxStatuses(TxStatuses txStatuses) {
		this.txStatuses = txStatuses;
	}

	/**
	 * This side writes TX_GUID. Adding the confirmation to Transactions.txConfirmationses alone
	 * does not set it, which is why Transactions.addConfirm also calls setTransactions.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="TX_GUID", nullable = false)
	public Transactions getTransactions() {
		return transactions;
	}

	public void setTransactions(Transactions transactions) {
		this.transactions = transactions;
	}

	/**
	 * Optional: CONFIRM_PAYMENT_GUID has no NOT NULL constraint, and the same holds for
	 * CONFIRM_INCOME_GUID below.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="CONFIRM_PAYMENT_GUID")
    public PaymentConfirms getPaymentConfirms() {
        return paymentConfirms;
    }
    
    public void setPaymentConfirms(PaymentConfirms paymentConfirms) {
        this.paymentConfirms = paymentConfirms;
    }
	
    @ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name = "HEADER_GUID", nullable = false)
	public Headers getHeaders() {
		return headers;
	}

	public void setHeaders(Headers headers) {
		this.headers = headers;
	}

    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn(name = "CONFIRM_INCOME_GUID")
    public IncomeConfirms getIncomeConfirms() {
        return incomeConfirms;
    }

    public void setIncomeConfirms(IncomeConfirms incomeConfirms) {
        this.incomeConfirms = incomeConfirms;
    }

    @Column(name="STATUS_DATE", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

    /**
     * Column length 1020, the same limit as TxStatusesHistory.reason.
     */
    @Column(name = "STATUS_REASON", length = 1020)
	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	@Column(name = "RESPONSE_AGGR")
	@Lob
	@Type(type = "org.hibernate.type.TextType")
	public String getResponseAggr() {
		return responseAggr;
	}

	public void setResponseAggr(String responseAggr) {
		this.responseAggr = responseAggr;
	}

	@Column(name = "RESPONSE_SP")
	@Lob
	@Type(type = "org.hibernate.type.TextType")
	public String getResponseSp() {
		return responseSp;
	}

	public void setResponseSp(String responseSp) {
		this.responseSp = responseSp;
	}

	@Column(name = "INSERT_DATE", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return insertDate;
    }

    /**
     * Overrides CommonUpdateableEntity.setInsertDate. INSERT_DATE is NOT NULL, so it must be set
     * before the first insert, while UPDATE_DATE may stay null.
     */
    @Override
    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "UPDATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
