/*
 * JAXB-bound response header. It has the request header's fields except the initiator, all four
 * are required by the schema, and they are written in the order sender, recipient, createDateTime,
 * responseUUID.
 */
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Header of every response: sender, recipient, creation time and the response's own UUID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderResponseType", propOrder = {
    "sender",
    "recipient",
    "createDateTime",
    "responseUUID"
})
public class HeaderResponseType {

    // Required but unchecked; a null sender set here is not caught by this class.
    @XmlElement(required = true)
    protected SystemType sender;
    @XmlElement(required = true)
    protected SystemType recipient;
    // Mapped to xs:dateTime. The setter stores the calendar object itself, so later changes to
    // that object show in the header.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDateTime;
    // The response's own identifier, kept apart from the request's UUID.
    @XmlElement(required = true)
    protected String responseUUID;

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

    public XMLGregorianCalendar getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(XMLGregorianCalendar value) {
        this.createDateTime = value;
    }

    public String getResponseUUID() {
        return responseUUID;
    }

    public void setResponseUUID(String value) {
        this.responseUUID = value;
    }

}
