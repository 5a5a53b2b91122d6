/*
 * Validates the optional date range of a user log search. Each date that is filled in must match
 * dd.MM.yyyy as judged by DateUtils and have a year of at most four digits; empty dates add no
 * error.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.UiUserLogsSearchCriteria;
import com.valritix.spg.common.util.DateUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiUserLogsSearchCriteriaValidator extends ValidatorBase implements Validator {

    /**
     * Matches the whole string as three dot-separated runs of digits and captures the last run as
     * the year.
     */
    private static final Pattern DATE_SPLIT_PATTERN = Pattern.compile("\\d+\\.\\d+\\.(\\d+)");

    @Override
    public boolean supports(Class<?> clazz) {
        return UiUserLogsSearchCriteria.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiUserLogsSearchCriteria uiCriteria = (UiUserLogsSearchCriteria) target;

        // Both conditions must hold. The pattern string is also passed as the message argument so
        // the error can show the expected format.
        if (StringUtils.hasText(uiCriteria.getDateFrom()) && (!DateUtils.isDateMatchPattern(uiCriteria.getDateFrom(),
                "dd.MM.yyyy") || !isValidYear(uiCriteria.getDateFrom()))) {
            errors.rejectValue("dateFrom", "searchUserLogs.validation.incorrect.dateFrom",
                    new Object[] { "dd.MM.yyyy" }, "");
        }

        if (StringUtils.hasText(uiCriteria.getDateTo()) && (!DateUtils.isDateMatchPattern(uiCriteria.getDateTo(),
                "dd.MM.yyyy") || !isValidYear(uiCriteria.getDateTo()))) {
            errors.rejectValue("dateTo", "searchUserLogs.validation.incorrect.dateTo",
                    new Object[] { "dd.MM.yyyy" }, "");
        }

    }

    private boolean isValidYear(String date) {
        Matcher matcher = DATE_SPLIT_PATTERN.matcher(date);
        if (matcher.matches()) {
            String year = matcher.group(1);
            // For example, "01.02.20245" captures "20245", five digits, so it fails; text that is
            // not three digit groups also fails.
            if (year.length() <= 4) {
                return true;
            }
        }
        return false;
    }

}
