/*
 * Validates a user form. Login, role, first name and last name are required, each with its own
 * rules, while second name and mail are optional. The password and its confirmation are checked
 * unless the instance was built with checkPassword set to false. Every field check adds its errors
 * to the shared Errors and continues.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.admin.security.Roles;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class UiUserValidator extends ValidatorBase implements Validator {

    private static final int MIN_LOGIN_LENGTH = 3;
    private static final int MAX_LOGIN_LENGTH = 36;
    private static final String LOGIN_REGEX = "[a-zA-Z0-9_]*";
    private static final int NAME_LENGTH = 50;
    private static final String MAIL_REGEX = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-zA-Z]{2,4}";

    @Autowired
    private PasswordValidator passwordValidator;

    /**
     * True with the no-argument constructor; passing false skips the whole password block in
     * validate.
     */
    private boolean checkPassword = true;

    public UiUserValidator() {

    }

    public UiUserValidator(boolean checkPassword) {
        this.checkPassword = checkPassword;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return UiUser.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiUser user = (UiUser) target;

        // The chain adds at most one login error: it checks a length of 3 to 36 first, then
        // letters, digits and underscore only, so "ab" gets the length error and "bad-name" gets
        // the incorrect error.
        if (!StringUtils.hasText(user.getLogin())) {
            rejectRequiredField(errors, "login", "user.validation.field.login");
        } else if (user.getLogin().length() < MIN_LOGIN_LENGTH || user.getLogin().length() > MAX_LOGIN_LENGTH) {
            errors.rejectValue("login", "user.validation.login.length", new Object[] { MIN_LOGIN_LENGTH , MAX_LOGIN_LENGTH } , "");
        } else if(!user.getLogin().matches(LOGIN_REGEX)) {
            errors.rejectValue("login", "user.validation.login.incorrect");
        }

        if (checkPassword) {
            if (!StringUtils.hasText(user.getPassword())) {
                rejectRequiredField(errors, "password", "user.validation.field.password");
            } else {
                passwordValidator.validate(user.getPassword(), errors, "password");
            }

            // The confirmation is compared whenever a password is present, even if the password
            // failed the policy, so both errors can appear together.
            if (StringUtils.hasText(user.getPassword())) {
                if (!user.getPassword().equals(user.getPasswordCheck())) {
                    errors.rejectValue("passwordCheck", "user.validation.passwordCheck.differs");
                }
            }
        }

        if (!StringUtils.hasText(user.getRole())) {
            rejectRequiredField(errors, "role", "user.validation.field.role");
        } else {
            try {
                // Enum valueOf accepts only an exact, case-sensitive constant name and throws for
                // anything else, which becomes the incorrect role error.
                Roles.valueOf(user.getRole());
            } catch (Exception exception) {
                errors.rejectValue("role", "user.validation.role.incorrect");
            }
        }

        if (!StringUtils.hasText(user.getFirstName())) {
            rejectRequiredField(errors, "firstName", "user.validation.field.firstName");
        } else if (user.getFirstName().length() > NAME_LENGTH) {
            rejectLongField(errors, "firstName", "user.validation.field.firstName", NAME_LENGTH);
        }

        if (!StringUtils.hasText(user.getLastName())) {
            rejectRequiredField(errors, "lastName", "user.validation.field.lastName");
        } else if (user.getLastName().length() > NAME_LENGTH) {
            rejectLongField(errors, "lastName", "user.validation.field.lastName", NAME_LENGTH);
        }

        // Second name is optional; only its length is limited.
        if (StringUtils.hasText(user.getSecondName())) {
            if(user.getSecondName().length() > NAME_LENGTH) {
                rejectLongField(errors, "secondName", "user.validation.field.secondName", NAME_LENGTH);
            }
        }

        if (StringUtils.hasText(user.getMail())) {
            if (!user.getMail().matches(MAIL_REGEX)) {
                errors.rejectValue("mail", "user.validation.mail.incorrect");
            }
        }
    }

}
