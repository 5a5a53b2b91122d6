/*
 * Adds a map from each ReportFormat name to its label for the request's locale, under
 * "reportFormats".
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.model.ui.ReportFormat;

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

public class ReportFormatPopulator extends HandlerInterceptorAdapter{


    @Autowired
    private MessageSource messageSource;

    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        // The locale is the one Spring resolved for this request, so the labels follow it.
        Locale locale = RequestContextUtils.getLocale(request);

        Map<String, String> reportFormats = new HashMap<String,String>();
        for(ReportFormat format:ReportFormat.values()){
            // The message code is "spg.report.format." plus toString(). When no message exists,
            // toString() itself becomes the label. The HashMap gives the formats no fixed order.
            reportFormats.put(format.name(), messageSource.getMessage("spg.report.format."+format, null, format.toString(), locale));
        }
        modelAndView.addObject("reportFormats", reportFormats);
    }
}
