package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Final payment statuses whose undelivered notifications a portal may ask for again; the names
 * are TX_STATUSES codes.
 */
@XmlType(name = "DeadPaymentStatusCode")
@XmlEnum
public enum DeadPaymentStatusCode {

    APRI,
    APRP,
    DECL;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. It throws IllegalArgumentException for REGS, POST, PROC or any
     * other text, and NullPointerException for null.
     */
    public static DeadPaymentStatusCode fromValue(String v) {
        return valueOf(v);
    }

}
