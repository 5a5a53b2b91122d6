package com.valritix.schemas.spg.service.common.v1;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A partner's commission: the type code (FXPR fixed percent, FXAM fixed amount, CMMM percent with
 * minimum and maximum) and the values that type uses. Mapped by Dozer onto the Commissions entity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommissionType", propOrder = {
    "type",
    "amount",
    "percent",
    "minAmount",
    "maxAmount"
})
public class CommissionType {

    // Only type is required. Amount, percent, minAmount and maxAmount are all optional, and a null
    // one is left out, so which values appear depends on the type code and is not checked by this
    // class.
    @XmlElement(required = true)
    protected String type;
    // BigDecimal keeps the value with the scale it was sent in, and this class applies no
    // rounding.
    protected BigDecimal amount;
    protected BigDecimal percent;
    protected BigDecimal minAmount;
    protected BigDecimal maxAmount;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal value) {
        this.percent = value;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal value) {
        this.minAmount = value;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal value) {
        this.maxAmount = value;
    }

}
