/*
 * Maps a supplier's bank account row. Each row belongs to one TX_SUPPLIER_ORG_INFOS row through
 * TX_SOI_GUID and may point to a bank through BANK_GUID. Both links are loaded lazily. The GUID
 * key has no generator, so it must hold a value before the row is inserted.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Счет получателя платежа в банке.
 */
@Entity(name = "ACCOUNTS")
public class Accounts extends CommonGuidEntity implements Serializable {

    private String guid;
    private TxSupplierOrgInfos txSupplierOrgInfos;
    private Banks banks;
    private String account;

    public Accounts() {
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
     * This link is required: with nullable = false, a null supplier cannot be stored. The LAZY
     * fetch may hand back an uninitialised proxy, so reading its fields needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TX_SOI_GUID", nullable = false)
    public TxSupplierOrgInfos getTxSupplierOrgInfos() {
        return this.txSupplierOrgInfos;
    }

    public void setTxSupplierOrgInfos(TxSupplierOrgInfos txSupplierOrgInfos) {
        this.txSupplierOrgInfos = txSupplierOrgInfos;
    }

    /**
     * Not cascaded: the bank is saved before the account.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BANK_GUID")
    public Banks getBanks() {
        return this.banks;
    }

    public void setBanks(Banks banks) {
        this.banks = banks;
    }

    /**
     * Account number.
     */
    @Column(name = "ACCOUNT", length = 20)
    public String getAccount() {
        return this.account;
    }

    /**
     * The column length of 20 only shapes generated DDL. Hibernate neither cuts nor checks a
     * longer number before sending it.
     */
    public void setAccount(String account) {
        this.account = account;
    }
}
