/*
 * Maps one bank row keyed by a string GUID: name, correspondent account, BIK and SWIFT code, plus
 * an optional link to the Addresses row it belongs to. Contacts, accounts and payment infos are
 * inverse, uncascaded sets mapped by their banks property. assignParentEntity and
 * setToNullEmptyCollections act on contacts alone, so the other two sets keep whatever
 * back-references and values callers gave them.
 */
package com.valritix.spg.dbaccess.model;

import com.valritix.spg.common.model.NullEmptyCollections;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.springframework.util.CollectionUtils;

@Entity(name="BANKS")
public class Banks extends CommonGuidEntity implements Serializable, NullEmptyCollections {

    private String guid;
    private Addresses addresses;
    private String name;
    private String correspondentBankAccount;
    private String bik;
    private String swift;
    /**
     * All three sets start empty rather than null; only contacts can be turned into null, by
     * setToNullEmptyCollections.
     */
    private Set<Contacts> contacts = new HashSet<Contacts>(0);
    private Set<Accounts> accounts = new HashSet<Accounts>(0);
    private Set<PaymentInfos> paymentInfos = new HashSet<PaymentInfos>(0);

    public Banks() {
    }

    @Id

    @Column(name="GUID", unique=true, nullable=false, length=144)
    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Owning side of Addresses.bankses; ADDRESS_GUID is nullable, so a bank may exist with no
     * address.
     */
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="ADDRESS_GUID")
    public Addresses getAddresses() {
        return this.addresses;
    }

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }

    @Column(name="NAME", length=200)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name="CORRESPONDENT_BANK_ACCOUNT", length=80)
    public String getCorrespondentBankAccount() {
        return this.correspondentBankAccount;
    }

    public void setCorrespondentBankAccount(String correspondentBankAccount) {
        this.correspondentBankAccount = correspondentBankAccount;
    }

    @Column(name="BIK", length=36)
    public String getBik() {
        return this.bik;
    }

    public void setBik(String bik) {
        this.bik = bik;
    }

    @Column(name="SWIFT", length=48)
    public String getSwift() {
        return this.swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    /**
     * No cascade here, so contacts must be saved on their own; assignParentEntity only fills in
     * their banks reference.
     */
    @OneToMany(fetch=FetchType.LAZY, mappedBy="banks")
    public Set<Contacts> getContacts() {
        return this.contacts;
    }

    public void setContacts(Set<Contacts> contacts) {
        this.contacts = contacts;
    }

    @OneToMany(fetch=FetchType.LAZY, mappedBy="banks")
    public Set<Accounts> getAccounts() {
        return this.accounts;
    }

    public void setAccounts(Set<Accounts> accounts) {
        this.accounts = accounts;
    }

    @OneToMany(fetch=FetchType.LAZY, mappedBy="banks")
    public Set<PaymentInfos> getPaymentInfos() {
        return this.paymentInfos;
    }

    public void setPaymentInfos(Set<PaymentInfos> paymentInfos) {
        this.paymentInfos = paymentInfos;
    }


    public void assignParentEntity() {
        if (getContacts() != null) {
            for (Contacts contact : getContacts()) {
                contact.setBanks(this);
            }
        }
    }

    /**
     * Example: a bank with no contacts ends with contacts null, while empty accounts and payment
     * info sets are left as empty sets.
     */
    public void setToNullEmptyCollections() {
        if (CollectionUtils.isEmpty(getContacts())) {
            this.contacts = null;
        }
    }
}
