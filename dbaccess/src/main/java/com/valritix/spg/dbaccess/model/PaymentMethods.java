package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * Способ оплаты. Methods are shown in order of weight; weights are consecutive integers so that a
 * method can swap places with its neighbour.
 */
@Entity(name = "PAYMENT_METHODS")
public class PaymentMethods extends CommonGuidEntity implements Serializable {

    private String guid;
    private String name;
    private boolean active;
    private int weight;
    /**
     * Starts empty, so getPartners never returns null for a new method.
     */
    private Set<Partners> partners = new HashSet<Partners>(0);

    public PaymentMethods() {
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

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as a one-digit number, like Partners.active.
     */
    @Column(name = "ACTIVE", nullable = false, precision = 1, scale = 0)
    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Not unique: swapping two weights updates one row before the other.
     */
    @Column(name = "WEIGHT", nullable = false)
    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Inverse side of Partners.paymentMethods.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentMethods")
    public Set<Partners> getPartners() {
        return this.partners;
    }

    /**
     * This side is inverse, so replacing the set does not change any partner's
     * PAYMENT_METHOD_GUID; the link is written through Partners.setPaymentMethods.
     */
    public void setPartners(Set<Partners> partners) {
        this.partners = partners;
    }
}
