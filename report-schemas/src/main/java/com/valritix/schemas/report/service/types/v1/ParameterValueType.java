/*
 * JAXB binding of a report parameter's value, with one field for each kind of value: boolean,
 * number, string and date, the two array wrappers and the two interval types. Field access means
 * JAXB reads and writes the fields directly, so the accessors serve only Java callers and
 * propOrder alone fixes the element order. A reader tells the kind of a value by which field is
 * non-null.
 */
package com.valritix.schemas.report.service.types.v1;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A choice: at most one of the value fields is set, the one matching the parameter's type. A null
 * field omits its element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterValueType", propOrder = {
    "booleanValue",
    "numberValue",
    "stringValue",
    "dateValue",
    "arrayNumberValue",
    "arrayStringValue",
    "intervalDateValue",
    "intervalNumberValue"
})
public class ParameterValueType {

    // Boxed so that null can mean absent; a primitive boolean would always be written.
    protected Boolean booleanValue;
    protected BigDecimal numberValue;
    protected String stringValue;
    // Written as xs:date, so only the date fields of the calendar appear.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dateValue;
    // The array kinds wrap their items one level down, for example arrayNumberValue containing
    // number elements.
    protected ArrayNumberType arrayNumberValue;
    protected ArraySrtingType arrayStringValue;
    protected IntervalDateType intervalDateValue;
    protected IntervalNumberType intervalNumberValue;

    // Boolean getter with the is prefix; under field access its name has no effect on the XML.
    public Boolean isBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean value) {
        this.booleanValue = value;
    }

    public BigDecimal getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(BigDecimal value) {
        this.numberValue = value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        this.stringValue = value;
    }

    public XMLGregorianCalendar getDateValue() {
        return dateValue;
    }

    public void setDateValue(XMLGregorianCalendar value) {
        this.dateValue = value;
    }

    public ArrayNumberType getArrayNumberValue() {
        return arrayNumberValue;
    }

    public void setArrayNumberValue(ArrayNumberType value) {
        this.arrayNumberValue = value;
    }

    public ArraySrtingType getArrayStringValue() {
        return arrayStringValue;
    }

    public void setArrayStringValue(ArraySrtingType value) {
        this.arrayStringValue = value;
    }

    public IntervalDateType getIntervalDateValue() {
        return intervalDateValue;
    }

    public void setIntervalDateValue(IntervalDateType value) {
        this.intervalDateValue = value;
    }

    public IntervalNumberType getIntervalNumberValue() {
        return intervalNumberValue;
    }

    public void setIntervalNumberValue(IntervalNumberType value) {
        this.intervalNumberValue = value;
    }

}
