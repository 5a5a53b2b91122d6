/*
 * Carries one GIS GMP request. Three required attributes identify it, and its body is whichever
 * element of the RequestMessageData substitution group appears in the XML. Because the body is a
 * JAXBElement of unknown type, a reader checks its name or value type to tell which request
 * arrived, and a sender builds one through the messagedata ObjectFactory.
 */
package ru.mirono.gisgmp.xsd._116.message;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for RequestMessageType complex type: a request whose body is one element of the
 * RequestMessageData substitution group (see the messagedata ObjectFactory).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestMessageType", propOrder = {
    "requestMessageData"
})
public class RequestMessageType {

    // A reference rather than a plain element lets JAXB accept any substitute of
    // RequestMessageData, such as ExportRequest, and it keeps the actual element name in the
    // JAXBElement.
    @XmlElementRef(name = "RequestMessageData", namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", type = JAXBElement.class)
    protected JAXBElement<?> requestMessageData;
    // CollapsedStringAdapter trims the value and collapses inner whitespace runs to single spaces,
    // so " a  b " becomes "a b", and @XmlID registers the result as an xsd:ID that must be unique
    // within the document.
    @XmlAttribute(name = "Id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "timestamp", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    @XmlAttribute(name = "senderIdentifier", required = true)
    protected String senderIdentifier;

    public JAXBElement<?> getRequestMessageData() {
        return requestMessageData;
    }

    public void setRequestMessageData(JAXBElement<?> value) {
        this.requestMessageData = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public String getSenderIdentifier() {
        return senderIdentifier;
    }

    public void setSenderIdentifier(String value) {
        this.senderIdentifier = value;
    }

}
