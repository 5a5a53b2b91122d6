/*
 * Models the SMEV header that precedes MessageData: the sender and recipient, the service, its
 * type code and status, the send time and the exchange type. JAXB reads and writes the fields
 * directly, in propOrder sequence, so reordering that list changes the element order in marshalled
 * XML. Only ServiceName is optional in the schema, and every other element is declared required.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for MessageType complex type: the SMEV message header.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", propOrder = {
    "sender",
    "recipient",
    "serviceName",
    "typeCode",
    "status",
    "date",
    "exchangeType"
})
public class MessageType {

    @XmlElement(name = "Sender", required = true)
    protected OrgExternalType sender;
    @XmlElement(name = "Recipient", required = true)
    protected OrgExternalType recipient;
    // Unlike the other header elements, this one is not marked required, so it may be absent and
    // the getter then returns null.
    @XmlElement(name = "ServiceName")
    protected String serviceName;
    @XmlElement(name = "TypeCode", required = true)
    protected TypeCodeType typeCode;
    @XmlElement(name = "Status", required = true)
    protected StatusType status;
    // Bound to xsd:dateTime, and the calendar keeps any timezone offset that came with the XML
    // value.
    @XmlElement(name = "Date", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    // Kept as a free string rather than an enum, so JAXB passes any value through unchecked.
    @XmlElement(name = "ExchangeType", required = true)
    protected String exchangeType;

    public OrgExternalType getSender() {
        return sender;
    }

    public void setSender(OrgExternalType value) {
        this.sender = value;
    }

    public OrgExternalType getRecipient() {
        return recipient;
    }

    public void setRecipient(OrgExternalType value) {
        this.recipient = value;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }

    public TypeCodeType getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(TypeCodeType value) {
        this.typeCode = value;
    }

    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType value) {
        this.status = value;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String value) {
        this.exchangeType = value;
    }

}
