/*
 * JAXB-bound wrapper around one optional commission element; JAXB reads and writes the field
 * itself, and the accessors only get and set it.
 */
package com.valritix.schemas.spg.acquirer.service.receive.commission.v1;

import com.valritix.schemas.spg.service.common.v1.CommissionType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The acquirer's current commission; absent when it has none to report.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceiveCommissionResultType", propOrder = {
    "commission"
})
public class ReceiveCommissionResultType {

    // Left null when there is nothing to report; a null value means no commission element is
    // written.
    protected CommissionType commission;

    public CommissionType getCommission() {
        return commission;
    }

    public void setCommission(CommissionType value) {
        this.commission = value;
    }

}
