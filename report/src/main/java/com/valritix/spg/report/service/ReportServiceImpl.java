package com.valritix.spg.report.service;

import com.valritix.schemas.report.service.types.v1.GetReportRequestType;
import com.valritix.schemas.report.service.types.v1.GetReportResponseType;
import com.valritix.schemas.report.service.v1.FaultResponse;
import com.valritix.schemas.report.service.v1.ReportServiceInterface;
import com.valritix.spg.report.service.operation.GetReportOperation;

import javax.annotation.Resource;
import javax.xml.ws.WebServiceContext;

/**
 * Web service endpoint of the report service: hands each request, with the call's
 * WebServiceContext, to its operation bean. Not transactional, unlike the merchant endpoint:
 * the operation commits the request before the report's processing row refers to it.
 */
public class ReportServiceImpl implements ReportServiceInterface {

    /**
     * Injected by the container. Each call sees the context of its own request, so one field
     * serves concurrent calls.
     */
    @Resource
    private WebServiceContext context;

    @Resource
    private GetReportOperation getReportOperation;

    /**
     * A FaultResponse from the operation passes straight through to the client as the SOAP fault.
     */
    public GetReportResponseType getReport(GetReportRequestType getReportRequest) throws FaultResponse {
        return getReportOperation.getReport(getReportRequest, context);
    }

}
