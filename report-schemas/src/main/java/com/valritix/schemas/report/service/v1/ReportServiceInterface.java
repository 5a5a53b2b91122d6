package com.valritix.schemas.report.service.v1;

import com.valritix.schemas.report.service.types.v1.GetReportRequestType;
import com.valritix.schemas.report.service.types.v1.GetReportResponseType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Bare parameter style sends the request object as the whole SOAP body, as the element
 * getReportRequest of the messages namespace, which the server validates against
 * report-messages-v1.xsd.
 */
@WebService(targetNamespace = "http://schemas.valritix.com/report/service/v1", name = "ReportServiceInterface")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ReportServiceInterface {

    // The server's security interceptor picks the operation by this SOAP action.
    @WebMethod(action = "urn:getReport")
    @WebResult(name = "getReportResponse", targetNamespace = "http://schemas.valritix.com/report/service/messages/v1", partName = "getReportResponse")
    public GetReportResponseType getReport(
            @WebParam(partName = "getReportRequest", name = "getReportRequest", targetNamespace = "http://schemas.valritix.com/report/service/messages/v1")
                    GetReportRequestType getReportRequest
    ) throws FaultResponse;
}
