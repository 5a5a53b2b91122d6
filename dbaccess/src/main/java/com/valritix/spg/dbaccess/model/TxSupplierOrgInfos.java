/*
 * Maps the payee organisation details recorded for one transaction: its registration codes and a
 * set of Accounts that cascade with it on every operation. The Accounts side holds the foreign
 * key, so assignParentEntity must run before save for the accounts to be linked to this row.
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
import javax.persistence.OneToMany;

/**
 * Реквизиты получателя платежа (организации-поставщика) одной транзакции. Its accounts are saved
 * with it by cascade.
 */
@Entity(name = "TX_SUPPLIER_ORG_INFOS")
public class TxSupplierOrgInfos extends CommonGuidEntity implements Serializable {

    private String guid;
    private String name;
    private String inn;
    private String kpp;
    private String ogrn;
    private String okato;
    private Set<Accounts> accountses = new HashSet<Accounts>(0);

    public TxSupplierOrgInfos() {
    }

    /**
     * The key holds up to 144 characters, wider than the 36 used by the GUID keys of the other
     * CommonGuidEntity subclasses shown.
     */
    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 144)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Column(name = "NAME", length = 1020)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The column lengths cap each code: inn 12, kpp 9, ogrn 15 and okato 11 characters; name
     * allows 1020.
     */
    @Column(name = "INN", length = 12)
    public String getInn() {
        return this.inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    @Column(name = "KPP", length = 9)
    public String getKpp() {
        return this.kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    @Column(name = "OGRN", length = 15)
    public String getOgrn() {
        return this.ogrn;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    @Column(name = "OKATO", length = 11)
    public String getOkato() {
        return this.okato;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    /**
     * Cascade ALL; each account must point back here, which assignParentEntity does.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "txSupplierOrgInfos", cascade = CascadeType.ALL)
    public Set<Accounts> getAccountses() {
        return this.accountses;
    }

    /**
     * Replacing the set does not link the new accounts, so assignParentEntity must be called
     * afterwards.
     */
    public void setAccountses(Set<Accounts> accountses) {
        this.accountses = accountses;
    }

    /**
     * Points every account back to this record so TX_SOI_GUID gets filled on save.
     */
    public void assignParentEntity() {
        // A null set is skipped and an empty one does nothing. Otherwise each account's back
        // reference is set to this record, replacing any earlier parent, and nothing is saved
        // here.
        if (getAccountses() != null) {
            for (Accounts account : getAccountses()) {
                account.setTxSupplierOrgInfos(this);
            }
        }
    }
}
