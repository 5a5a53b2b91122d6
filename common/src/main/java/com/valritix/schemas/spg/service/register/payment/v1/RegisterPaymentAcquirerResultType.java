/*
 * JAXB-bound registration result for the acquirer side: a required outcome followed by an optional
 * form address, in that order.
 */
package com.valritix.schemas.spg.service.register.payment.v1;

import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of a registration at an acquirer: the outcome and the acquirer's payment form address.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterPaymentAcquirerResultType", propOrder = {
    "result",
    "formURL"
})
public class RegisterPaymentAcquirerResultType {

    // Required in the schema, though the setter accepts null.
    @XmlElement(required = true)
    protected ResultResponseType result;
    // A plain String that is never checked as an address; when it is null, the element is left
    // out.
    protected String formURL;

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

}
