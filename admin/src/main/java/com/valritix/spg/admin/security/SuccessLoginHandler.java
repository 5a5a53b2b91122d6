/*
 * Spring Security handler that runs after a successful login. It resets the user's failed-login
 * counter, writes a LOGIN entry to the action log, and then lets the parent class redirect to the
 * saved request or the default target. Both steps cast the principal to this application's User.
 */
package com.valritix.spg.admin.security;

import com.valritix.spg.admin.service.UsersService;
import com.valritix.spg.dbaccess.hibernate.LogActionWriter;
import com.valritix.spg.dbaccess.model.UserActions;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;

public class SuccessLoginHandler extends SavedRequestAwareAuthenticationSuccessHandler{

    @Resource
    private LogActionWriter logActionWriter;
    @Autowired
    private UsersService usersService;

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws ServletException, IOException {
        // Without authentication the bookkeeping is skipped, but the redirect below still runs.
        if (null != authentication){
            // The counter is keyed by login name, while the action log below is keyed by GUID.
            usersService.resetLoginAttempts(((User)authentication.getPrincipal()).getUsername());
            logActionWriter.logSimpleOperation(((User) authentication.getPrincipal()).getGuid(), UserActions.LOGIN);
        }
        super.onAuthenticationSuccess(request, response, authentication);
    }

}
