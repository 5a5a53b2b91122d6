/*
 * Validates a system property before saving: code, name and value are each required; code and name
 * may be up to 255 characters and value up to 500.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.dbaccess.model.SystemProperties;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiSystemPropertyValidator extends ValidatorBase implements Validator {

    private static final int CODE_LENGTH = 255;
    private static final int NAME_LENGTH = 255;
    private static final int VALUE_LENGTH = 500;

    @Override
    public boolean supports(Class<?> clazz) {
        return SystemProperties.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        SystemProperties systemProperties = (SystemProperties) target;

        // Each field is checked on its own, so one call can report errors on all three. Each field
        // gets at most one error, since blank values skip the length check.
        if (!StringUtils.hasText(systemProperties.getCode())) {
            rejectRequiredField(errors, "code", "systemProperty.validation.field.code");
        } else if (systemProperties.getCode().length() > CODE_LENGTH) {
            rejectLongField(errors, "code", "systemProperty.validation.field.code", CODE_LENGTH);
        }

        if (!StringUtils.hasText(systemProperties.getName())) {
            rejectRequiredField(errors, "name", "systemProperty.validation.field.name");
        } else if (systemProperties.getName().length() > NAME_LENGTH) {
            rejectLongField(errors, "name", "systemProperty.validation.field.name", NAME_LENGTH);
        }

        // A value of only whitespace counts as missing, because hasText needs a non-whitespace
        // character.
        if (!StringUtils.hasText(systemProperties.getValue())) {
            rejectRequiredField(errors, "value", "systemProperty.validation.field.value");
        } else if (systemProperties.getValue().length() > VALUE_LENGTH) {
            rejectLongField(errors, "value", "systemProperty.validation.field.value", VALUE_LENGTH);
        }

    }

}
