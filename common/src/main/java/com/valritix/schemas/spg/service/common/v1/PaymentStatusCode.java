package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Payment status codes; the names are also the TX_STATUSES codes.
 */
@XmlType(name = "PaymentStatusCode")
@XmlEnum
public enum PaymentStatusCode {

    REGS,
    POST,
    PROC,
    APRI,
    APRP,
    DECL;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. Unknown text throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static PaymentStatusCode fromValue(String v) {
        return valueOf(v);
    }

}
