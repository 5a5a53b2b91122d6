/*
 * Handles one getReport call. It stores the incoming request as an RpRequests row, asks ReportUtil
 * to check the request and prepare the report, starts a thread that writes the file, and answers
 * with the file's URL. A refusal from the checks becomes a normal answer carrying its code and
 * text and no URL, while any other exception becomes one fault built at startup. Every answer that
 * is built is marshalled and written back into the same request row, together with its numeric
 * code, so the row keeps both the request and the response.
 */
package com.valritix.spg.report.service.operation;

import com.valritix.schemas.report.service.common.v1.HeaderType;
import com.valritix.schemas.report.service.common.v1.ResultType;
import com.valritix.schemas.report.service.types.v1.GetReportRequestType;
import com.valritix.schemas.report.service.types.v1.GetReportResponseType;
import com.valritix.schemas.report.service.types.v1.ReportResponseResultType;
import com.valritix.schemas.report.service.v1.FaultResponse;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.common.util.JAXBUtil;
import com.valritix.spg.dbaccess.dao.report.RpRequestsDao;
import com.valritix.spg.dbaccess.model.report.RpRequests;
import com.valritix.spg.report.service.exception.ReportServiceException;
import com.valritix.spg.report.service.util.ReportData;
import com.valritix.spg.report.service.util.ReportJob;
import com.valritix.spg.report.service.util.ReportUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GetReportOperation extends BaseOperation {

    private static final Logger LOGGER = LoggerFactory.getLogger(GetReportOperation.class);

    /**
     * The response type has no root element annotation, so it is wrapped in a JAXBElement under
     * this name before it is marshalled for storage.
     */
    private static final QName GET_REPORT_RESPONSE = new QName("http://schemas.valritix.com/report/service/messages/v1", "getReportResponse");

    /**
     * Filled once in init from the database and shared by every call, so they keep the error texts
     * as they were at startup.
     */
    private ResultType GET_REPORT_SUCCESS;
    private FaultResponse FAULT_SYSTEM_EXCEPTION;

    @Autowired
    private ReportUtil reportUtil;
    @Autowired
    private RpRequestsDao rpRequestsDao;
    @Autowired
    private JAXBUtil jaxbUtil;

    @PostConstruct
    public void init() {
        // Code 0 gives the success result; the record with code 90001 gives the fault thrown for
        // unexpected errors.
        GET_REPORT_SUCCESS = rpRepErrorsUtil.createResultType(getRpRepError(0));
        FAULT_SYSTEM_EXCEPTION = rpRepErrorsUtil.createFault(getRpRepError(90001));
    }

    /**
     * Not transactional: the request row commits on its own (RpRequestsDao), then doReport commits
     * the processing row that refers to it (REQUIRES_NEW), then the job fills the report on a
     * thread of its own. The answer carries the file's URL at once; the file follows.
     */
    public GetReportResponseType getReport(GetReportRequestType request, WebServiceContext context) throws FaultResponse {
        try {
            // The raw request text is read from the message context entry requestString and kept
            // in the row next to the header fields.
            RpRequests requests = storeRequest(request, (String) context.getMessageContext().get("requestString"));
            try {
                ReportData reportData = reportUtil.doReport(request, requests);
                // Creates the report directory if needed before the job starts writing into it.
                new File(reportData.getReportFilePath()).getParentFile().mkdirs();
                // Built here, on the request thread, so that it finds the web application context
                // and the thread inherits the application's class loader for the template.
                new Thread(new ReportJob(reportData)).start();
                // The answer returns while the job may still be running, so the file at this URL
                // can be missing or incomplete when the client first gets the answer.
                return buildResponse(requests, GET_REPORT_SUCCESS, reportData.getResponseURL());
            } catch (ReportServiceException e) {
                LOGGER.error("Отчет '{}' не принят: {}", request.getReportUUID(), e.getMessage());
                // A refusal is still an ordinary answer: its code and text are returned and
                // stored, and the null URL leaves the URL element out.
                return buildResponse(requests, e.getResult(), null);
            }
        } catch (Exception ex) {
            // The outer catch also covers failures in storeRequest and buildResponse, so the
            // client sees only the generic fault and the details stay in the log.
            LOGGER.error(ex.getMessage(), ex);
            // The same FaultResponse instance built in init is thrown on every failure.
            throw FAULT_SYSTEM_EXCEPTION;
        }
    }

    /**
     * Saves before any check runs, so refused calls are recorded too; a missing header or sender
     * raises a NullPointerException here, which ends up as the system fault.
     */
    private RpRequests storeRequest(GetReportRequestType request, String requestString) {
        HeaderType header = request.getRequestHeader();
        RpRequests requests = new RpRequests();
        requests.setSenderId(header.getSender().getId());
        requests.setCreateDateTime(DateUtils.toDate(header.getCreateDateTime()));
        requests.setInsertDate(new Date());
        requests.setRequest(requestString);
        rpRequestsDao.save(requests);
        return requests;
    }

    private GetReportResponseType buildResponse(RpRequests requests, ResultType result, String url) throws JAXBException, IOException {
        GetReportResponseType response = new GetReportResponseType();
        ReportResponseResultType responseResult = new ReportResponseResultType();
        responseResult.setResult(result);
        responseResult.setURL(url);
        response.setResponseResult(responseResult);

        // The code string came from String.valueOf of the record's int code, so it parses back;
        // for example "20101" becomes 20101.
        requests.setMessageCode(Integer.parseInt(result.getCode()));
        requests.setUpdateDate(new Date());
        requests.setResponse(jaxbUtil.jaxbObjectToStr(new JAXBElement<GetReportResponseType>(GET_REPORT_RESPONSE, GetReportResponseType.class, response)));
        // Rewrites the row saved in storeRequest, now with code, update time and response.
        rpRequestsDao.update(requests);
        return response;
    }

}
