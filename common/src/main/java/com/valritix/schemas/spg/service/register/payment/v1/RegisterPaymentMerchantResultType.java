/*
 * JAXB-bound registration result for the merchant. It has the acquirer-side fields plus a status
 * page address, and writes result, formURL and paymentStatusFormURL in that order.
 */
package com.valritix.schemas.spg.service.register.payment.v1;

import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of a registration for the merchant: the outcome plus the payment form and status page
 * addresses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentMerchantResultType", propOrder = {
    "result",
    "formURL",
    "paymentStatusFormURL"
})
public class RegisterPaymentMerchantResultType {

    // Required in the schema, though the setter accepts null.
    @XmlElement(required = true)
    protected ResultResponseType result;
    // Both addresses are optional plain strings; a null one is left out of the XML, and neither is
    // checked as an address.
    protected String formURL;
    protected String paymentStatusFormURL;

    public ResultResponseType getResult() {
        return result;
    }

    public void setResult(ResultResponseType value) {
        this.result = value;
    }

    public String getFormURL() {
        return formURL;
    }

    public void setFormURL(String value) {
        this.formURL = value;
    }

    public String getPaymentStatusFormURL() {
        return paymentStatusFormURL;
    }

    public void setPaymentStatusFormURL(String value) {
        this.paymentStatusFormURL = value;
    }

}
