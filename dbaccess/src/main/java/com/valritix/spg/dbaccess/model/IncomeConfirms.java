/*
 * Maps one row of INCOME_CONFIRMS: a confirmation keyed by a string GUID, with a change status, a
 * document number and date, payee INN and KPP, KBK and OKATO codes and an insert timestamp. It
 * owns two cascaded child sets, payment infos and transaction confirmations, whose side of each
 * relation holds the foreign key. Callers build the tree, call assignParentEntity so every child
 * points back here, then save this record to insert the children with it.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity(name = "INCOME_CONFIRMS")
public class IncomeConfirms extends CommonUpdateableEntity implements
        Serializable {

    private String guid;
    private String changeStatus;
    private String consDocNumber;
    private Date consDocDate;
    private String payeeInn;
    private String payeeKpp;
    private String kbk;
    private String okato;
    private Date insertDate;
    /**
     * Both child sets start empty, so a new record cascades nothing until children are added; the
     * null checks in assignParentEntity matter only after a setter stores null.
     */
    private Set<PaymentInfos> paymentInfoses = new HashSet<PaymentInfos>(0);
    private Set<TxConfirmations> txConfirmationses = new HashSet<TxConfirmations>(
            0);

    public IncomeConfirms() {
        super();
    }

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Single-character, non-null status; nothing here limits which characters are allowed.
     */
    @Column(name = "CHANGE_STATUS", nullable = false, length = 1)
    public String getChangeStatus() {
        return this.changeStatus;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    @Column(name = "CONS_DOC_NUMBER", length = 36)
    public String getConsDocNumber() {
        return this.consDocNumber;
    }

    public void setConsDocNumber(String consDocNumber) {
        this.consDocNumber = consDocNumber;
    }

    /**
     * Mapped as DATE, so only the day is stored and the time part is dropped on write, unlike
     * insertDate, which keeps full TIMESTAMP precision.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "CONS_DOC_DATE", nullable = false, length = 7)
    public Date getConsDocDate() {
        return this.consDocDate;
    }

    public void setConsDocDate(Date consDocDate) {
        this.consDocDate = consDocDate;
    }

    /**
     * INN, KPP, KBK and OKATO are all non-null with widths 10, 9, 20 and 11; the setters check
     * neither null nor length, so a bad value fails only when the row is written.
     */
    @Column(name = "PAYEE_INN", nullable = false, length = 10)
    public String getPayeeInn() {
        return this.payeeInn;
    }

    public void setPayeeInn(String payeeInn) {
        this.payeeInn = payeeInn;
    }

    @Column(name = "PAYEE_KPP", nullable = false, length = 9)
    public String getPayeeKpp() {
        return this.payeeKpp;
    }

    public void setPayeeKpp(String payeeKpp) {
        this.payeeKpp = payeeKpp;
    }

    @Column(name = "KBK", nullable = false, length = 20)
    public String getKbk() {
        return this.kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "OKATO", nullable = false, length = 11)
    public String getOkato() {
        return this.okato;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    /**
     * PaymentInfos.incomeConfirms is the owning side, so a payment info added here without that
     * back-reference is cascaded without the foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "incomeConfirms", cascade = { CascadeType.ALL })
    public Set<PaymentInfos> getPaymentInfoses() {
        return this.paymentInfoses;
    }

    public void setPaymentInfoses(Set<PaymentInfos> paymentInfoses) {
        this.paymentInfoses = paymentInfoses;
    }

    /**
     * Cascaded; each confirmation needs its incomeConfirms property, which assignParentEntity sets.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "incomeConfirms", cascade = { CascadeType.ALL })
    public Set<TxConfirmations> getTxConfirmationses() {
        return this.txConfirmationses;
    }

    public void setTxConfirmationses(Set<TxConfirmations> txConfirmationses) {
        this.txConfirmationses = txConfirmationses;
    }

    /**
     * Links each transaction confirmation and each payment info to this record and then lets each
     * payment info link its own children, so the whole tree has its references set before one
     * cascading save.
     */
    public void assignParentEntity(){
        if (getTxConfirmationses() != null) {
            for (TxConfirmations confirmation : getTxConfirmationses()) {
                confirmation.setIncomeConfirms(this);
            }
        }
        if (getPaymentInfoses() != null) {
            for (PaymentInfos data : getPaymentInfoses()) {
                // The back-reference is set before data.assignParentEntity runs, so the payment
                // info already points to this record when it links its own children.
                data.setIncomeConfirms(this);
                data.assignParentEntity();
            }
        }
    }

}
