/*
 * Maps one address row keyed by a string GUID, with an optional kind, a required view text,
 * comments and an optional link to TxSupplierOrgInfos. It holds two inverse one-to-many sets: the
 * banks at this address, and the address fields, which are cascaded. Before saving,
 * assignParentEntity points every field back here, and setToNullEmptyCollections replaces an empty
 * field set with null.
 */
package com.valritix.spg.dbaccess.model;

import com.valritix.spg.common.model.NullEmptyCollections;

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

import org.springframework.util.CollectionUtils;

@Entity(name="ADDRESSES")
public class Addresses extends CommonGuidEntity implements Serializable, NullEmptyCollections {

    private String guid;
    private TxSupplierOrgInfos txSupplierOrgInfos;
    private String kind;
    private String view;
    private String comments;
    private Set<Banks> bankses = new HashSet<Banks>(0);
    private Set<AddressFields> addressFieldses = new HashSet<AddressFields>(0);

    public Addresses() {
    }

    @Id

    @Column(name="GUID", unique=true, nullable=false, length=144)
    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="TX_SOI_GUID")
    public TxSupplierOrgInfos getTxSupplierOrgInfos() {
        return this.txSupplierOrgInfos;
    }

    public void setTxSupplierOrgInfos(TxSupplierOrgInfos txSupplierOrgInfos) {
        this.txSupplierOrgInfos = txSupplierOrgInfos;
    }

    @Column(name="KIND", length=4)
    public String getKind() {
        return this.kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Column(name="ADDRESS_VIEW", nullable=false, length=1020)
    public String getView() {
        return this.view;
    }

    public void setView(String view) {
        this.view = view;
    }

    @Column(name="COMMENTS", length=4000)
    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Not cascaded and mapped by Banks.addresses, so the link is stored only from the bank side;
     * adding a bank to this set alone writes nothing to the database.
     */
    @OneToMany(fetch=FetchType.LAZY, mappedBy="addresses")
    public Set<Banks> getBankses() {
        return this.bankses;
    }

    public void setBankses(Set<Banks> bankses) {
        this.bankses = bankses;
    }

    @OneToMany(fetch=FetchType.LAZY, mappedBy="addresses", cascade={CascadeType.ALL})
    public Set<AddressFields> getAddressFieldses() {
        return this.addressFieldses;
    }

    public void setAddressFieldses(Set<AddressFields> addressFieldses) {
        this.addressFieldses = addressFieldses;
    }


    /**
     * Needed because the cascaded fields own the ADDRESS_GUID column, so a field left without its
     * parent breaks that non-null join column on insert. A null set is skipped.
     */
    public void assignParentEntity(){
        if (getAddressFieldses() != null) {
            for (AddressFields field : getAddressFieldses()) {
                field.setAddresses(this);
            }
        }
    }

    /**
     * Only the field set is touched; banks stay as they are. Example: a new address with no fields
     * added ends with addressFieldses null, and so does one whose set was already null.
     */
    public void setToNullEmptyCollections(){
        if (CollectionUtils.isEmpty(getAddressFieldses())){
            this.addressFieldses = null;
        }
    }
}
