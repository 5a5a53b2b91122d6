/*
 * Maps one name/value entry of an address: a string GUID key, a non-null type and value of up to
 * 1020 characters each, and a required link to its parent Addresses row.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity(name="ADDRESS_FIELDS")
public class AddressFields extends CommonGuidEntity implements Serializable {

    private String guid;
    private Addresses addresses;
    private String type;
    private String value;

    public AddressFields() {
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
     * Owning side of Addresses.addressFieldses, and ADDRESS_GUID is non-null, so this must be set
     * before insert; Addresses.assignParentEntity sets it for every field in its set.
     */
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="ADDRESS_GUID", nullable=false)
    public Addresses getAddresses() {
        return this.addresses;
    }

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }

    @Column(name="TYPE", nullable=false, length=1020)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name="VALUE", nullable=false, length=1020)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
