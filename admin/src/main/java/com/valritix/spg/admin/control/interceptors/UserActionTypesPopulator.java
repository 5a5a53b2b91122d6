/*
 * Exposes each UserActionTypes constant as a map from name to localized label under
 * "userActionTypes", plus an empty-string key labelled as the catch-all choice.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.model.ui.UserActionTypes;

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

public class UserActionTypesPopulator extends HandlerInterceptorAdapter {

    @Autowired
    private MessageSource messageSource;

    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        Locale locale = RequestContextUtils.getLocale(request);

        Map<String, String> actionOptions = new HashMap<String,String>();
        for(UserActionTypes action: UserActionTypes.values()){
            // The key is name(); a missing message falls back to toString().
            actionOptions.put(action.name(), messageSource.getMessage("spg.userActionType."+action, null, action.toString(), locale));
        }
        // Added after the loop under "", which no enum name can equal, so it never overwrites a
        // real action. Its label falls back to the fixed text when "spg.userActionType.any" is not
        // defined.
        actionOptions.put("" , messageSource.getMessage("spg.userActionType.any", null, "Все", locale));

        modelAndView.addObject("userActionTypes", actionOptions);
    }


}
