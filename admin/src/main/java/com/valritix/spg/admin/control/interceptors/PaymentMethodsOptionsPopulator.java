/*
 * Loads all active payment methods and exposes them to the view as "paymentMethodsOptions", a map
 * from guid to display name.
 */
package com.valritix.spg.admin.control.interceptors;

import com.valritix.spg.dbaccess.dao.PaymentMethodsDao;
import com.valritix.spg.dbaccess.model.PaymentMethods;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class PaymentMethodsOptionsPopulator extends HandlerInterceptorAdapter{

    @Autowired
    private PaymentMethodsDao paymentMethodsDao;

    @Override
    @Transactional
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        List<PaymentMethods> activePaymentMethods = paymentMethodsDao.getAllActive();
        // LinkedHashMap keeps the order in which getAllActive returns the methods, so the options
        // render in that order. An empty list gives an empty map.
        Map<String, String> paymentMethodsOptions = new LinkedHashMap<String,String>();
        for (PaymentMethods paymentMethod : activePaymentMethods) {
            // A repeated guid replaces the earlier name but keeps its original position in the
            // map.
            paymentMethodsOptions.put(paymentMethod.getGuid(), paymentMethod.getName());
        }
        modelAndView.addObject("paymentMethodsOptions", paymentMethodsOptions );
    }
}
