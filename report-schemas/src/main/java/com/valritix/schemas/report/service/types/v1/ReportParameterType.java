/*
 * JAXB binding of one named report parameter: the name and the value holder are both required, and
 * the holder carries the actual value in whichever of its fields is set.
 */
package com.valritix.schemas.report.service.types.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportParameterType", propOrder = {
    "name",
    "value"
})
public class ReportParameterType {

    @XmlElement(required = true)
    protected String name;
    // A ParameterValueType with no field set still writes an empty value element.
    @XmlElement(required = true)
    protected ParameterValueType value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ParameterValueType getValue() {
        return value;
    }

    public void setValue(ParameterValueType value) {
        this.value = value;
    }

}
