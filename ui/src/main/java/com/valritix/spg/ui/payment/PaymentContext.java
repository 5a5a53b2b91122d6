/*
 * Routes payment registration and confirmation to a PaymentProcessor chosen by acquirer. Both
 * methods walk the injected processors list in iteration order and use the first one whose
 * isApplicable accepts the acquirer. If none matches, or the list is empty, they fall back to the
 * bean named defaultPaymentProcessor.
 */
package com.valritix.spg.ui.payment;

import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.View;

/**
 * @project SPG
 */
@Component
public class PaymentContext {

    @Resource(name = "defaultPaymentProcessor")
    PaymentProcessor defaultPaymentProcessor;

    @Resource
    @Qualifier("paymentProcessor")
    private List<PaymentProcessor> processors;

    public View registerPayment(Partners acquirer, Transactions transactions, HttpServletRequest request, String transactionId) {
        // The first match wins, so when two processors accept the same acquirer, list order
        // decides which one handles it.
        for (PaymentProcessor candidate : processors) {
            if (candidate.isApplicable(acquirer)) {
                return candidate.registerPayment(acquirer, transactions, request, transactionId);
            }
        }
        return defaultPaymentProcessor.registerPayment(acquirer, transactions, request, transactionId);
    }

    public void confirmPayment(Partners acquirer, Transactions transactions, HttpServletRequest request) {
        // Starting from the default lets the single call below cover both the matched and the
        // unmatched case.
        PaymentProcessor processor = defaultPaymentProcessor;
        for (PaymentProcessor candidate : processors) {
            if (candidate.isApplicable(acquirer)) {
                processor = candidate;
                break;
            }
        }
        processor.confirmPayment(acquirer, transactions, request);
    }
}
