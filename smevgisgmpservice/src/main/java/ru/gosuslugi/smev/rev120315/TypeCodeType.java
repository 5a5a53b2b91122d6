package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TypeCodeType: the kind of the exchanged service.
 * 
 */
@XmlType(name = "TypeCodeType")
@XmlEnum
public enum TypeCodeType {

    GSRV,
    GFNC,
    OTHR;

    /**
     * The XML value is exactly the constant's name, so renaming a constant changes the wire
     * format.
     */
    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any value that is not a constant's name.
     */
    public static TypeCodeType fromValue(String v) {
        return valueOf(v);
    }

}
