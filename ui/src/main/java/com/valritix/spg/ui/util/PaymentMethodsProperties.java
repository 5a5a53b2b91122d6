/*
 * Holds two maps keyed by payment method guid, one of icon CSS classes and one of titles, which
 * PaymentMethodConverter reads.
 */
package com.valritix.spg.ui.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class PaymentMethodsProperties {

    private Map<String, String> icons = new LinkedHashMap<String, String>();
    private Map<String, String> titles = new LinkedHashMap<String, String>();

    public Map<String, String> getIcons() {
        return icons;
    }

    /**
     * Spring injects the bean named paymentMethodsIconClass here, replacing the empty default map;
     * the titles setter below works the same way.
     */
    @Resource(name = "paymentMethodsIconClass")
    public void setIcons(Map<String, String> icons) {
        this.icons = icons;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    @Resource(name = "paymentMethodsTitle")
    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }
}
