/*
 * Carries one payment method to the selection page's view: the method record, the acquirers to
 * offer for it, an icon class and a display title. It has no logic. Each setter stores the
 * reference it is given, so a list passed to setPartners is the same list getPartners returns.
 * Every field stays null until it is set.
 */
package com.valritix.spg.ui.model;

import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentMethods;

import java.util.List;

/**
 * Способ оплаты для страницы выбора: сам способ, его активные эквайеры, класс иконки и заголовок.
 */
public class PaymentMethodWrapper {

    private PaymentMethods paymentMethods;
    private List<Partners> partners;
    private String iconClass;
    private String title;

    public PaymentMethods getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public List<Partners> getPartners() {
        return partners;
    }

    public void setPartners(List<Partners> partners) {
        this.partners = partners;
    }

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
