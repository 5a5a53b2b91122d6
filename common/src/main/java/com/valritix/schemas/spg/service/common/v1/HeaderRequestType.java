/*
 * JAXB-bound request header, written in the fixed order sender, recipient, initiator,
 * createDateTime, requestUUID. Every field except initiator is required by the schema. The setters
 * still accept any value, null included, so callers must fill them before the request is sent.
 */
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Header of every request: who sends it to whom (and, optionally, on whose behalf), when, and the
 * request's own UUID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderRequestType", propOrder = {
    "sender",
    "recipient",
    "initiator",
    "createDateTime",
    "requestUUID"
})
public class HeaderRequestType {

    @XmlElement(required = true)
    protected SystemType sender;
    @XmlElement(required = true)
    protected SystemType recipient;
    // Optional; when it is null, no initiator element is written.
    protected SystemType initiator;
    // @XmlSchemaType maps the calendar to xs:dateTime, so the value goes into the XML as a date
    // with a time.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDateTime;
    // Kept as plain text; nothing here checks that it has UUID form.
    @XmlElement(required = true)
    protected String requestUUID;

    public SystemType getSender() {
        return sender;
    }

    public void setSender(SystemType value) {
        this.sender = value;
    }

    public SystemType getRecipient() {
        return recipient;
    }

    public void setRecipient(SystemType value) {
        this.recipient = value;
    }

    public SystemType getInitiator() {
        return initiator;
    }

    public void setInitiator(SystemType value) {
        this.initiator = value;
    }

    public XMLGregorianCalendar getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(XMLGregorianCalendar value) {
        this.createDateTime = value;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    public void setRequestUUID(String value) {
        this.requestUUID = value;
    }

}
