/*
 * JAXB binding of a date range used as a parameter value; both bounds are bound as xs:date, so
 * only the calendar's date fields are written.
 */
package com.valritix.schemas.report.service.types.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The upper bound is optional; the report service puts a far-future date in its place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntervalDateType", propOrder = {
    "dateFrom",
    "dateTo"
})
public class IntervalDateType {

    // Marked required to match the schema; JAXB itself does not check this when marshalling, so
    // callers must set it.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dateFrom;
    // No required flag, so a null dateTo simply leaves the element out.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dateTo;

    public XMLGregorianCalendar getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(XMLGregorianCalendar value) {
        this.dateFrom = value;
    }

    public XMLGregorianCalendar getDateTo() {
        return dateTo;
    }

    public void setDateTo(XMLGregorianCalendar value) {
        this.dateTo = value;
    }

}
