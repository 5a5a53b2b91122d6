/*
 * Logout success handler that records a LOGOUT action for the user who signed out, then lets the
 * parent class redirect to the logout target URL.
 */
package com.valritix.spg.admin.security;

import com.valritix.spg.dbaccess.hibernate.LogActionWriter;
import com.valritix.spg.dbaccess.model.UserActions;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.SimpleUrlLogoutSuccessHandler;

public class SuccessLogoutHandler extends SimpleUrlLogoutSuccessHandler{

    @Resource
    private LogActionWriter logActionWriter;

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException, ServletException {
        // Spring passes null when the session had no logged-in user, so logging is skipped but the
        // redirect still happens.
        if (null != authentication){
            logActionWriter.logSimpleOperation(((User) authentication.getPrincipal()).getGuid(), UserActions.LOGOUT);
        }
        super.onLogoutSuccess(request, response, authentication);
    }
}
