/*
 * JAXB binding of a status query for a registered order: a required orderId and an optional
 * language, written in that order as elements named after the fields.
 */
package ru.paymentgate.engine.webservices.merchant;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "orderStatusRequest", propOrder = {
    "orderId",
    "language"
})
public class OrderStatusRequest {

    @XmlElement(required = true)
    protected String orderId;
    protected String language;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String value) {
        this.orderId = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }
}
