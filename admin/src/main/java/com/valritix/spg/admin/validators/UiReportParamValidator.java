/*
 * Validates a report parameter definition. Name and label are required, with length limits;
 * description and pattern are optional, with limits; and a type is required. For the two interval
 * types, the nested first and second entries get the same required and length rules and are
 * reported under nested field paths. A missing name, label or type ends validation at once, so
 * later fields are not checked in that call.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.UiReportParam;
import com.valritix.spg.admin.model.ui.UiReportParamInterval;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiReportParamValidator extends ValidatorBase implements Validator {

    private static final int REPORT_PARAM_NAME_LENGTH = 50;
    private static final int REPORT_PARAM_INTERVAL_NAME_LENGTH = 50;
    private static final int REPORT_PARAM_INTERVAL_LABEL_LENGTH = 30;
    private static final int REPORT_PARAM_DESCRIPTION_LENGTH = 255;
    private static final int REPORT_PARAM_LABEL_LENGTH = 30;
    private static final int REPORT_PARAM_INTERVAL_DESCRIPTION_LENGTH = 255;
    private static final int REPORT_PARAM_PATTERN_LENGTH = 255;

    @Override
    public boolean supports(Class<?> clazz) {
        return UiReportParam.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiReportParam reportParam = (UiReportParam) target;

        String reportParamName = reportParam.getName();
        String label = reportParam.getLabel();

        // A blank name returns at once, so a form with no name and no label shows only the name
        // error, and the label error appears on the next submit. A name that is too long does not
        // stop validation, and later checks still run.
        if (!StringUtils.hasText(reportParamName)) {
            rejectRequiredField(errors, "name", "reportParam.validation.field.name");
            return;
        } else if (reportParamName.length() > REPORT_PARAM_NAME_LENGTH) {
            rejectLongField(errors, "name", "reportParam.validation.field.name", REPORT_PARAM_NAME_LENGTH);
        }

        // Uses the same early return as the name; a label over 30 characters is reported, but
        // validation continues.
        if(!StringUtils.hasText(label)){
            rejectRequiredField(errors, "label", "reportParam.validation.field.label");
            return;
        } else if(label.length() > REPORT_PARAM_LABEL_LENGTH){
            rejectLongField(errors, "label", "reportParam.validation.field.label", REPORT_PARAM_LABEL_LENGTH);
        }

        if(StringUtils.hasText(reportParam.getDescription())){
            if(reportParam.getDescription().length() > REPORT_PARAM_DESCRIPTION_LENGTH){
                rejectLongField(errors,"description", "reportParam.validation.field.description", REPORT_PARAM_DESCRIPTION_LENGTH );
            }
        }

        if(StringUtils.hasText(reportParam.getPattern())){
            if(reportParam.getPattern().length() > REPORT_PARAM_PATTERN_LENGTH){
                rejectLongField(errors, "pattern", "reportParam.validation.field.pattern", REPORT_PARAM_PATTERN_LENGTH );
            }
        }

        // Type is checked last, so a blank type stops only the interval checks, which need the
        // type to choose a branch.
        final String type = reportParam.getReportParamType();

        if(!StringUtils.hasText(type)){
            rejectRequiredField(errors, "reportParamType", "reportParam.validation.field.reportParamType");
            return;
        } else if(RpRprTypes.INTERVAL_DATE_TYPE.equals(type) || RpRprTypes.INTERVAL_NUMBER_TYPE.equals(type)){
            UiReportParamInterval firstParam = reportParam.getFirstParam();
            // Errors use dotted paths such as firstParam.name, which Spring's Errors resolves as a
            // nested property of the form object, so the error attaches to that nested property.
            if(!StringUtils.hasText(firstParam.getName())){
                rejectRequiredField(errors, "firstParam.name", "reportParam.validation.field.firstParam.name");
            } else if(firstParam.getName().length() > REPORT_PARAM_INTERVAL_NAME_LENGTH){
                rejectLongField(errors, "firstParam.name", "reportParam.validation.field.firstParam.name", REPORT_PARAM_INTERVAL_NAME_LENGTH);
            }

            // Interval labels share the 30-character limit of the parameter label, while interval
            // names allow 50.
            if(!StringUtils.hasText(firstParam.getLabel())){
                rejectRequiredField(errors, "firstParam.label", "reportParam.validation.field.firstParam.label");
            } else if(firstParam.getLabel().length() > REPORT_PARAM_INTERVAL_LABEL_LENGTH){
                rejectLongField(errors, "firstParam.label", "reportParam.validation.field.firstParam.label", REPORT_PARAM_INTERVAL_LABEL_LENGTH);
            }

            // Descriptions are optional; blank or null values skip the length check because
            // hasText is false for them.
            if(StringUtils.hasText(firstParam.getDescription())){
                if(firstParam.getDescription().length() > REPORT_PARAM_INTERVAL_DESCRIPTION_LENGTH){
                    rejectLongField(errors, "firstParam.description", "reportParam.validation.field.firstParam.description", REPORT_PARAM_INTERVAL_DESCRIPTION_LENGTH);
                }
            }

            // The second entry gets the same three checks as the first, with limits from the same
            // constants, so changing a constant affects both entries.
            UiReportParamInterval secondParam = reportParam.getSecondParam();
            if(!StringUtils.hasText(secondParam.getName())){
                rejectRequiredField(errors, "secondParam.name", "reportParam.validation.field.secondParam.name");
            } else if(secondParam.getName().length() > REPORT_PARAM_INTERVAL_NAME_LENGTH){
                rejectLongField(errors, "secondParam.name", "reportParam.validation.field.secondParam.name", REPORT_PARAM_INTERVAL_NAME_LENGTH);
            }

            if(!StringUtils.hasText(secondParam.getLabel())){
                rejectRequiredField(errors, "secondParam.label", "reportParam.validation.field.secondParam.label");
            } else if(secondParam.getLabel().length() > REPORT_PARAM_INTERVAL_LABEL_LENGTH){
                rejectLongField(errors, "secondParam.label", "reportParam.validation.field.secondParam.label", REPORT_PARAM_INTERVAL_LABEL_LENGTH);
            }

            if(StringUtils.hasText(secondParam.getDescription())){
                if(secondParam.getDescription().length() > REPORT_PARAM_INTERVAL_DESCRIPTION_LENGTH){
                    rejectLongField(errors, "secondParam.description", "reportParam.validation.field.secondParam.description", REPORT_PARAM_INTERVAL_DESCRIPTION_LENGTH);
                }
            }

        }
    }



}
