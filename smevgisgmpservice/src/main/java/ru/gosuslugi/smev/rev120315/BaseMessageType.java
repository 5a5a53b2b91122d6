package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BaseMessageType complex type: the SMEV header (Message) and the payload
 * (MessageData). The RsmevUnpService operation uses it as its request and response wrapper.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseMessageType", propOrder = {
    "message",
    "messageData"
})
public class BaseMessageType {

    // These are required by the schema, but without validation a null field is just omitted;
    // Message is always written before MessageData.
    @XmlElement(name = "Message", required = true)
    protected MessageType message;
    @XmlElement(name = "MessageData", required = true)
    protected MessageDataType messageData;

    public MessageType getMessage() {
        return message;
    }

    public void setMessage(MessageType value) {
        this.message = value;
    }

    public MessageDataType getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageDataType value) {
        this.messageData = value;
    }

}
