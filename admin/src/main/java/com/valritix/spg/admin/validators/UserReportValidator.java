package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.model.ui.UiReportParam;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 *         Класс для валидации параметров отчета
 */
@Component
public class UserReportValidator extends ValidatorBase implements Validator {

    /**
     * Prefix for Spring field paths; callers append the parameter index and "]", giving paths like
     * "reportParams[2].value.numberFrom".
     */
    public static final String REPORT_PARAMS = "reportParams[";
    /**
     * Single date pattern shared by the format check and the range check, so any value that passes
     * the format check can be parsed again for the range check.
     */
    public static final String DD_MM_YYYY = "dd.MM.yyyy";

    @Override
    public boolean supports(Class<?> clazz) {
        // Only an exact UiReport is supported; subclasses are rejected because equals is used
        // rather than isAssignableFrom.
        return UiReport.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {

        UiReport uiReport = (UiReport) target;
        List<UiReportParam> reportParams = uiReport.getReportParams();

        // The loop index i becomes part of every field path, so errors attach to the parameter at
        // the same position in the submitted list.
        for (int i = 0; i < reportParams.size(); i++) {
            UiReportParam param = reportParams.get(i);
            String paramType = param.getReportParamType();

            if(!StringUtils.hasText(paramType)){
                // параметры без типа пропускаем
                continue;
            }

            // Type names are matched case-sensitively. An unknown type produces no error and is
            // not validated.
            if(RpRprTypes.STRING_TYPE.equals(paramType)){
                validateStringValue(i, param, errors);
            } else if(RpRprTypes.ARRAY_NUMBER_TYPE.equals(paramType)){
                validateNumberArray(i, param, errors);
            } else if(RpRprTypes.ARRAY_STRING_TYPE.equals(paramType)){
                validateStringArray(i, param, errors);
            } else if(RpRprTypes.DATE_TYPE.equals(paramType)){
                validateDateValue(i, param, errors);
            } else if(RpRprTypes.INTERVAL_DATE_TYPE.equals(paramType)){
                validateDateInterval(i, param, errors);
            } else if(RpRprTypes.INTERVAL_NUMBER_TYPE.equals(paramType)){
                validateNumberInterval(i, param, errors);
            } else if(RpRprTypes.NUMBER_TYPE.equals(paramType)){
                validateNumberValue(i, param, errors);
            }
        }

    }

    /**
     * Валидация случая когда приходит массив чисел (тип "ArrayNumber")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateNumberArray(int i, UiReportParam param, Errors errors) {
        List<String> numbers = param.getValue().getNumbersArray();
        // This removes nulls from the model's own list in place. Later error indexes j therefore
        // count only the remaining entries and can be lower than the submitted positions.
        numbers.removeAll(Collections.singletonList(null)); // убираем null-элементы списка

        String fieldName = REPORT_PARAMS + i + "].value.numbersArray[";

        if(param.isIsRequired() && numbers.isEmpty()){
            // An empty required array is reported on element 0 so the message has a concrete field
            // to bind to.
            rejectRequiredFieldNoMessageResolve(errors, fieldName + "0]", param.getLabel());
            return;
        }

        //пошла проверка на случай что не пустой
        if(param.isIsRequired()){
            for (int j = 0; j < numbers.size(); j++) {
                String string = numbers.get(j);
                if(!StringUtils.hasText(string)){
                    rejectRequiredFieldNoMessageResolve(errors, fieldName + j + "]", param.getLabel());
                }
                else if(!NumberUtils.isDigits(string)){
                    errors.rejectValue(fieldName + j + "]", param.getValuePatternMessageKey());
                }
            }
        }

        //необязательный параметр: проверяем только формат
        if(!param.isIsRequired() && !numbers.isEmpty()){
            for (int j = 0; j < numbers.size(); j++) {
                String string = numbers.get(j);
                // Optional entries are not checked for text first, so a blank entry fails isDigits
                // and is reported as a format error, not a required error.
                if(!NumberUtils.isDigits(string)){
                    errors.rejectValue(fieldName + j + "]", param.getValuePatternMessageKey());
                }
            }
        }

    }

    /**
     * Валидация случая когда числовой интервал (тип "IntervalNumber")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateNumberInterval(int i, UiReportParam param, Errors errors) {
        String numberFrom = param.getValue().getNumberFrom();
        String numberTo = param.getValue().getNumberTo();

        String fieldNameFrom = REPORT_PARAMS + i + "].value.numberFrom";
        String fieldNameTo = REPORT_PARAMS + i + "].value.numberTo";

        // For a required interval, only the first missing bound is reported, because the method
        // returns straight away.
        if(param.isIsRequired()){
            if(!StringUtils.hasText(numberFrom)){
                rejectRequiredFieldNoMessageResolve(errors, fieldNameFrom, param.getLabel());
                return;
            }
            if(!StringUtils.hasText(numberTo)){
                rejectRequiredFieldNoMessageResolve(errors, fieldNameTo, param.getLabel());
                return;
            }
        }

        // Exactly one bound filled counts as an interval error. Here it is placed on numberFrom,
        // the filled side. The date interval instead places it on the empty side.
        if(StringUtils.hasText(numberFrom) && !StringUtils.hasText(numberTo)){
            errors.rejectValue(fieldNameFrom, "configureReport.validation.wrong.interval");
            return;
        }
        else if(!StringUtils.hasText(numberFrom) && StringUtils.hasText(numberTo)){
            errors.rejectValue(fieldNameTo, "configureReport.validation.wrong.interval");
            return;
        }

        // проверяем формат, если параметр обязателен или обе границы заполнены
        if(param.isIsRequired() || (!param.isIsRequired() && StringUtils.hasText(numberFrom) && StringUtils.hasText(numberTo))){
            validateNumberSingleValue(param.getValuePatternMessageKey(), errors, fieldNameFrom, numberFrom);
            validateNumberSingleValue(param.getValuePatternMessageKey(), errors, fieldNameTo, numberTo);
        }

    }

    /**
     * Валидация случая когда дата интервал (тип "IntervalDate")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateDateInterval(int i, UiReportParam param, Errors errors) {
        String dateFrom = param.getValue().getDateFrom();
        String dateTo = param.getValue().getDateTo();

        String fieldNameFrom = REPORT_PARAMS + i + "].value.dateFrom";
        String fieldNameTo = REPORT_PARAMS + i + "].value.dateTo";

        // This mirrors the number interval: a required interval stops at the first missing date.
        if(param.isIsRequired()){
            if(!StringUtils.hasText(dateFrom)){
                rejectRequiredFieldNoMessageResolve(errors, fieldNameFrom, param.getLabel());
                return;
            }
            if(!StringUtils.hasText(dateTo)){
                rejectRequiredFieldNoMessageResolve(errors, fieldNameTo, param.getLabel());
                return;
            }
        }

        // With one date filled, the error is placed on the empty field, which is the opposite of
        // validateNumberInterval.
        if(StringUtils.hasText(dateFrom) && !StringUtils.hasText(dateTo)){
            errors.rejectValue(fieldNameTo, "configureReport.validation.wrong.interval");
            return;
        }
        else if(!StringUtils.hasText(dateFrom) && StringUtils.hasText(dateTo)){
            errors.rejectValue(fieldNameFrom, "configureReport.validation.wrong.interval");
            return;
        }

        // проверяем формат, если параметр обязателен или обе даты заполнены
        if(param.isIsRequired() || (!param.isIsRequired() && StringUtils.hasText(dateFrom) && StringUtils.hasText(dateTo))){
            validateDateSingleValue(param.getValuePatternMessageKey(), errors, dateFrom, fieldNameFrom);
            validateDateSingleValue(param.getValuePatternMessageKey(), errors, dateTo, fieldNameTo);
        }

        // нет смысла проверять диапазон дат, если у интервала уже есть ошибки или даты не заданы
        if(!errors.hasFieldErrors(fieldNameFrom) && !errors.hasFieldErrors(fieldNameTo)
                && StringUtils.hasText(dateFrom) && StringUtils.hasText(dateTo)){
            validateDateIntervalRange(dateFrom, dateTo, errors, fieldNameFrom);
        }

    }

    /**
     * Специфическая проверка только для диапазона дат: проверяем, что первая дата
     * не позже второй
     *
     * @param dateFrom
     * @param dateTo
     * @param errors
     * @param field - поле начала интервала, на котором ставится ошибка
     */
    private void validateDateIntervalRange(String dateFrom, String dateTo, Errors errors, String field) {
        try {
            // A new SimpleDateFormat is created on each call because instances are not thread-safe
            // and this validator is a shared singleton bean. Parsing is lenient by default, so an
            // out-of-range day or month rolls over instead of failing.
            Date dateF = new SimpleDateFormat(DD_MM_YYYY).parse(dateFrom);
            Date dateT = new SimpleDateFormat(DD_MM_YYYY).parse(dateTo);
            // Equal dates are allowed; only a strictly earlier end date is rejected, and the error
            // goes on the start field.
            if(dateT.before(dateF)){
                errors.rejectValue(field, "configureReport.validation.wrong.dateRange");
            }
        } catch (ParseException e) {
            // no-op
        }
    }

    /**
     * Валидация случая когда дата значение (тип "Date")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateDateValue(int i, UiReportParam param, Errors errors) {
        String date = param.getValue().getDateValue();
        String fieldName = REPORT_PARAMS + i + "].value.dateValue";

        if(param.isIsRequired() && !StringUtils.hasText(date)){
            rejectRequiredFieldNoMessageResolve(errors, fieldName, param.getLabel());
            return;
        }

        // проверяем формат, если параметр обязателен или заполнен
        if(param.isIsRequired() || (!param.isIsRequired() && StringUtils.hasText(date))){
            validateDateSingleValue(param.getValuePatternMessageKey(), errors, date, fieldName);
        }
    }

    /**
     * Валидация случая когда приходит массив string (тип "ArrayString")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateStringArray(int i, UiReportParam param, Errors errors) {
        List<String> strings = param.getValue().getStringsArray();
        strings.removeAll(Collections.singletonList(null)); // убираем null-элементы списка

        String fieldName = REPORT_PARAMS + i + "].value.stringsArray[";

        if(param.isIsRequired() && strings.isEmpty()){
            rejectRequiredFieldNoMessageResolve(errors, fieldName + "0]", param.getLabel());
            return;
        }

        //пошла проверка на случай что не пустой
        if(param.isIsRequired()){
            for (int j = 0; j < strings.size(); j++) {
                String string = strings.get(j);
                if(!StringUtils.hasText(string)){
                    rejectRequiredFieldNoMessageResolve(errors, fieldName + j + "]", param.getLabel());
                }
                else if(StringUtils.hasText(param.getPattern()) && !string.matches(param.getPattern())){
                    errors.rejectValue(fieldName + j + "]", param.getValuePatternMessageKey());
                }
            }
        }

        //необязательный параметр: проверяем только соответствие шаблону
        if(!param.isIsRequired() && !strings.isEmpty() && StringUtils.hasText(param.getPattern())){
            for (int j = 0; j < strings.size(); j++) {
                String string = strings.get(j);
                if(!string.matches(param.getPattern())){
                    errors.rejectValue(fieldName + j + "]", param.getValuePatternMessageKey());
                }
            }
        }

    }

    /**
     * Валидация случая когда число значение (тип "Number")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateNumberValue(int i, UiReportParam param, Errors errors) {
        String number = param.getValue().getNumberValue();
        String fieldName = REPORT_PARAMS + i + "].value.numberValue";

        if(param.isIsRequired() && !StringUtils.hasText(number)){
            rejectRequiredFieldNoMessageResolve(errors, fieldName, param.getLabel());
            return;
        }

        // проверяем формат, если параметр обязателен или заполнен
        if(param.isIsRequired() || (!param.isIsRequired() && StringUtils.hasText(number))){
            validateNumberSingleValue(param.getValuePatternMessageKey(), errors, fieldName, number);
        }
    }

    /**
     * Валидация случая когда строковое значение (тип "String")
     *
     * @param i
     * @param param
     * @param errors
     */
    private void validateStringValue(int i, UiReportParam param, Errors errors) {
        String string = param.getValue().getStringValue();
        String pattern = param.getPattern();

        String fieldName = REPORT_PARAMS + i + "].value.stringValue";

        // For a required value, a blank value and a pattern mismatch are reported as alternatives,
        // never both.
        if(param.isIsRequired()){
            if(!StringUtils.hasText(string)){
                rejectRequiredFieldNoMessageResolve(errors, fieldName, param.getLabel());
            }
            else if(StringUtils.hasText(pattern) && !string.matches(pattern)){
                errors.rejectValue(fieldName, param.getValuePatternMessageKey());
            }
        }
        else if(StringUtils.hasText(pattern) && StringUtils.hasText(string) && !string.matches(pattern)){
            errors.rejectValue(fieldName, param.getValuePatternMessageKey());
        }
    }

    /**
     * Проверка на чистую дату то есть формат
     *
     * @param errorMessageKey - ключ для сообщения ошибки
     * @param errors
     * @param value  - само значение
     * @param field  - поле для вставки ошибки
     */
    private void validateDateSingleValue(String errorMessageKey, Errors errors, String value, String field) {
        try {
            // Only a ParseException counts as a format error. Trailing characters after a valid
            // date are ignored by parse, and lenient mode accepts rolled-over values.
            new SimpleDateFormat(DD_MM_YYYY).parse(value);
        } catch (ParseException e) {
            errors.rejectValue(field, errorMessageKey);
        }
    }

    /**
     * Проверка на чистое число
     *
     * @param errorMessageKey - ключ для сообщения ошибки
     * @param errors
     * @param field  - поле для вставки ошибки
     * @param value  - само значение
     */
    private void validateNumberSingleValue(String errorMessageKey, Errors errors, String field, String value) {
        // A blank value is ignored here; interval and single-number callers handle blank values
        // before calling this.
        if(StringUtils.hasText(value) && !NumberUtils.isDigits(value)){
            errors.rejectValue(field, errorMessageKey);
        }
    }
}
