/*
 * JAXB binding of the getReport answer, which holds only the required responseResult;
 * GetReportOperation fills it and also marshals it into the stored request row.
 */
package com.valritix.schemas.report.service.types.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReportResponseType", propOrder = {
    "responseResult"
})
public class GetReportResponseType {

    // buildResponse in GetReportOperation sets it on every answer it builds.
    @XmlElement(required = true)
    protected ReportResponseResultType responseResult;

    public ReportResponseResultType getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ReportResponseResultType value) {
        this.responseResult = value;
    }

}
