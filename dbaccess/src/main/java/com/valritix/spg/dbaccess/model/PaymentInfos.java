/*
 * Maps one row of PAYMENT_INFOS as a JPA entity whose annotations sit on the getters, so the
 * provider reads and writes through the accessors. The row may reference a bank, a budget index
 * and an income confirmation, all fetched lazily. It is the inverse side of two one-to-many links,
 * add-data rows and payment confirmations, and neither link cascades, so children are saved
 * separately. assignParentEntity sets the add-data back-references and passes the call on to the
 * bank. It is the middle step of the chain that PaymentConfirms.assignParentEntity starts.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.math.BigDecimal;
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

/**
 * Таблица с информацией об оплатах (результат оплат)
 * Fields payerPa - payer personal areas
 * transKind, transContent - Transaction kind and content
 *
 */
@Entity(name = "PAYMENT_INFOS")
public class PaymentInfos extends CommonUpdateableEntity implements Serializable {

    /**
     * Primary key of up to 144 characters, wider than the 36 used by PaymentConfirms. setGuid
     * overrides the CommonUpdateableEntity setter and stores the value here.
     */
    private String guid;
    /**
     * The three references below map to nullable join columns, so a payment can be stored without
     * any of them. They load lazily and need an open session on first access.
     */
    private Banks banks;
    private BudgetIndexes budgetIndexes;
    private IncomeConfirms incomeConfirms;

    /**
     * The text columns from here on carry fixed widths, but this class checks no length. The
     * widths only reach the schema, so an over-long value is left to the database.
     */
    private String supplierBillId;

    private String applicationId;

    private String narrative;

    /**
     * Required. Precision 22 and scale 0 give a column of whole numbers up to 22 digits: 150000
     * fits, while a fractional part has no digits to go into.
     */
    private BigDecimal amount;

    /**
     * Required and stored as a full timestamp. The length 7 on its column has no effect, because
     * JPA applies length only to string columns.
     */
    private java.util.Date paymentDate;

    private String systemIdentifier;
    private String payerIdentifier;

    /**
     * Required, with date and time kept. Its setter overrides the one in CommonUpdateableEntity,
     * so code working through that base type writes this field.
     */
    private java.util.Date insertDate;
    /**
     * receiptDate and the other DATE-typed fields (accDocDate, maturityDate, docDispatchDate,
     * partialPaytAccDocDate) keep only the day. A value holding 14:30 reads back with the time
     * part zeroed, and their length 13 is ignored as for the timestamp above.
     */
    private java.util.Date receiptDate;

    private String accDocNo;

    private java.util.Date accDocDate;

    private String payerName;

    private String payerAccount;

    /**
     * No length is given, so the column takes the JPA default width of 255.
     */
    private String other;

    private String ufk;

    private String receiptServicesIdent;

    private String payerPa;

    /**
     * Two characters wide. The partial-payment counterpart partialPaytTransKind uses the same
     * width, just as transContent and partialPaytTransContent share 16.
     */
    private String transKind;

    private String transContent;

    /**
     * paytCondition, acptTerm and partialPaytSumResidual are boxed Integers. A missing value
     * therefore stays null instead of becoming 0, and the mapped columns are nullable.
     */
    private Integer paytCondition;

    private Integer acptTerm;

    private java.util.Date maturityDate;

    private java.util.Date docDispatchDate;

    private String esiaId;

    /**
     * Single-character column.
     */
    private String priority;

    /**
     * The partial-payment fields mostly reuse their counterparts' widths: kind 2, content 16 and
     * document number 6. The partial number itself is only 3 wide.
     */
    private String partialPaytNo;

    private String partialPaytTransKind;

    private String partialPaytTransContent;

    private Integer partialPaytSumResidual;

    private String partialPaytAccDocNo;

    private java.util.Date partialPaytAccDocDate;

    /**
     * Both sets start empty and are the inverse sides (mappedBy paymentInfos) of their links.
     * Adding an element here writes nothing by itself: the child's paymentInfos decides the
     * foreign key, and with no cascade each child must be persisted on its own.
     */
    private Set<PaymentInfoAddData> paymentInfoAddDatas = new HashSet<>(0);
    private Set<PaymentConfirms> paymentConfirmses = new HashSet<>(0);

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 144)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BANK_GUID")
    public Banks getBanks() {
        return this.banks;
    }

    public void setBanks(Banks banks) {
        this.banks = banks;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BUDGET_INDEX_GUID")
    public BudgetIndexes getBudgetIndexes() {
        return this.budgetIndexes;
    }

    public void setBudgetIndexes(BudgetIndexes budgetIndexes) {
        this.budgetIndexes = budgetIndexes;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "INCOME_INFO_GUID")
    public IncomeConfirms getIncomeConfirms() {
        return incomeConfirms;
    }

    public void setIncomeConfirms(IncomeConfirms incomeConfirms) {
        this.incomeConfirms = incomeConfirms;
    }

    @Column(name = "SUPPLIER_BILL_ID", length = 25)
    public String getSupplierBillId() {
        return supplierBillId;
    }

    public void setSupplierBillId(String supplierBillId) {
        this.supplierBillId = supplierBillId;
    }

    @Column(name = "APPLICATION_ID", length = 80)
    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Column(name = "NARRATIVE", length = 1020)
    public String getNarrative() {
        return this.narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    @Column(name = "AMOUNT", nullable = false, precision = 22, scale = 0)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "PAYMENT_DATE", nullable = false, length = 7)
    public java.util.Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(java.util.Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    @Column(name = "SYSTEM_IDENTIFIER", length = 144)
    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    public void setSystemIdentifier(String systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }

    @Column(name = "PAYER_IDENTIFIER", length = 100)
    public String getPayerIdentifier() {
        return payerIdentifier;
    }

    public void setPayerIdentifier(String payerIdentifier) {
        this.payerIdentifier = payerIdentifier;
    }

    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public java.util.Date getInsertDate() {
        return insertDate;
    }

    @Override
    public void setInsertDate(java.util.Date insertDate) {
        this.insertDate = insertDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "receipt_date", length = 13)
    public java.util.Date getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(java.util.Date receiptDate) {
        this.receiptDate = receiptDate;
    }

    @Column(name = "acc_doc_no", length = 6)
    public String getAccDocNo() {
        return accDocNo;
    }

    public void setAccDocNo(String accDocNo) {
        this.accDocNo = accDocNo;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "acc_doc_date", length = 13)
    public java.util.Date getAccDocDate() {
        return accDocDate;
    }

    public void setAccDocDate(java.util.Date accDocDate) {
        this.accDocDate = accDocDate;
    }

    @Column(name = "payer_name", length = 160)
    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    @Column(name = "payer_account", length = 20)
    public String getPayerAccount() {
        return payerAccount;
    }

    public void setPayerAccount(String payerAccount) {
        this.payerAccount = payerAccount;
    }

    @Column(name = "other")
    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Column(name = "ufk", length = 36)
    public String getUfk() {
        return ufk;
    }

    public void setUfk(String ufk) {
        this.ufk = ufk;
    }

    @Column(name = "receipt_services_ident", length = 25)
    public String getReceiptServicesIdent() {
        return receiptServicesIdent;
    }

    public void setReceiptServicesIdent(String receiptServicesIdent) {
        this.receiptServicesIdent = receiptServicesIdent;
    }

    @Column(name = "payer_pa", length = 50)
    public String getPayerPa() {
        return payerPa;
    }

    public void setPayerPa(String payerPa) {
        this.payerPa = payerPa;
    }

    @Column(name = "trans_kind", length = 2)
    public String getTransKind() {
        return transKind;
    }

    public void setTransKind(String transKind) {
        this.transKind = transKind;
    }

    @Column(name = "trans_content", length = 16)
    public String getTransContent() {
        return transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    @Column(name = "payt_condition")
    public Integer getPaytCondition() {
        return paytCondition;
    }

    public void setPaytCondition(Integer paytCondition) {
        this.paytCondition = paytCondition;
    }

    @Column(name = "acpt_term")
    public Integer getAcptTerm() {
        return acptTerm;
    }

    public void setAcptTerm(Integer acptTerm) {
        this.acptTerm = acptTerm;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "maturity_date", length = 13)
    public java.util.Date getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(java.util.Date maturityDate) {
        this.maturityDate = maturityDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "doc_dispatch_date", length = 13)
    public java.util.Date getDocDispatchDate() {
        return docDispatchDate;
    }

    public void setDocDispatchDate(java.util.Date docDispatchDate) {
        this.docDispatchDate = docDispatchDate;
    }

    @Column(name = "ESIA_ID", length = 10)
    public String getEsiaId() {
        return esiaId;
    }

    public void setEsiaId(String esiaId) {
        this.esiaId = esiaId;
    }

    @Column(name = "priority", length = 1)
    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    @Column(name = "partial_payt_no", length = 3)
    public String getPartialPaytNo() {
        return partialPaytNo;
    }

    public void setPartialPaytNo(String partialPaytNo) {
        this.partialPaytNo = partialPaytNo;
    }

    @Column(name = "partial_payt_trans_kind", length = 2)
    public String getPartialPaytTransKind() {
        return partialPaytTransKind;
    }

    public void setPartialPaytTransKind(String partialPaytTransKind) {
        this.partialPaytTransKind = partialPaytTransKind;
    }

    @Column(name = "PARTIAL_PAYT_TRANS_CONTENT", length = 16)
    public String getPartialPaytTransContent() {
        return partialPaytTransContent;
    }

    public void setPartialPaytTransContent(String partialPaytTransContent) {
        this.partialPaytTransContent = partialPaytTransContent;
    }

    @Column(name = "partial_payt_sum_residual")
    public Integer getPartialPaytSumResidual() {
        return partialPaytSumResidual;
    }

    public void setPartialPaytSumResidual(Integer partialPaytSumResidual) {
        this.partialPaytSumResidual = partialPaytSumResidual;
    }

    @Column(name = "partial_payt_acc_doc_no", length = 6)
    public String getPartialPaytAccDocNo() {
        return partialPaytAccDocNo;
    }

    public void setPartialPaytAccDocNo(String partialPaytAccDocNo) {
        this.partialPaytAccDocNo = partialPaytAccDocNo;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "partial_payt_acc_doc_date", length = 13)
    public java.util.Date getPartialPaytAccDocDate() {
        return partialPaytAccDocDate;
    }

    public void setPartialPaytAccDocDate(java.util.Date partialPaytAccDocDate) {
        this.partialPaytAccDocDate = partialPaytAccDocDate;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentInfos")
    public Set<PaymentInfoAddData> getPaymentInfoAddDatas() {
        return paymentInfoAddDatas;
    }

    public void setPaymentInfoAddDatas(Set<PaymentInfoAddData> paymentInfoAddDatas) {
        this.paymentInfoAddDatas = paymentInfoAddDatas;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentInfos")
    public Set<PaymentConfirms> getPaymentConfirmses() {
        return paymentConfirmses;
    }

    public void setPaymentConfirmses(Set<PaymentConfirms> paymentConfirmses) {
        this.paymentConfirmses = paymentConfirmses;
    }

    /**
     * To set up reference to parent directly
     */
    public void assignParentEntity() {
        // The null check is needed because the setter accepts null even though the field starts as
        // an empty set.
        if (getPaymentInfoAddDatas() != null) {
            for (PaymentInfoAddData addData : getPaymentInfoAddDatas()) {
                // Sets the owning side, so each add-data row writes this payment's key when it is
                // flushed.
                addData.setPaymentInfos(this);
            }
        }

        // Skipped when no bank is attached. Otherwise the chain continues into the bank's own
        // linking.
        if (banks != null) {
            banks.assignParentEntity();
        }
    }
}
