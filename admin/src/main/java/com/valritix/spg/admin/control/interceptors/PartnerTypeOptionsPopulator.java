/*
 * Builds a map from each partner type's name to its label for the request's locale and adds it to
 * the model as "partnerTypeOptions". MRCH is left out unless exposeSpg is set.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.admin.model.ui.partner.UiPartnerType;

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

public class PartnerTypeOptionsPopulator extends HandlerInterceptorAdapter{


    @Autowired
    private MessageSource messageSource;

    /**
     * Defaults to false, so MRCH appears only when configuration calls the setter with true.
     */
    private boolean exposeSpg = false;

    public void setExposeSpg(boolean exposeSpg) {
        this.exposeSpg = exposeSpg;
    }

    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        Locale locale = RequestContextUtils.getLocale(request);

        Map<String, String> partnerTypeOptions = new HashMap<String,String>();
        for(UiPartnerType type:UiPartnerType .values()){
            // Equivalent to type != MRCH || exposeSpg; with exposeSpg false, every type except
            // MRCH is added.
            if ( type != UiPartnerType.MRCH
                  || (type == UiPartnerType.MRCH && exposeSpg)  ) {
                // The key is name() while the message code uses toString(). A missing message
                // falls back to toString() instead of throwing.
                partnerTypeOptions.put(type.name(), messageSource.getMessage("spg.partnerType."+type, null, type.toString(), locale));
            }
        }
        modelAndView.addObject("partnerTypeOptions", partnerTypeOptions );
    }
}
