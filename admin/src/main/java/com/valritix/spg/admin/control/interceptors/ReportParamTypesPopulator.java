/*
 * Reads every report parameter type through RpRprTypesDao and exposes a code-to-name map to the
 * view as "reportParamTypes".
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.dbaccess.dao.report.RpRprTypesDao;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class ReportParamTypesPopulator extends HandlerInterceptorAdapter{

    @Autowired
    private RpRprTypesDao rpRprTypesDao;

    @Override
    @Transactional
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        List<RpRprTypes> types = rpRprTypesDao.getAll();
        // A HashMap, so the view gets the types in no particular order.
        Map<String, String> typesOptions = new HashMap<String,String>();
        for (RpRprTypes type : types) {
            // Codes are the keys, so when two types share a code only the later name is kept. An
            // empty DAO result still puts an empty map in the model.
            typesOptions.put(type.getCode(), type.getName());
        }
        modelAndView.addObject("reportParamTypes", typesOptions );
    }
}
