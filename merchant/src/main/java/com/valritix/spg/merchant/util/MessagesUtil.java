/*
 * Turns a Messages record, a numeric code plus text, into the merchant service's result type,
 * fault or exception. In each shape the code becomes its decimal string and the text is copied
 * unchanged.
 */
package com.valritix.spg.merchant.util;

import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.service.common.v1.FaultType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.spg.dbaccess.model.Messages;
import com.valritix.spg.merchant.service.exception.MerchantServiceException;

import org.springframework.stereotype.Component;

@Component
public class MessagesUtil {

    public FaultResponse createFault(Messages message) {
        FaultType error = createError(message);
        // The fault's message is the same text as the error name, taken from the record.
        return new FaultResponse(error.getErrorName(), error);
    }

    public ResultResponseType createResponseType(Messages responseMessage) {
        ResultResponseType responseType = new ResultResponseType();
        responseType.setResultCode(String.valueOf(responseMessage.getCode()));
        responseType.setResultText(responseMessage.getText());
        return responseType;
    }

    private FaultType createError(Messages responseMessage) {

        FaultType error = new FaultType();

        error.setErrorCode(String.valueOf(responseMessage.getCode()));
        error.setErrorName(responseMessage.getText());

        return error;
    }

    public MerchantServiceException createException(Messages message) {

        // The exception carries a result type (code and text), not a FaultType.
        return new MerchantServiceException(createResponseType(message));
    }


}
