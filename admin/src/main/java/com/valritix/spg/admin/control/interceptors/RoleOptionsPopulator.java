/*
 * Exposes every Roles constant to the view as "roleOptions", mapping its name to a label for the
 * request's locale.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.security.Roles;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class RoleOptionsPopulator extends HandlerInterceptorAdapter{


    @Autowired
    private MessageSource messageSource;

    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        Locale locale = RequestContextUtils.getLocale(request);

        // A HashMap, so the order of the role options is unspecified.
        Map<String, String> roleOptions = new HashMap<String,String>();
        for(Roles role:Roles.values()){
            // The message code is "spg.role." plus toString(), and toString() is also the fallback
            // label, so a role without a message still shows.
            roleOptions.put(role.name(), messageSource.getMessage("spg.role."+role, null, role.toString(), locale));
        }
        modelAndView.addObject("roleOptions", roleOptions);
    }
}
