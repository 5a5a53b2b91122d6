/*
 * Unchecked exception that carries the view to show and a message key, so the error can be turned
 * into a page with a message instead of failing the request.
 */
package com.valritix.spg.admin.exception;

import org.springframework.web.servlet.ModelAndView;

public class RequestMethodException extends RuntimeException{
	private static final long serialVersionUID = 1L;
	
	/**
	 * If this stays null, SpgExceptionHandler wraps the exception and rethrows it instead of
	 * returning a page.
	 */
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
