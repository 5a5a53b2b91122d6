/*
 * Maps a bank contact row that must belong to one bank through BANK_GUID. The contact has a GUID
 * key and no other mapped data.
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
 * Контакт банка; owns the link to its bank.
 */
@Entity(name = "CONTACTS")
public class Contacts extends CommonGuidEntity implements Serializable {

    private String guid;
    private Banks banks;

    public Contacts() {
    }

    /**
     * No generator is declared, so the GUID has to be set before the contact is inserted.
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
     * The link is required and lazy. A null bank cannot be stored, and the bank itself is loaded
     * only when first read inside a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BANK_GUID", nullable = false)
    public Banks getBanks() {
        return this.banks;
    }

    public void setBanks(Banks banks) {
        this.banks = banks;
    }
}
