/*
 * Gives EL expressions static methods for minimum and maximum payment amounts and for commission.
 * EL functions are static, so Spring's call to setApplicationContext, made when it creates this
 * component, stores CommissionUtils in a static field for getMinMax. getCommission needs no bean
 * and asks the partner itself.
 */
package com.valritix.spg.ui.function;

import com.valritix.spg.dbaccess.datatypes.MinMaxBean;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentMethods;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.ui.util.CommissionUtils;

import java.math.BigDecimal;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Класс реализует доступ к методам расчета минимальной или максимальной суммы платежа или комиссии для провайдера
 * Используется для получения информации из EL (Function)
 */
@Component
public class PaymentsFunction implements ApplicationContextAware{
    private static ApplicationContext  ac;
    private static CommissionUtils commissionUtils ;

    /**
     * This may only be called after Spring has created this component, because commissionUtils is
     * set only in setApplicationContext.
     */
    public static MinMaxBean getMinMax(Transactions tx, PaymentMethods paymentMethods, long amount) {
        return commissionUtils.getMinMax(tx, paymentMethods, amount);
    }

    public static BigDecimal getCommission(Partners partners, long amount) {
        return partners.evaluateCommission(amount);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        ac= applicationContext;
        commissionUtils = ac.getBean(CommissionUtils.class);
    }
}
