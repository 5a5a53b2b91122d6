/*
 * Maps one row of PAYMENT_CONFIRMS as a JPA entity. The mapping annotations sit on the getters, so
 * the provider reads and writes each column through the accessors. Each row must point to a
 * PaymentInfos row and may point to a payee bank. It also owns a set of TxConfirmations whose
 * foreign key lives on the child side. Saving or removing a confirmation cascades to those
 * children, but the link column is written only after each child's paymentConfirms is set, which
 * is what assignParentEntity does for the whole graph.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Таблица с подтверждениями об оплате - всегда для одной конкретной оплаты
 * (если несколько, то есть несколько таких строк с одинаковым PAYMENT_INFO_GUID)
 *
 */
@Entity(name = "PAYMENT_CONFIRMS")
public class PaymentConfirms extends CommonGuidEntity implements Serializable {

    private String guid;

    /**
     * Optional: payee_bank_guid is not declared non-null, so a confirmation can be stored without
     * a bank. Both references load lazily, so their first access needs an open session.
     */
    private Banks payeeBank;
    /**
     * Required parent payment, and several confirmations may point to the same one.
     * PAYMENT_INFO_GUID is non-null, so a row cannot be flushed until this is set.
     */
    private PaymentInfos paymentInfos;

    /**
     * Non-null column one character wide.
     */
    private String changeStatus;

    /**
     * INN and KPP are non-null with widths 10 and 9, while the OGRN, KBK and OKATO columns below
     * are nullable with widths 13, 20 and 11.
     */
    private String payeeInn;

    private String payeeKpp;

    private String payeeOgrn;

    private String kbk;

    private String okato;

    private String payeeName;

    /**
     * A plain column up to 50 characters wide, not the key: rows are identified by GUID.
     */
    private String id;

    private String payeeBankAccount;

    /**
     * Starts as an empty set, so a new confirmation can be filled without a null check. The setter
     * can still replace it with null, which assignParentEntity tolerates.
     */
    private Set<TxConfirmations> txConfirmationses = new HashSet<>(0);

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "payee_bank_guid")
    public Banks getPayeeBank() {
        return payeeBank;
    }

    public void setPayeeBank(Banks payeeBank) {
        this.payeeBank = payeeBank;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PAYMENT_INFO_GUID", nullable = false)
    public PaymentInfos getPaymentInfos() {
        return paymentInfos;
    }

    public void setPaymentInfos(PaymentInfos paymentInfos) {
        this.paymentInfos = paymentInfos;
    }

    @Column(name = "CHANGE_STATUS", nullable = false, length = 1)
    public String getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    @Column(name = "PAYEE_INN", nullable = false, length = 10)
    public String getPayeeInn() {
        return payeeInn;
    }

    public void setPayeeInn(String payeeInn) {
        this.payeeInn = payeeInn;
    }

    @Column(name = "PAYEE_KPP", nullable = false, length = 9)
    public String getPayeeKpp() {
        return payeeKpp;
    }

    public void setPayeeKpp(String payeeKpp) {
        this.payeeKpp = payeeKpp;
    }

    @Column(name = "PAYEE_OGRN", length = 13)
    public String getPayeeOgrn() {
        return payeeOgrn;
    }

    public void setPayeeOgrn(String payeeOgrn) {
        this.payeeOgrn = payeeOgrn;
    }

    @Column(name = "KBK", length = 20)
    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "OKATO", length = 11)
    public String getOkato() {
        return okato;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    @Column(name = "payee_name", length = 500)
    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    @Column(name = "id", length = 50)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "payee_bank_account", length = 20)
    public String getPayeeBankAccount() {
        return payeeBankAccount;
    }

    public void setPayeeBankAccount(String payeeBankAccount) {
        this.payeeBankAccount = payeeBankAccount;
    }

    //bi-directional cascade save-update-remove
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentConfirms", cascade = CascadeType.ALL)
    public Set<TxConfirmations> getTxConfirmationses() {
        return txConfirmationses;
    }

    /**
     * Replacing the set swaps the collection that cascade ALL acts on; each element still needs
     * paymentConfirms set, since this side does not own the link (assignParentEntity sets it).
     */
    public void setTxConfirmationses(Set<TxConfirmations> txConfirmationses) {
        this.txConfirmationses = txConfirmationses;
    }

    /**
     * To set up reference to parent directly
     */
    public void assignParentEntity() {
        // Links each transaction confirmation to this record, then delegates to the payment, which
        // re-links its own children and its bank.
        if (getTxConfirmationses() != null) {
            for (TxConfirmations confirmation : getTxConfirmationses()) {
                confirmation.setPaymentConfirms(this);
            }
        }
        // The walk goes upward only. PaymentInfos.assignParentEntity does not visit its
        // paymentConfirmses, so the call never comes back to this object.
        if (getPaymentInfos() != null) {
            getPaymentInfos().assignParentEntity();
        }
    }
}
