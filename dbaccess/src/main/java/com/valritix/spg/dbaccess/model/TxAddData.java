/*
 * Maps one named extra field of a transaction, with an optional display label and value; many rows
 * can hang off one Transactions row through TX_GUID.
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
 * Дополнительное поле платежа (name, label, value), saved with its transaction by cascade.
 */
@Entity(name = "TX_ADD_DATA")
public class TxAddData extends CommonGuidEntity implements Serializable {

    private String guid;
    private Transactions transactions;
    private String name;
    private String label;
    private String value;

    public TxAddData() {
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
     * Required and lazy: each field must have its transaction set before save, and the transaction
     * is fetched only on access inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TX_GUID", nullable = false)
    public Transactions getTransactions() {
        return this.transactions;
    }

    public void setTransactions(Transactions transactions) {
        this.transactions = transactions;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nullable, unlike name, and no length is set.
     */
    @Column(name = "LABEL")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Up to 1000 characters, and may be null.
     */
    @Column(name = "VALUE", length = 1000)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
