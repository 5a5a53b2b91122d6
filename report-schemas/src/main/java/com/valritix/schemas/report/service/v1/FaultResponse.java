package com.valritix.schemas.report.service.v1;

import com.valritix.schemas.report.service.common.v1.ResultType;

import javax.xml.ws.WebFault;

/**
 * SOAP fault of the report service. Its detail is the element "fault" of the report common
 * namespace, carrying the error code and text.
 */
@WebFault(name = "fault", targetNamespace = "http://schemas.valritix.com/report/service/common/v1")
public class FaultResponse extends Exception {

    /**
     * Becomes the fault detail element. The constructor message is the fault string.
     */
    private ResultType faultInfo;

    /**
     * faultInfo may be any ResultType; nothing here checks it.
     */
    public FaultResponse(String message, ResultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ResultType getFaultInfo() {
        return this.faultInfo;
    }

}
