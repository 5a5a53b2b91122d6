package com.valritix.spg.ui.payment;

import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.View;

/**
 * @project SPG
 */
public interface PaymentProcessor {

    /**
     * Регистрация оплаты
     *
     * @param acquirer
     * @param transactions
     * @return
     */
    View registerPayment(Partners acquirer, Transactions transactions, HttpServletRequest request, String transactionId);

    /**
     * Подтверждения платежа
     *
     * @param acquirer
     * @param transactions
     * @param request
     */
    void confirmPayment(Partners acquirer, Transactions transactions, HttpServletRequest request);

    /**
     * Проверка, что процессор доступен для переданного эквайера
     *
     * @param acquirer
     * @return
     */
    boolean isApplicable(Partners acquirer);
}
