/*
 * Adds the user log paging options under the generic model key "pageOptions", unlike the
 * list-specific keys used by the other paging populators.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.util.CommonPagingOptions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class UserLogsListPageOptionPopulator extends HandlerInterceptorAdapter{


    @Autowired
    private CommonPagingOptions commonPagingOptions;

    /**
     * Because addObject runs after the controller, it replaces any "pageOptions" entry the handler
     * set.
     */
    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        modelAndView.addObject("pageOptions",
                commonPagingOptions.getUsersLogsPageOptions());
    }
}
