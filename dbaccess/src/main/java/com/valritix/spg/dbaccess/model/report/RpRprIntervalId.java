/*
 * Embeddable composite key of RP_RPR_INTERVAL: the parameter GUID, the bound's name and its
 * sequence number. equals and hashCode compare all three fields by value, which Hibernate needs to
 * match rows to entities in a session and to use keys in hashed collections. The fields are
 * mutable, so a key must not be changed once it is in use as a map or set key.
 */
package com.valritix.spg.dbaccess.model.report;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Key of RP_RPR_INTERVAL: the owning parameter, the bound's parameter name and its sequence number
 * (1 for the lower bound, 2 for the upper).
 */
@Embeddable
public class RpRprIntervalId implements java.io.Serializable {

    private String rprGuid;
    private String name;
    /**
     * A primitive byte, so an unset key has sequence 0 rather than 1 or 2. The column allows a
     * single digit.
     */
    private byte seqNumber;

    public RpRprIntervalId() {
    }

    @Column(name = "RPR_GUID", nullable = false, length = 36)
    public String getRprGuid() {
        return this.rprGuid;
    }

    public void setRprGuid(String rprGuid) {
        this.rprGuid = rprGuid;
    }

    @Column(name = "NAME", nullable = false, length = 50)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "SEQ_NUMBER", nullable = false, precision = 1, scale = 0)
    public byte getSeqNumber() {
        return this.seqNumber;
    }

    public void setSeqNumber(byte seqNumber) {
        this.seqNumber = seqNumber;
    }

    /**
     * Compares the two strings null-safely and the byte directly. instanceof also admits
     * subclasses, and two keys with all fields null and the same sequence are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RpRprIntervalId)) {
            return false;
        }
        RpRprIntervalId castOther = (RpRprIntervalId) other;
        return (getRprGuid() == null ? castOther.getRprGuid() == null : getRprGuid().equals(castOther.getRprGuid()))
                && (getName() == null ? castOther.getName() == null : getName().equals(castOther.getName()))
                && getSeqNumber() == castOther.getSeqNumber();
    }

    /**
     * Folds the fields with 17 and 37 in the same order as equals, so equal keys hash alike.
     * Example: both strings null and sequence 1 give 17, then 629, then 23273, then 37×23273+1 =
     * 861102.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + (getRprGuid() == null ? 0 : getRprGuid().hashCode());
        result = 37 * result + (getName() == null ? 0 : getName().hashCode());
        result = 37 * result + getSeqNumber();
        return result;
    }
}
