package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StatusType: the status of the message in the exchange.
 * 
 */
@XmlType(name = "StatusType")
@XmlEnum
public enum StatusType {

    REQUEST,
    RESULT,
    REJECT,
    INVALID,
    ACCEPT,
    PING,
    PROCESS,
    NOTIFY,
    FAILURE,
    CANCEL,
    STATE,
    PACKET;

    /**
     * The XML value is exactly the constant's name, so renaming a constant changes what goes on
     * the wire.
     */
    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any value that is not a constant's name.
     */
    public static StatusType fromValue(String v) {
        // A null value throws NullPointerException rather than IllegalArgumentException.
        return valueOf(v);
    }

}
