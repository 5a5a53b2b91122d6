/*
 * Builds the UI wrapper for a payment method during Dozer mapping, one way only, attaching the
 * method itself, a list copy of its partners, and the icon class and title configured for its
 * guid.
 */
package com.valritix.spg.ui.util.converter;

import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentMethods;
import com.valritix.spg.ui.model.PaymentMethodWrapper;
import com.valritix.spg.ui.util.PaymentMethodsProperties;

import java.util.ArrayList;

import org.dozer.DozerConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentMethodConverter extends DozerConverter<PaymentMethods, PaymentMethodWrapper> {

    @Autowired
    PaymentMethodsProperties paymentMethodsProperties;

    public PaymentMethodConverter() {
        super(PaymentMethods.class, PaymentMethodWrapper.class);
    }

    @Override
    public PaymentMethodWrapper convertTo(PaymentMethods paymentMethods, PaymentMethodWrapper paymentMethodWrapper) {
        // Dozer may hand over no existing destination, so a new wrapper is made; otherwise the
        // given one is filled in place.
        if (paymentMethodWrapper == null) {
            paymentMethodWrapper = new PaymentMethodWrapper();
        }
        paymentMethodWrapper.setPaymentMethods(paymentMethods);
        // A new ArrayList, so the wrapper's list is separate from the method's partner collection.
        paymentMethodWrapper.setPartners(new ArrayList<Partners>(paymentMethods.getPartners()));
        // A guid with no configured entry gives a null icon class or title.
        paymentMethodWrapper.setIconClass(paymentMethodsProperties.getIcons().get(paymentMethods.getGuid()));
        paymentMethodWrapper.setTitle(paymentMethodsProperties.getTitles().get(paymentMethods.getGuid()));

        return paymentMethodWrapper;
    }

    @Override
    public PaymentMethods convertFrom(PaymentMethodWrapper paymentMethodWrapper, PaymentMethods paymentMethods) {
        throw new UnsupportedOperationException("One way mapping.");
    }
}
