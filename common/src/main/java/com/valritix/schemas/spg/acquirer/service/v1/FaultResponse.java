/*
 * Checked exception that carries a FaultType as the SOAP fault detail. JAX-WS reads that detail
 * through getFaultInfo when it turns the exception into a fault, and builds the exception from a
 * fault it receives.
 */
package com.valritix.schemas.spg.acquirer.service.v1;

import com.valritix.schemas.spg.service.common.v1.FaultType;

import javax.xml.ws.WebFault;

/**
 * SOAP fault of the service; its detail is the common "fault" element.
 */
@WebFault(name = "fault", targetNamespace = "http://schemas.valritix.com/spg/service/common/v1")
public class FaultResponse extends Exception {

    private FaultType faultInfo;

    public FaultResponse(String message, FaultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also keeps the underlying cause, so it shows in stack traces.
     */
    public FaultResponse(String message, FaultType faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FaultType getFaultInfo() {
        return faultInfo;
    }

}
