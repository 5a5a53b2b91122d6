/*
 * Holds the application payload of an SMEV message, which is either a GIS GMP request message or a
 * response message. The two fields are independent, so nothing here stops both or neither being
 * set, and a field left null is simply omitted when marshalled.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.gisgmp.xsd._116.message.RequestMessageType;
import ru.mirono.gisgmp.xsd._116.message.ResponseMessageType;

/**
 * <p>Java class for AppDataType complex type: one GIS GMP request or response message.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppDataType", propOrder = {
    "requestMessage",
    "responseMessage"
})
public class AppDataType {

    // The explicit namespace overrides the package's SMEV namespace, so this element is read and
    // written in the GIS GMP Message namespace.
    @XmlElement(name = "RequestMessage", namespace = "http://mirono.ru/gisgmp/xsd/116/Message")
    protected RequestMessageType requestMessage;
    @XmlElement(name = "ResponseMessage", namespace = "http://mirono.ru/gisgmp/xsd/116/Message")
    protected ResponseMessageType responseMessage;

    public RequestMessageType getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(RequestMessageType value) {
        this.requestMessage = value;
    }

    public ResponseMessageType getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(ResponseMessageType value) {
        this.responseMessage = value;
    }

}
