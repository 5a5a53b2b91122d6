/*
 * Validates a payment method before saving: its name must contain text and be at most 255
 * characters.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.dbaccess.model.PaymentMethods;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiPaymentMethodValidator extends ValidatorBase implements Validator {

    private static final int NAME_LENGTH = 255;

    @Override
    public boolean supports(Class<?> clazz) {
        return PaymentMethods.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        PaymentMethods paymentMethod = (PaymentMethods) target;

        // Only one of the two errors can be added: a blank name never reaches the length check,
        // and a 256-character name gets only the length error.
        if (!StringUtils.hasText(paymentMethod.getName())) {
            rejectRequiredField(errors, "name", "paymentMethod.validation.field.name");
        } else if (paymentMethod.getName().length() > NAME_LENGTH) {
            rejectLongField(errors, "name", "paymentMethod.validation.field.name", NAME_LENGTH);
        }
    }

}
