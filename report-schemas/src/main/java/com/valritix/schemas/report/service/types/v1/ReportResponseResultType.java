package com.valritix.schemas.report.service.types.v1;

import com.valritix.schemas.report.service.common.v1.ResultType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The result code and text, then the address of the report file; the URL is left out when the
 * report was not accepted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportResponseResultType", propOrder = {
    "result",
    "url"
})
public class ReportResponseResultType {

    // Always present. The URL below is set only alongside an accepting result.
    @XmlElement(required = true)
    protected ResultType result;
    // The schema element is "URL". The Java field stays lower-case, and the accessors are getURL
    // and setURL.
    @XmlElement(name = "URL")
    protected String url;

    public ResultType getResult() {
        return result;
    }

    public void setResult(ResultType value) {
        this.result = value;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String value) {
        this.url = value;
    }

}
