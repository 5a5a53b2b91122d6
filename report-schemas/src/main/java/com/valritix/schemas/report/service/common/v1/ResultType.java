package com.valritix.schemas.report.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of a report call, and the fault detail of FaultResponse: an RP_REP_ERRORS code ("0" on
 * success) and its text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultType", propOrder = {
    "code",
    "text"
})
public class ResultType {

    // Kept as a string, so codes are compared with equals, not numerically.
    @XmlElement(required = true)
    protected String code;
    // Without @XmlElement(required) the text is optional, and a null value leaves the element out.
    protected String text;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

}
