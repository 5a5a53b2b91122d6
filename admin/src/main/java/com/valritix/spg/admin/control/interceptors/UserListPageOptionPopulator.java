/*
 * Adds the user list paging options from CommonPagingOptions to the model under "usersPageOptions"
 * after each handled request.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.util.CommonPagingOptions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class UserListPageOptionPopulator extends HandlerInterceptorAdapter{


    @Autowired
    private CommonPagingOptions commonPagingOptions;

    /**
     * postHandle runs only when the handler completes without throwing, and it runs before the
     * view renders.
     */
    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        modelAndView.addObject("usersPageOptions",
                commonPagingOptions.getUsersListPageOptions());
    }
}
