/*
 * JAXB binding of the status answer; its elements are named after the fields.
 */
package ru.paymentgate.engine.webservices.merchant;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer to getOrderStatus: errorCode 0 means the order was found; orderStatus 2 means paid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "orderStatusResponse", propOrder = {
    "errorCode",
    "errorMessage",
    "orderStatus"
})
public class OrderStatusResponse {

    // Primitive ints, so an answer lacking errorCode or orderStatus reads back as 0, the same as
    // an explicit 0.
    protected int errorCode;
    // Text of the failure; null when the element is absent.
    protected String errorMessage;
    protected int orderStatus;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int value) {
        this.orderStatus = value;
    }
}
