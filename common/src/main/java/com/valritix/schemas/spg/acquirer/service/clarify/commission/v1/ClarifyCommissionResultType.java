/*
 * JAXB-bound result of a commission query. JAXB fills and reads the fields directly through field
 * access, writing result before amount as propOrder fixes. The getters and setters only store and
 * return values and check nothing.
 */
package com.valritix.schemas.spg.acquirer.service.clarify.commission.v1;

import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The acquirer's answer to a commission query: the outcome and the commission in roubles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClarifyCommissionResultType", propOrder = {
    "result",
    "amount"
})
public class ClarifyCommissionResultType {

    // Required in the schema, but the setter does not check it, so a null result can still be set.
    @XmlElement(required = true)
    protected ResultResponseType result;
    protected BigDecimal amount;

    public ResultResponseType getResult() {
        return result;
    }

    public void setResult(ResultResponseType value) {
        this.result = value;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

}
