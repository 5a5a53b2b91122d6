package com.valritix.spg.dbaccess.model;

/**
 * Reference entities keyed by a string code.
 */
public interface CodedEntity {

    /**
     * In CommissionTypes and PartnerTypes the code is the primary key, at most 36 characters long.
     */
    public String getCode();
}
