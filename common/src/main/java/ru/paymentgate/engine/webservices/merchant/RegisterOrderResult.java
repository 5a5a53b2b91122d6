/*
 * JAXB binding of the bank's reply to an order registration; its elements are named after the
 * fields and read in propOrder sequence.
 */
package ru.paymentgate.engine.webservices.merchant;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer to registerOrder: errorCode 0 means registered, and then orderId and formUrl (the bank's
 * payment page) are set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registerOrderResult", propOrder = {
    "errorCode",
    "orderId",
    "formUrl"
})
public class RegisterOrderResult {

    // A primitive int, so a reply without errorCode reads back as 0, the value the class comment
    // treats as registered.
    protected int errorCode;
    protected String orderId;
    protected String formUrl;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String value) {
        this.orderId = value;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String value) {
        this.formUrl = value;
    }
}
