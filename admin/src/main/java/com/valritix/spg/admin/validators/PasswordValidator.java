/*
 * Applies a shared password policy and adds at most one error per call, under the field name the
 * caller passes.
 */
package com.valritix.spg.admin.validators;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class PasswordValidator {

    public void validate(String password, Errors errors, String fieldName) {
        if (password.length() < 6) {
            errors.rejectValue(fieldName, "error.password.length");
        } else {
            // A password passes only with a digit, a lowercase and an uppercase letter somewhere
            // in it, so "abcDE1" passes and "abcdef1" fails.
            boolean complexPassword = password.matches("^.*[0-9].*$") && password.matches("^.*[a-z].*$") && password
                    .matches("^.*[A-Z].*$");
            if (!complexPassword) {
                errors.rejectValue(fieldName, "error.password.pattern");
            }
        }
    }

}
