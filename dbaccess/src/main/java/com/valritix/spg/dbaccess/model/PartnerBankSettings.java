/*
 * Maps one bank-details row onto a partner that shares its primary key. The caller does not choose
 * the id: the foreign generator copies it from the associated Partners object when the row is
 * saved. For that reason setPartners must be called before the entity is persisted. The lazy
 * one-to-one join reuses that same key and has no separate foreign-key column.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Банковские реквизиты участника (PARTNER_BANK_SETTINGS); the key is the partner id.
 */
@Entity(name = "PARTNER_BANK_SETTINGS")
public class PartnerBankSettings implements Serializable {

    private String partnerId;
    private Partners partners;
    private String name;
    private String corrAccount;
    private String bik;
    private String swift;

    public PartnerBankSettings() {
    }

    /**
     * The foreign strategy reads the id of the object held in the partners property, so with
     * partners unset there is no key to copy. The 144-character length matches a partner id, not
     * the 36-character GUID keys used elsewhere in this package.
     */
    @GenericGenerator(name = "partnerIdGenerator", strategy = "foreign",
            parameters = @Parameter(name = "property", value = "partners"))
    @Id
    @GeneratedValue(generator = "partnerIdGenerator")
    @Column(name = "PARTNER_ID", unique = true, nullable = false, length = 144)
    public String getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Lazy, so reading bank details does not load the partner until getPartners is called inside
     * an open session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public Partners getPartners() {
        return this.partners;
    }

    public void setPartners(Partners partners) {
        this.partners = partners;
    }

    /**
     * The name, corrAccount, bik and swift columns are all nullable and capped at 200, 80, 36 and
     * 48 characters.
     */
    @Column(name = "NAME", length = 200)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "CORR_ACCOUNT", length = 80)
    public String getCorrAccount() {
        return this.corrAccount;
    }

    public void setCorrAccount(String corrAccount) {
        this.corrAccount = corrAccount;
    }

    @Column(name = "BIK", length = 36)
    public String getBik() {
        return this.bik;
    }

    public void setBik(String bik) {
        this.bik = bik;
    }

    @Column(name = "SWIFT", length = 48)
    public String getSwift() {
        return this.swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }
}
