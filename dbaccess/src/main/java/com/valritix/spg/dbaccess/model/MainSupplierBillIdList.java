/*
 * Each row ties one supplier bill ID to a transaction through a required TX_GUID link. Since the
 * link is many-to-one, one transaction can own several rows.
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
 * Идентификатор основного начисления, оплачиваемого транзакцией; saved with it by cascade.
 */
@Entity(name = "MAIN_SUPPLIER_BILL_ID_LIST")
public class MainSupplierBillIdList extends CommonGuidEntity implements Serializable {

    private String guid;
    private Transactions transactions;
    private String supplierBillId;

    public MainSupplierBillIdList() {
    }

    /**
     * The key has no generator, so a GUID must be present before the row is inserted.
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
     * This link is required, so a row cannot be stored without its transaction. The lazy fetch
     * defers loading the transaction until it is first read in a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TX_GUID", nullable = false)
    public Transactions getTransactions() {
        return this.transactions;
    }

    public void setTransactions(Transactions transactions) {
        this.transactions = transactions;
    }

    @Column(name = "SUPPLIER_BILL_ID", length = 25)
    public String getSupplierBillId() {
        return this.supplierBillId;
    }

    /**
     * The length of 25 only shapes the DDL. A longer ID reaches the database unchanged and is
     * rejected or cut there.
     */
    public void setSupplierBillId(String supplierBillId) {
        this.supplierBillId = supplierBillId;
    }
}
