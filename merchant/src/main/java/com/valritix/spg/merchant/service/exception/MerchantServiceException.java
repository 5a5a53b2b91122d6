/*
 * Checked exception that can carry a ResultResponseType, set through a constructor or the setter
 * and read back with getResultResponse.
 */
package com.valritix.spg.merchant.service.exception;

import com.valritix.schemas.spg.service.common.v1.ResultResponseType;

@SuppressWarnings("serial")
public class MerchantServiceException extends Exception {

    /**
     * Stays null when built with the no-argument constructor or the (String, Throwable)
     * constructor, unless setResultResponse is called later.
     */
    private ResultResponseType resultResponse;

    public MerchantServiceException(ResultResponseType resultResponse) {
        this.resultResponse = resultResponse;
    }

    public MerchantServiceException() {
    }

    public MerchantServiceException(ResultResponseType resultResponse, String msg) {
        super(msg);
        this.resultResponse = resultResponse;
    }

    /**
     * Keeps the message and the cause but sets no result response.
     */
    public MerchantServiceException(String msg, Throwable ex) {
        super(msg, ex);
    }

    public ResultResponseType getResultResponse() {
        return resultResponse;
    }

    public void setResultResponse(ResultResponseType resultResponse) {
        this.resultResponse = resultResponse;
    }

}
