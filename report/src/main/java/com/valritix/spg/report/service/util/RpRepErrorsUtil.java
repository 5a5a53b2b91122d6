package com.valritix.spg.report.service.util;

import com.valritix.schemas.report.service.common.v1.ResultType;
import com.valritix.schemas.report.service.v1.FaultResponse;
import com.valritix.spg.dbaccess.model.report.RpRepErrors;
import com.valritix.spg.report.service.exception.ReportServiceException;

import org.springframework.stereotype.Component;

/**
 * Builds results, refusals and faults of the report service from an RP_REP_ERRORS record: the
 * numeric code becomes a string, the text the result text.
 */
@Component
public class RpRepErrorsUtil {

    /**
     * The fault message is the record's text, and the same result is carried again as the fault's
     * detail.
     */
    public FaultResponse createFault(RpRepErrors error) {
        ResultType result = createResultType(error);
        return new FaultResponse(result.getText(), result);
    }

    public ResultType createResultType(RpRepErrors error) {
        ResultType result = new ResultType();
        // The code is numeric in the table, so 20101 becomes "20101"; the text is passed on as it
        // stands.
        result.setCode(String.valueOf(error.getCode()));
        result.setText(error.getText());
        return result;
    }

    public ReportServiceException createException(RpRepErrors error) {
        return new ReportServiceException(createResultType(error));
    }

}
