/*
 * Turns a client report request into the request object sent to the report service. getReport
 * copies matching fields with the injected Dozer mapper, adds a freshly built header and passes
 * the client parameters to mapReportParam. mapReportParam picks one converter per parameter by its
 * type code. Each converter returns null when its required input is blank, which drops that
 * parameter; otherwise it builds a named parameter shell through baseConvert and fills one value
 * field. The two array converters edit the client's lists in place before reading them.
 */
package com.valritix.spg.admin.service;

import com.valritix.schemas.report.service.common.v1.HeaderType;
import com.valritix.schemas.report.service.common.v1.InitiatorType;
import com.valritix.schemas.report.service.types.v1.ArrayNumberType;
import com.valritix.schemas.report.service.types.v1.ArraySrtingType;
import com.valritix.schemas.report.service.types.v1.GetReportRequestType;
import com.valritix.schemas.report.service.types.v1.IntervalDateType;
import com.valritix.schemas.report.service.types.v1.IntervalNumberType;
import com.valritix.schemas.report.service.types.v1.ParameterValueType;
import com.valritix.schemas.report.service.types.v1.ReportParameterListType;
import com.valritix.schemas.report.service.types.v1.ReportParameterType;
import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.model.ui.UiReportParam;
import com.valritix.spg.admin.model.ui.UiReportParameterValue;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Необходимый функционал для получения запроса отчета от клиента
 * и его перекладывание в соответствующую модель
 */
@Component
public class UserReportService {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserReportService.class);
    /**
     * Dozer mapper that copies the fields UiReport shares with GetReportRequestType; the header
     * and parameter list are then set by hand on the mapped result.
     */
    @Autowired
    private Mapper mapper;

    /**
     * Собирает запрос на получение отчета из модели клиента
     *
     * @param report репорт с клиента
     * @return запрос на получение отчета
     */
    @Transactional(rollbackFor = Exception.class)
    public GetReportRequestType getReport(UiReport report) {
        LOGGER.error("Создание запроса на получние отчета");

        GetReportRequestType request = mapper.map(report, GetReportRequestType.class);
        // Each call gets its own header, holding the current time as an XML calendar, a random
        // UUID and a fixed sender id.
        HeaderType header = new HeaderType();
        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        header.setHeaderUUID(UUID.randomUUID().toString());
        InitiatorType sender = new InitiatorType();
        sender.setId("SPG");

        header.setSender(sender);
        request.setRequestHeader(header);
        List<UiReportParam> reportParams = report.getReportParams();

        LOGGER.error("Количество параметров {}", reportParams.size());

        // The parameter list element is attached only when at least one parameter converted, so a
        // request whose parameters were all blank or of an unknown type carries no empty list from
        // this code.
        if (!reportParams.isEmpty()) {
            List<ReportParameterType> parameterTypes = mapReportParam(reportParams);
            if (!parameterTypes.isEmpty()) {
                ReportParameterListType reportParameters = new ReportParameterListType();
                request.setReportParameters(reportParameters);
                reportParameters.getParameter().addAll(parameterTypes);
            }
        }

        LOGGER.error("Запрос на получение отчета испешно сгенерирован");
        return request;
    }

    /**
     * Приносим модель в порядок
     *
     * @param reportParams параметры отчета от клиента
     * @return параметры в новом формате
     */
    private List<ReportParameterType> mapReportParam(final List<UiReportParam> reportParams) {
        // Result order follows the input order, minus any dropped entries.
        List<ReportParameterType> result = new ArrayList<>(reportParams.size());
        for (UiReportParam reportParam : reportParams) {
            LOGGER.error("Перекладываем параметр {}", reportParam.getName());

            // Stays null when the type code matches none of the known constants, so such a
            // parameter is skipped without an error.
            ReportParameterType jaxb = null;
            final String reportParamType = reportParam.getReportParamType();
            // The constant is the receiver of equals, so a null type code does not throw and
            // simply matches nothing.
            if (RpRprTypes.STRING_TYPE.equals(reportParamType)) {
                jaxb = convertStringValue(reportParam);
            } else if (RpRprTypes.ARRAY_NUMBER_TYPE.equals(reportParamType)) {
                jaxb = convertNumberArray(reportParam);
            } else if (RpRprTypes.ARRAY_STRING_TYPE.equals(reportParamType)) {
                jaxb = convertStringArray(reportParam);
            } else if (RpRprTypes.DATE_TYPE.equals(reportParamType)) {
                jaxb = convertDateValue(reportParam);
            } else if (RpRprTypes.INTERVAL_DATE_TYPE.equals(reportParamType)) {
                jaxb = convertDateInterval(reportParam);
            } else if (RpRprTypes.INTERVAL_NUMBER_TYPE.equals(reportParamType)) {
                jaxb = convertNumberInterval(reportParam);
            } else if (RpRprTypes.NUMBER_TYPE.equals(reportParamType)) {
                jaxb = convertNumberValue(reportParam);
            } else if (RpRprTypes.BOOLEAN_TYPE.equals(reportParamType)) {
                jaxb = convertBooleanValue(reportParam);
            }

            if (jaxb != null) {
                result.add(jaxb);
            }
        }
        return result;
    }

    /**
     * Copies the boolean as is; unlike the other converters it has no blank check, so the
     * parameter is kept even when the boolean is unset.
     */
    private ReportParameterType convertBooleanValue(final UiReportParam reportParam) {
        ReportParameterType reportParameterType = baseConvert(reportParam);
        reportParameterType.getValue().setBooleanValue(reportParam.getValue().getBooleanValue());
        return reportParameterType;
    }

    /**
     * Returns a parameter holding only the name and an empty ParameterValueType; callers then fill
     * exactly one field of that value.
     */
    private ReportParameterType baseConvert(final UiReportParam reportParam) {
        if (reportParam == null || reportParam.getValue() == null) {
            return null;
        }
        ReportParameterType reportParameterType = new ReportParameterType();
        reportParameterType.setName(reportParam.getName());
        reportParameterType.setValue(new ParameterValueType());
        return reportParameterType;
    }

    private ReportParameterType convertNumberValue(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        // hasText is false for null, empty and whitespace-only strings, so "  " drops the
        // parameter just as null does.
        if (!StringUtils.hasText(value.getNumberValue())) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        // The BigDecimal constructor throws NumberFormatException for text that is not a plain
        // decimal number, such as "1,5".
        reportParameterType.getValue().setNumberValue(new BigDecimal(value.getNumberValue()));
        return reportParameterType;
    }

    private ReportParameterType convertNumberInterval(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        // Both bounds must be filled; if either one is blank the whole interval is dropped rather
        // than sent open-ended. The bounds are not checked against each other, so from may be
        // greater than to.
        if (!StringUtils.hasText(value.getNumberFrom())
                || !StringUtils.hasText(value.getNumberTo())) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        IntervalNumberType intervalNumberValue = new IntervalNumberType();
        intervalNumberValue.setNumberFrom(new BigDecimal(value.getNumberFrom()));
        intervalNumberValue.setNumberTo(new BigDecimal(value.getNumberTo()));
        reportParameterType.getValue().setIntervalNumberValue(intervalNumberValue);
        return reportParameterType;
    }

    private ReportParameterType convertDateInterval(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        if (!StringUtils.hasText(value.getDateFrom())
                || !StringUtils.hasText(value.getDateTo())) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        IntervalDateType intervalDateValue = new IntervalDateType();
        // Both bounds are parsed with the day.month.four-digit-year pattern; input in any other
        // layout depends on how DateUtils handles a parse failure.
        intervalDateValue.setDateFrom(DateUtils.toXMLCalendar(value.getDateFrom(), "dd.MM.yyyy"));
        intervalDateValue.setDateTo(DateUtils.toXMLCalendar(value.getDateTo(), "dd.MM.yyyy"));
        reportParameterType.getValue().setIntervalDateValue(intervalDateValue);
        return reportParameterType;
    }

    private ReportParameterType convertDateValue(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        if (!StringUtils.hasText(value.getDateValue())) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        // Uses the same day.month.four-digit-year pattern as the date interval.
        reportParameterType.getValue().setDateValue(DateUtils.toXMLCalendar(value.getDateValue(), "dd.MM.yyyy"));
        return reportParameterType;
    }

    private ReportParameterType convertStringArray(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        List<String> stringsArray = value.getStringsArray();
        // Removes nulls from the client's own list, not from a copy, so the caller sees the
        // shortened list afterwards.
        stringsArray.removeAll(Collections.singletonList((String) null));
        if (stringsArray.isEmpty()) {
            return null;
        }
        // A second pass drops empty and whitespace-only entries. For example, ["a", null, " ",
        // "b"] becomes ["a", " ", "b"] after the first step and ["a", "b"] here.
        List<String> clearStringsArray = new ArrayList<>();
        for (String stringValue : stringsArray) {
            if (!StringUtils.hasText(stringValue)) {
                continue;
            }
            clearStringsArray.add(stringValue);
        }
        // A list made only of blank strings is dropped here, even though it passed the earlier
        // empty check.
        if (clearStringsArray.isEmpty()) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        ArraySrtingType arrayStringValue = new ArraySrtingType();
        arrayStringValue.getString().addAll(clearStringsArray);
        reportParameterType.getValue().setArrayStringValue(arrayStringValue);
        return reportParameterType;
    }

    private ReportParameterType convertNumberArray(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        List<String> numbersArray = value.getNumbersArray();
        // Null and blank entries are removed here, as they are skipped for strings, so only filled
        // entries reach BigDecimal below.
        numbersArray.removeIf(number -> !StringUtils.hasText(number));
        if (numbersArray.isEmpty()) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        ArrayNumberType arrayNumberValue = new ArrayNumberType();
        // The array is attached before it is filled; this works because the same object is then
        // filled through getNumber.
        reportParameterType.getValue().setArrayNumberValue(arrayNumberValue);
        for (String number : numbersArray) {
            // Converted in list order; ["10", "2.5"] yields the numbers 10 and 2.5. Any entry that
            // is not a valid number throws, so the whole request fails instead of that one entry
            // being skipped.
            arrayNumberValue.getNumber().add(new BigDecimal(number));
        }
        return reportParameterType;
    }

    private ReportParameterType convertStringValue(final UiReportParam reportParam) {
        UiReportParameterValue value = reportParam.getValue();
        // The string is sent exactly as entered, including any leading or trailing spaces; only an
        // empty or all-whitespace value drops the parameter.
        if (!StringUtils.hasText(value.getStringValue())) {
            return null;
        }
        ReportParameterType reportParameterType = baseConvert(reportParam);
        reportParameterType.getValue().setStringValue(value.getStringValue());
        return reportParameterType;
    }

}
