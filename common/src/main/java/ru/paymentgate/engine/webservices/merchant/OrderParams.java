/*
 * JAXB binding of an order sent to the bank for registration. Fields without XmlElement take the
 * field name as their element name, qualified with the merchant namespace, and are written in
 * propOrder sequence.
 */
package ru.paymentgate.engine.webservices.merchant;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Order to register at the bank; amount is in kopecks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "orderParams", propOrder = {
    "merchantOrderNumber",
    "description",
    "amount",
    "currency",
    "language",
    "returnUrl"
})
public class OrderParams {

    // Required, as is returnUrl; the description, currency and language elements are optional and
    // are omitted when null.
    @XmlElement(required = true)
    protected String merchantOrderNumber;
    protected String description;
    // A primitive long, so it is always sent, 0 included. For example, 12345 means 123.45 in the
    // main currency unit.
    protected long amount;
    // Free text; no code format is checked here.
    protected String currency;
    protected String language;
    @XmlElement(required = true)
    protected String returnUrl;

    public String getMerchantOrderNumber() {
        return merchantOrderNumber;
    }

    public void setMerchantOrderNumber(String value) {
        this.merchantOrderNumber = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long value) {
        this.amount = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String value) {
        this.returnUrl = value;
    }
}
