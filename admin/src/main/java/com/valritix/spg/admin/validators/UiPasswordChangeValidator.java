/*
 * Validates a password change form: the old password must be present, the new one must be present
 * and meet the shared PasswordValidator policy, and the confirmation must match it.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.UiPasswordChange;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiPasswordChangeValidator extends ValidatorBase implements Validator {

    @Autowired
    private PasswordValidator passwordValidator;

    @Override
    public boolean supports(Class<?> clazz) {
        return UiPasswordChange.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiPasswordChange passwordChange = (UiPasswordChange) target;

        if (!StringUtils.hasText(passwordChange.getOldPassword())) {
            rejectRequiredField(errors, "oldPassword", "passwordChange.validation.field.oldPassword");
        }

        if (!StringUtils.hasText(passwordChange.getNewPassword())) {
            rejectRequiredField(errors, "newPassword", "passwordChange.validation.field.newPassword");
        } else {
            passwordValidator.validate(passwordChange.getNewPassword(), errors, "newPassword");
            // The mismatch is reported only when the new password has no errors yet, including any
            // added earlier on the same Errors, so a weak password gets only its policy error.
            // Both fields are flagged so each shows the message.
            if (!errors.hasFieldErrors("newPassword") && !passwordChange.getNewPassword()
                    .equals(passwordChange.getNewPasswordCheck())) {
                errors.rejectValue("newPassword", "passwordChange.validation.newPasswordCheck.notEqual");
                errors.rejectValue("newPasswordCheck", "passwordChange.validation.newPasswordCheck.notEqual");
            }
        }
        // This is skipped when the confirmation already has the mismatch error: a new password
        // "Abc123" with a blank check yields notEqual on both fields and no extra required error.
        if (!StringUtils.hasText(passwordChange.getNewPasswordCheck()) && !errors
                .hasFieldErrors("newPasswordCheck")) {
            rejectRequiredField(errors, "newPasswordCheck", "passwordChange.validation.field.newPasswordCheck");
        }
    }

}
