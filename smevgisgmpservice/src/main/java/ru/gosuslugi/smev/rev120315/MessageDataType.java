/*
 * Wraps the application data as the single AppData child of the SMEV MessageData element, linking
 * BaseMessageType to AppDataType in the envelope, where the AppData element keeps the SMEV
 * namespace.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MessageDataType complex type: the message payload.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageDataType", propOrder = {
    "appData"
})
public class MessageDataType {

    @XmlElement(name = "AppData", required = true)
    protected AppDataType appData;

    public AppDataType getAppData() {
        return appData;
    }

    public void setAppData(AppDataType value) {
        this.appData = value;
    }

}
