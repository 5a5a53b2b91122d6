/*
 * Carries a ready ModelAndView and a message key out of a controller method as an unchecked
 * exception; SpgExceptionHandler returns that view and turns the key into an error message for the
 * same request.
 */
package com.valritix.spg.ui.exception;

import org.springframework.web.servlet.ModelAndView;

/**
 * Exception for errors at creating controller element.
 */
public class RequestMethodException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private ModelAndView modelAndView;
    private String messageKey;

    public RequestMethodException(ModelAndView modelAndView, String messageKey) {
        this.modelAndView = modelAndView;
        this.messageKey = messageKey;
    }

    public ModelAndView getModelAndView() {
        return modelAndView;
    }
    public void setModelAndView(ModelAndView modelAndView) {
        this.modelAndView = modelAndView;
    }
    public String getMessageKey() {
        return messageKey;
    }
    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }
}
