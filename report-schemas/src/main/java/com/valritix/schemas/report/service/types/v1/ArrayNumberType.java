/*
 * JAXB binding of a list of decimal numbers written as repeated number elements;
 * ParameterValueType holds it as the number-array kind of a parameter value.
 */
package com.valritix.schemas.report.service.types.v1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayNumberType", propOrder = {
    "number"
})
public class ArrayNumberType {

    // Left null until getNumber is first called, so an untouched object writes no number elements.
    protected List<BigDecimal> number;

    // Live list, created on first access; there is no setter.
    public List<BigDecimal> getNumber() {
        if (number == null) {
            number = new ArrayList<BigDecimal>();
        }
        return this.number;
    }

}
