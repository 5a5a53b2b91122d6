/*
 * Adds the partner list paging options from CommonPagingOptions to the model under
 * "partnersPageOptions" once the handler has run.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.util.CommonPagingOptions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class PartnerListPageOptionPopulator extends HandlerInterceptorAdapter{


    @Autowired
    private CommonPagingOptions commonPagingOptions;

    /**
     * Runs after the controller but before the view renders, so the view reads these options
     * alongside the controller's own model entries.
     */
    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        modelAndView.addObject("partnersPageOptions",
                commonPagingOptions.getPartnersListPageOptions());
    }
}
