/*
 * JAXB-bound outcome pair, written as resultCode and then resultText. Both are plain strings, so
 * nothing here checks that the code is numeric.
 */
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Outcome of an operation: a numeric code ("0" is success) and its text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultResponseType", propOrder = {
    "resultCode",
    "resultText"
})
public class ResultResponseType {

    // Kept as a String, so a code such as "0" keeps its exact text.
    @XmlElement(required = true)
    protected String resultCode;
    // Optional text; it may be null and is then not written.
    protected String resultText;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String value) {
        this.resultCode = value;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String value) {
        this.resultText = value;
    }

}
