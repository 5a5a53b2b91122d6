/*
 * JAXB-bound single status entry. Status is the only required element; date and reason may stay
 * null, and are then left out of the XML.
 */
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A payment status with the time it was set and an optional reason.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentStatusType", propOrder = {
    "status",
    "date",
    "reason"
})
public class PaymentStatusType {

    // Written as the enum constant's name, for example APRI, since PaymentStatusCode has no
    // @XmlEnumValue overrides.
    @XmlElement(required = true)
    protected PaymentStatusCode status;
    // Optional xs:dateTime; unlike the header times, it is not required.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    protected String reason;

    public PaymentStatusCode getStatus() {
        return status;
    }

    public void setStatus(PaymentStatusCode value) {
        this.status = value;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        this.reason = value;
    }

}
