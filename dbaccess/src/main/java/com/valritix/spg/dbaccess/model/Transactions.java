/*
 * JPA entity for one payment row in TRANSACTIONS, keyed by a 36-character UUID that the caller
 * must assign, since no generator is mapped. It lazily references its supplier organisation info,
 * status, budget index, status-history entry and header. It also owns three child sets (additional
 * data, confirmations, main supplier bill ids). Each child row holds the foreign key back to this
 * entity, and every persistence operation cascades to it. Before a save, assignTransactions and
 * addConfirm fill those back-references, and setToNullEmptyCollections can then drop an empty
 * additional-data set. The remaining helpers derive client strings from stored fields: a
 * concatenated key value, a //-separated description and a user ID found in the additional data.
 */
package com.valritix.spg.dbaccess.model;

import com.valritix.spg.common.model.NullEmptyCollections;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Entity(name = "TRANSACTIONS")
public class Transactions implements Serializable, NullEmptyCollections{

    public static final String DISCOUNT_TYPE_FIXED = "DF";
    public static final String DISCOUNT_TYPE_SIZE = "DS";
    public static final String DISCOUNT_TYPE_MULTIPLIER_SIZE = "MS";

	/**
	 * Placed between every part of getClientDescriptionText, including between each
	 * additional-data index, name, label and value.
	 */
	public static final String DESC_SEPARATOR = "//";
    private String paymentUuid;
    private TxSupplierOrgInfos txSupplierOrgInfos;
    private TxStatuses txStatuses;
    private BudgetIndexes budgetIndexes;
    private TxStatusesHistory txStatusesHistory;
    private Headers headers;
    private Date statusDate;
    private String statusReason;
    private String spReturnUrl;
    /**
     * Primitive long, so an amount never set is stored as 0 rather than null; the AMOUNT column
     * has scale 0, so it keeps whole numbers only.
     */
    private long amount;
    private String narrative;
    private String kbk;
    private String payerIdentifier;
    private String supplierBillId;
    private Date billDate;
    private String payerName;
    private String legalAct;
    private Integer noticeTerm;
    private String applicationId;
    private Date insertDate;
    private Date updateDate;
    private String acquirerOrderId;
    private String simplePaymentId;
    private String unifiedPayerIdentifier;
    private Date validUntil;
    private Date docDispatchDate;
    private String treasureBranch;
    private String tofk;
    private String foName;
    private String lsVUfk;
    private String lsVFo;
    private Integer acptTerm;
    private Integer paytCondition;
    private String origin;
    private String discountDate;
    private Float discountValue;
    private String discountType;
    /**
     * The child sets start empty rather than null so the loops in assignTransactions and
     * addConfirm work on a fresh entity; setToNullEmptyCollections or a setter passed null can
     * make them null later.
     */
    private Set<TxAddData> txAddDatas = new HashSet<>(0);
    private Set<TxConfirmations> txConfirmationses = new HashSet<>(0);
    private Set<MainSupplierBillIdList> mainSupplierBillIdLists = new HashSet<>(0);

    public Transactions() {
    }

	@Id
	@Column(name= "PAYMENT_UUID", unique = true, nullable = false, length = 36 )
	public String getPaymentUuid() {
		return paymentUuid;
	}

	public void setPaymentUuid(String paymentUuid) {
		this.paymentUuid = paymentUuid;
	}

	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="SUPPLIER_ORG_INFO_GUID", nullable = false)
	public TxSupplierOrgInfos getTxSupplierOrgInfos() {
		return txSupplierOrgInfos;
	}

	public void setTxSupplierOrgInfos(TxSupplierOrgInfos txSupplierOrgInfos) {
		this.txSupplierOrgInfos = txSupplierOrgInfos;
	}

	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="STATUS_CODE", nullable = false)
	public TxStatuses getTxStatuses() {
        return txStatuses;
	}

	public void setTxStatuses(TxStatuses txStatuses) {
        this.txStatuses = txStatuses;
	}

    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn(name="BUDGET_INDEX_GUID")
    public BudgetIndexes getBudgetIndexes() {
        return budgetIndexes;
    }

    public void setBudgetIndexes(BudgetIndexes budgetIndexes) {
        this.budgetIndexes = budgetIndexes;
    }

	/**
	 * Mapped as many-to-one, but the unique constraint on STATUS_HISTORY_GUID lets at most one
	 * transaction row reference a given history entry; TxStatusesHistory.transactionses is the
	 * inverse side.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn(name="STATUS_HISTORY_GUID", unique = true )
	public TxStatusesHistory getTxStatusesHistory() {
        return txStatusesHistory;
	}

	public void setTxStatusesHistory(TxStatusesHistory txStatusesHistory) {
        this.txStatusesHistory = txStatusesHistory;
	}

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "HEADER_GUID", nullable = false)
    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    @Column(name = "STATUS_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	@Column(name="STATUS_REASON")
	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

    @Column(name = "SP_RETURN_URL", length = 500)
    public String getSpReturnUrl() {
        return spReturnUrl;
    }

    public void setSpReturnUrl(String spReturnUrl) {
        this.spReturnUrl = spReturnUrl;
    }

    @Column(name = "AMOUNT", nullable = false, precision = 22, scale = 0 )
	public long getAmount() {
        return amount;
	}

	public void setAmount(long amount) {
        this.amount = amount;
	}

	@Column(name = "NARRATIVE")
	public String getNarrative() {
        return narrative;
	}

    public void setNarrative(String narrative) {
        this.narrative = narrative;
	}

	@Column(name = "KBK", length = 20 )
	public String getKbk() {
        return kbk;
	}

    public void setKbk(String kbk) {
        this.kbk = kbk;
	}

	@Column(name = "PAYER_IDENTIFIER", length = 25 )
	public String getPayerIdentifier() {
        return payerIdentifier;
	}

    public void setPayerIdentifier(String payerIdentifier) {
        this.payerIdentifier = payerIdentifier;
	}

	@Column(name = "SUPPLIER_BILL_ID", length = 25 )
	public String getSupplierBillId() {
		return supplierBillId;
	}

	public void setSupplierBillId(String supplierBillId) {
		this.supplierBillId = supplierBillId;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "BILL_DATE", length = 7)
	public Date getBillDate() {
		return billDate;
	}

	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	@Column(name = "PAYER_NAME")
	public String getPayerName() {
	    return payerName;
	}

    public void setPayerName(String payerName) {
        this.payerName = payerName;
	}

	@Column(name = "LEGAL_ACT")
	public String getLegalAct() {
		return legalAct;
	}

	public void setLegalAct(String legalAct) {
		this.legalAct = legalAct;
	}

	@Column(name = "NOTICE_TERM")
	public Integer getNoticeTerm() {
		return noticeTerm;
	}

	public void setNoticeTerm(Integer noticeTerm) {
		this.noticeTerm = noticeTerm;
	}

	@Column(name = "APPLICATION_ID", length = 20, nullable = true)
	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	@Column(name = "INSERT_DATE", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getInsertDate() {
		return insertDate;
	}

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

    /**
     * Inverse side: mappedBy puts the foreign key in TxAddData.transactions, so an element added
     * here is linked only once that field points back, which assignTransactions does.
     * CascadeType.ALL carries persist, merge, remove and refresh to every element.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "transactions", cascade = CascadeType.ALL)
	public Set<TxAddData> getTxAddDatas() {
		return txAddDatas;
		}

    public void setTxAddDatas(Set<TxAddData> txAddDatas) {
		this.txAddDatas = txAddDatas;
	}

    /**
     * Same inverse, fully cascaded mapping; addConfirm sets both sides for one confirmation at a
     * time.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "transactions", cascade = CascadeType.ALL)
	public Set<TxConfirmations> getTxConfirmationses() {
		return txConfirmationses;
	}

	public void setTxConfirmationses(Set<TxConfirmations> txConfirmationses) {
		this.txConfirmationses = txConfirmationses;
	}

    @Column(name = "ACQUIRER_ORDER_ID")
    public String getAcquirerOrderId() {
        return acquirerOrderId;
    }
    
    public void setAcquirerOrderId(String acquirerOrderId) {
        this.acquirerOrderId = acquirerOrderId;
    }

    @Column(name = "SIMPLE_PAYMENT_ID")
    public String getSimplePaymentId() {
        return simplePaymentId;
    }

    public void setSimplePaymentId(String simplePaymentId) {
        this.simplePaymentId = simplePaymentId;
    }

    @Column(name = "unified_payer_identifier", length = 25)
    public String getUnifiedPayerIdentifier() {
        return unifiedPayerIdentifier;
    }

    public void setUnifiedPayerIdentifier(String unifiedPayerIdentifier) {
        this.unifiedPayerIdentifier = unifiedPayerIdentifier;
    }

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day in validUntil is dropped
     * on storage; docDispatchDate below behaves the same way.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "valid_until", length = 13)
    public Date getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    @Temporal(TemporalType.DATE)
    @Column(name="doc_dispatch_date", length = 13)
    public Date getDocDispatchDate() {
        return docDispatchDate;
    }

    public void setDocDispatchDate(Date docDispatchDate) {
        this.docDispatchDate = docDispatchDate;
    }

    @Column(name = "treasure_branch")
    public String getTreasureBranch() {
        return treasureBranch;
    }

    public void setTreasureBranch(String treasureBranch) {
        this.treasureBranch = treasureBranch;
    }

    @Column(name = "tofk", length = 4)
    public String getTofk() {
        return tofk;
    }

    public void setTofk(String tofk) {
        this.tofk = tofk;
    }

    @Column(name = "fo_name", length = 512)
    public String getFoName() {
        return foName;
    }

    public void setFoName(String foName) {
        this.foName = foName;
    }

    @Column(name = "ls_v_ufk", length = 11)
    public String getLsVUfk() {
        return lsVUfk;
    }

    public void setLsVUfk(String lsVUfk) {
        this.lsVUfk = lsVUfk;
    }

    @Column(name = "ls_v_fo", length = 20)
    public String getLsVFo() {
        return lsVFo;
    }

    public void setLsVFo(String lsVFo) {
        this.lsVFo = lsVFo;
    }

    @Column(name = "acpt_term")
    public Integer getAcptTerm() {
        return acptTerm;
    }

    public void setAcptTerm(Integer acptTerm) {
        this.acptTerm = acptTerm;
    }

    @Column(name = "payt_condition")
    public Integer getPaytCondition() {
        return paytCondition;
    }

    public void setPaytCondition(Integer paytCondition) {
        this.paytCondition = paytCondition;
    }

    @Column(name = "origin")
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Column(name = "DISCOUNT_DATE")
    public String getDiscountDate() {
        return discountDate;
    }

    public void setDiscountDate(String discountDate) {
        this.discountDate = discountDate;
    }

    @Column(name = "DISCOUNT_VALUE")
    public Float getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Float discountValue) {
        this.discountValue = discountValue;
    }

    @Column(name = "DISCOUNT_TYPE")
    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    /**
     * Inverse and fully cascaded like txAddDatas; the back-references are filled by
     * assignTransactions.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "transactions", cascade = CascadeType.ALL)
	public Set<MainSupplierBillIdList> getMainSupplierBillIdLists() {
		return mainSupplierBillIdLists;
		}

    public void setMainSupplierBillIdLists(Set<MainSupplierBillIdList> mainSupplierBillIdLists) {
		this.mainSupplierBillIdLists = mainSupplierBillIdLists;
	}

	/**
	 * Sets the back-reference on every additional-data and main-bill-id child so their foreign
	 * keys point to this row, then calls assignParentEntity on the supplier organisation info.
	 * Call it after the sets and txSupplierOrgInfos are filled and before
	 * setToNullEmptyCollections, because it iterates getTxAddDatas and dereferences
	 * txSupplierOrgInfos without null checks. Confirmations are not touched here; addConfirm links
	 * them one by one.
	 */
	public void assignTransactions() {
		for (TxAddData addData : getTxAddDatas()) {
			addData.setTransactions( this );
		}
		for (MainSupplierBillIdList mainSupplierBillId : getMainSupplierBillIdLists()) {
			mainSupplierBillId.setTransactions( this );
		}
		txSupplierOrgInfos.assignParentEntity();
	}

	/**
	 * Replaces the status with a newly built TxStatuses for the code REGS instead of one loaded
	 * from the database; setPostStatus does the same with POST.
	 */
	@Transient
	public void setRegisterStatus() {
    	setTxStatuses( new TxStatuses("REGS") );
	}

	@Transient
	public void setPostStatus() {
    	setTxStatuses( new TxStatuses("POST") );
	}

    /**
     * Links one confirmation both ways: first the child's transactions field, which owns TX_GUID,
     * then this entity's set, so the cascade persists it with this transaction. A null argument is
     * ignored.
     */
    public void addConfirm( TxConfirmations confirmations ) {
    	if (confirmations != null) {
    		confirmations.setTransactions( this );
    	    getTxConfirmationses().add( confirmations );
		}
	}

	/**
	 * Only txAddDatas is checked: when it is null or has no elements it becomes null, and the
	 * other two sets stay as they are. Afterwards getTxAddDatas can return null, which
	 * getClientDescriptionText and getUserId allow for.
	 */
	@Override
	public void setToNullEmptyCollections() {
		if ( CollectionUtils.isEmpty( getTxAddDatas() ) ) {
			txAddDatas = null;
		}
	}

	/**
	 * Concatenates INN, KPP, kbk and OKATO with no separator; for example INN 7700, KPP 770001,
	 * kbk 123 and OKATO 45 give 770077000112345. A null part appends the text null, and
	 * txSupplierOrgInfos itself must be set.
	 */
	@Transient
	public String getClientPreMd5Value() {
		return new StringBuilder( String.valueOf( txSupplierOrgInfos.getInn() ) )
				.append( txSupplierOrgInfos.getKpp() )
				.append( kbk )
				.append( txSupplierOrgInfos.getOkato() ).toString();
	}

	/**
	 * Builds payerIdentifier, then //supplierBillId when that has non-whitespace text, then
	 * //index//name//label//value for each additional-data entry, with index counting from 1.
	 * Example: payer P1, bill B7 and one entry N, L, V give P1//B7//1//N//L//V; with a blank bill
	 * id the result is P1//1//N//L//V. A null payerIdentifier appears as the text null.
	 */
	@Transient
	public String getClientDescriptionText() {
		StringBuilder descriptionText = new StringBuilder();
		int index = 1;
		descriptionText.append( payerIdentifier );
		if (StringUtils.hasText( supplierBillId ) ) {
			descriptionText.append( DESC_SEPARATOR ).append(supplierBillId);
		}
		// txAddDatas can be null after setToNullEmptyCollections; the loop is then skipped and
		// only the payer and bill parts remain.
		if (txAddDatas != null) {
			// Index numbers follow the set's iteration order, which for a HashSet is not insertion
			// order.
			for (TxAddData txAddData : txAddDatas) {
				descriptionText
						.append( DESC_SEPARATOR )
						.append( index )
						.append( DESC_SEPARATOR )
						.append( txAddData.getName() )
						.append( DESC_SEPARATOR )
						.append( txAddData.getLabel() )
						.append( DESC_SEPARATOR )
						.append( txAddData.getValue() );
				index++;
			}
		}
		return descriptionText.toString();
	}

    /**
     * Returns the value of the first additional-data entry whose name equals UserID exactly
     * (case-sensitive) and whose value is not blank. It returns null when the set is null, empty
     * or has no such entry. With several matches, the one returned depends on set iteration order.
     */
    @Transient
    public String getUserId(){
        if (!CollectionUtils.isEmpty(txAddDatas)){
            for (TxAddData txAddData : txAddDatas) {
                if (("UserID").equals(txAddData.getName()) && !org.apache.commons.lang3.StringUtils.isBlank(txAddData.getValue())){
                    return txAddData.getValue();
                }
            }
        }
        return null;
    }
}
