package com.valritix.spg.report.service.exception;

import com.valritix.schemas.report.service.common.v1.ResultType;

/**
 * A refusal of the report service: carries the result (RP_REP_ERRORS code and text) to answer.
 */
@SuppressWarnings("serial")
public class ReportServiceException extends Exception {

    private ResultType result;

    public ReportServiceException(ResultType result) {
        // result must not be null: its text is read here and becomes the exception message.
        super(result.getText());
        this.result = result;
    }

    public ResultType getResult() {
        return result;
    }

}
