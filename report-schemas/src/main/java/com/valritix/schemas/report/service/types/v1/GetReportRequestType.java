package com.valritix.schemas.report.service.types.v1;

import com.valritix.schemas.report.service.common.v1.HeaderType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order is request header, report UUID, format, then the optional parameter list. The XSD
 * also allows a trailing ds:Signature, which this class does not bind.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReportRequestType", propOrder = {
    "requestHeader",
    "reportUUID",
    "format",
    "reportParameters"
})
public class GetReportRequestType {

    // The setters accept null for all three required fields. Only the server's validation against
    // report-messages-v1.xsd rejects such a request, before it is bound to this class.
    @XmlElement(required = true)
    protected HeaderType requestHeader;
    @XmlElement(required = true)
    protected String reportUUID;
    @XmlElement(required = true)
    protected ReportFormat format;
    // Optional; a null list omits the element.
    protected ReportParameterListType reportParameters;

    public HeaderType getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(HeaderType value) {
        this.requestHeader = value;
    }

    // The report is identified by this string as sent; no format check happens in this class.
    public String getReportUUID() {
        return reportUUID;
    }

    public void setReportUUID(String value) {
        this.reportUUID = value;
    }

    public ReportFormat getFormat() {
        return format;
    }

    public void setFormat(ReportFormat value) {
        this.format = value;
    }

    public ReportParameterListType getReportParameters() {
        return reportParameters;
    }

    public void setReportParameters(ReportParameterListType value) {
        this.reportParameters = value;
    }

}
