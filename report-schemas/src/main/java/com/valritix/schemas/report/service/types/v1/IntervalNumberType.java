/*
 * JAXB binding of a numeric range used as a parameter value, with a required lower bound and an
 * optional upper bound, both BigDecimal so decimal digits keep their exact scale.
 */
package com.valritix.schemas.report.service.types.v1;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The upper bound is optional; the report service puts a very large number in its place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntervalNumberType", propOrder = {
    "numberFrom",
    "numberTo"
})
public class IntervalNumberType {

    @XmlElement(required = true)
    protected BigDecimal numberFrom;
    // Null leaves the numberTo element out of the XML.
    protected BigDecimal numberTo;

    public BigDecimal getNumberFrom() {
        return numberFrom;
    }

    public void setNumberFrom(BigDecimal value) {
        this.numberFrom = value;
    }

    public BigDecimal getNumberTo() {
        return numberTo;
    }

    public void setNumberTo(BigDecimal value) {
        this.numberTo = value;
    }

}
