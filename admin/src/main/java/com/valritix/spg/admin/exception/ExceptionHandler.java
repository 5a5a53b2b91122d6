/*
 * Contract for turning an error thrown while serving a web request into the view to render.
 */
package com.valritix.spg.admin.exception;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;

public interface ExceptionHandler {

    public ModelAndView handle(Throwable throwable, HttpServletRequest request);

}
