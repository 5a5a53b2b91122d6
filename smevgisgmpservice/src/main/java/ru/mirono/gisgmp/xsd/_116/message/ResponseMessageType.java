package ru.mirono.gisgmp.xsd._116.message;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResponseMessageType complex type: a response whose body is one element of the
 * ResponseMessageData substitution group (see the messagedata ObjectFactory).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseMessageType", propOrder = {
    "responseMessageData"
})
public class ResponseMessageType {

    // Unlike the request, the body is optional, so getResponseMessageData may return null for a
    // response that carries no data.
    @XmlElementRef(name = "ResponseMessageData", namespace = "http://mirono.ru/gisgmp/xsd/116/MessageData", type = JAXBElement.class, required = false)
    protected JAXBElement<?> responseMessageData;

    public JAXBElement<?> getResponseMessageData() {
        return responseMessageData;
    }

    public void setResponseMessageData(JAXBElement<?> value) {
        this.responseMessageData = value;
    }

}
