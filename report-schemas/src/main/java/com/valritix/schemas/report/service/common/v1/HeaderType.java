/*
 * Holds a report message header as a JAXB-bound bean. Because access is by field, JAXB reads and
 * writes the three fields directly and emits them in the propOrder sequence. The getters and
 * setters only expose the fields to Java code.
 */
package com.valritix.schemas.report.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Element order is header UUID, creation time, then sender.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", propOrder = {
    "headerUUID",
    "createDateTime",
    "sender"
})
public class HeaderType {

    @XmlElement(required = true)
    protected String headerUUID;
    // Mapped to xs:dateTime, so the time is held as an XMLGregorianCalendar rather than a
    // java.util date.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDateTime;
    @XmlElement(required = true)
    protected InitiatorType sender;

    public String getHeaderUUID() {
        return headerUUID;
    }

    public void setHeaderUUID(String value) {
        this.headerUUID = value;
    }

    public XMLGregorianCalendar getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(XMLGregorianCalendar value) {
        this.createDateTime = value;
    }

    public InitiatorType getSender() {
        return sender;
    }

    // The schema marks sender as required, but this setter accepts null without a check.
    public void setSender(InitiatorType value) {
        this.sender = value;
    }

}
