/*
 * Validates a report request against the report's stored definition and prepares what is needed to
 * render it. init runs once after injection and fills the shared fields: reusable exceptions,
 * interval defaults, the format-to-extension map, the URL and directory prefixes, and the class
 * loader. Every other method reads those fields, so none of them works before init. doReport
 * checks that the report exists and is active, converts the parameters through fillParams and
 * saves a processing record. It then confirms the template resource exists and returns ReportData
 * with the parameters, the record guid, and a file path and URL that share one generated name.
 */
package com.valritix.spg.report.service.util;

import com.valritix.schemas.report.service.types.v1.ArrayNumberType;
import com.valritix.schemas.report.service.types.v1.ArraySrtingType;
import com.valritix.schemas.report.service.types.v1.GetReportRequestType;
import com.valritix.schemas.report.service.types.v1.IntervalDateType;
import com.valritix.schemas.report.service.types.v1.IntervalNumberType;
import com.valritix.schemas.report.service.types.v1.ParameterValueType;
import com.valritix.schemas.report.service.types.v1.ReportFormat;
import com.valritix.schemas.report.service.types.v1.ReportParameterListType;
import com.valritix.schemas.report.service.types.v1.ReportParameterType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.report.RpProcessingsDao;
import com.valritix.spg.dbaccess.model.SystemProperties;
import com.valritix.spg.dbaccess.model.report.RpProcessings;
import com.valritix.spg.dbaccess.model.report.RpRepParameters;
import com.valritix.spg.dbaccess.model.report.RpReports;
import com.valritix.spg.dbaccess.model.report.RpRequests;
import com.valritix.spg.dbaccess.model.report.RpRprInterval;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;
import com.valritix.spg.report.service.exception.ReportServiceException;
import com.valritix.spg.report.service.operation.BaseOperation;
import com.valritix.spg.report.service.operation.GetReportOperation;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * rpReportsDao, rpRepErrorsUtil and getRpRepError are used here but not declared, so they are
 * inherited from BaseOperation.
 */
@Component
public class ReportUtil extends BaseOperation {

    /**
     * The logger is created for GetReportOperation's class, so entries from this class appear
     * under that logger name.
     */
    private static final Logger logger = LoggerFactory.getLogger(GetReportOperation.class);

    @Autowired
    private SystemPropertiesDao systemPropertiesDao;
    @Autowired
    private RpProcessingsDao    rpProcessingsDao;

    /**
     * Captured in init on the thread running it; doReport looks up template paths through this
     * loader rather than the caller's thread loader.
     */
    private ClassLoader classLoader;

    /**
     * Each exception is built once in init and thrown as-is, so every failure of one kind throws
     * the same instance.
     */
    private ReportServiceException REPORT_NOT_FOUND_RESPONSE_RESULT;
    private ReportServiceException REPORT_NOT_ACTIVE_RESPONSE_RESULT;
    private ReportServiceException REPORT_FILE_NOT_FOUND_RESPONSE_RESULT;
    private ReportServiceException REPORT_PARAMS_NOT_NECESSARY_RESPONSE_RESULT;
    private ReportServiceException REPORT_PARAM_REQUIRED_RESPONSE_RESULT;
    private ReportServiceException REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
    private ReportServiceException REPORT_PARAM_PATTERN_EXCEPTION_RESPONSE_RESULT;
    private ReportServiceException REPORT_PARAM_NAME_CAN_NOT_BE_DETERMINED_RESPONSE_RESULT;

    /**
     * Substituted when an interval request omits its upper bound, so the report still receives two
     * bound parameters.
     */
    private Date       INTERVAL_DATE_TO_DEFAULT;
    private BigDecimal INTERVAL_NUMBER_TO_DEFAULT;

    /**
     * Keys are ReportFormat wire values; only HTML, PDF and EXCEL are mapped, and any other value
     * makes get return null, which StringBuffer appends as the text null.
     */
    private Map<String, String> formatTypes;

    /**
     * Used as raw prefixes with nothing inserted after them, so any trailing separator must
     * already be part of the stored property value.
     */
    private String REPORT_URL_PREFIX;
    private String REPORT_DIRECTORY_PREFIX;

    /**
     * PostConstruct makes this run after the DAOs are injected and before the bean is used; a date
     * parse failure is rethrown unchecked so bean creation fails instead of leaving the default
     * unset.
     */
    @PostConstruct
    @Transactional
    public void init() {
        REPORT_NOT_FOUND_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20101)
        );
        REPORT_NOT_ACTIVE_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20102)
        );
        REPORT_FILE_NOT_FOUND_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20008)
        );
        REPORT_PARAMS_NOT_NECESSARY_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20201)
        );
        REPORT_PARAM_REQUIRED_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20202)
        );
        REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20203)
        );
        REPORT_PARAM_PATTERN_EXCEPTION_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20204)
        );
        REPORT_PARAM_NAME_CAN_NOT_BE_DETERMINED_RESPONSE_RESULT = rpRepErrorsUtil.createException(
                getRpRepError(20205)
        );

        // DateUtils.parse declares ParseException even though the literal and pattern are fixed,
        // so the checked exception must still be handled.
        try {
            INTERVAL_DATE_TO_DEFAULT = DateUtils.parse("01.01.4000",
                                                       "dd.MM.yyyy"
            );
        } catch (ParseException ex) {
            logger.error(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
        INTERVAL_NUMBER_TO_DEFAULT = new BigDecimal("99999999999999999999999");

        formatTypes = new HashMap<String, String>();

        formatTypes.put(ReportFormat.HTML.value(), "html");
        formatTypes.put(ReportFormat.PDF.value(), "pdf");
        formatTypes.put(ReportFormat.EXCEL.value(), "xls");

        // Both prefixes are read once at startup, so changing these properties later has no effect
        // until the bean is recreated.
        REPORT_URL_PREFIX = systemPropertiesDao.getById(SystemProperties.REPORT_URL_PREFIX_CODE).getValue();
        REPORT_DIRECTORY_PREFIX = systemPropertiesDao.getById(SystemProperties.REPORT_DIRECTORY_PREFIX_CODE).getValue();

        classLoader = Thread.currentThread().getContextClassLoader();
    }

    /**
     * REQUIRES_NEW runs this in its own transaction, separate from the caller's; rollbackFor
     * Exception also covers the checked ReportServiceException, so a missing template file rolls
     * back the processing record saved just before.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public ReportData doReport(GetReportRequestType getReportRequest,
                               RpRequests requests) throws ReportServiceException {

        String reportUUID = getReportRequest.getReportUUID();
        // A null result means no report is registered under the given UUID.
        RpReports reportDB = rpReportsDao.getById(reportUUID);

        //Проверяем присутствие отчета
        if (reportDB == null) {
            logger.error("Отчет с идентификатором '{}' не зарегистрирован в системе.", reportUUID);
            throw REPORT_NOT_FOUND_RESPONSE_RESULT;
        }

        // An inactive report is rejected before any parameter handling or journal write.
        if (!reportDB.isIsActive()) {
            logger.error("Отчет с идентификатором '{}' отключен.", reportUUID);
            throw REPORT_NOT_ACTIVE_RESPONSE_RESULT;
        }

        //Готовим параметры (при их наличии)
        Map<String, Object> paramsJasper = null;
        ReportParameterListType repParamsJAXB = getReportRequest.getReportParameters();
        Set<RpRepParameters> repParamsDB = reportDB.getRpRepParameterses();

        // With no parameters defined in the database, a request that carries a parameter list,
        // even an empty one, is rejected, and otherwise paramsJasper stays null. With parameters
        // defined, fillParams accepts a null request list.
        if (CollectionUtils.isEmpty(repParamsDB)) { //В БД параметры для отчета не заданы
            if (repParamsJAXB != null) { //Если в запросе параметры есть
                logger.error("Для отчета с идентификатором '{}' передача параметров не требуется.", reportUUID);
                throw REPORT_PARAMS_NOT_NECESSARY_RESPONSE_RESULT;
            }
        } else {
            paramsJasper = fillParams(repParamsJAXB, repParamsDB, reportUUID);
        }

        // The format wire value is both stored on the record and used as the key into formatTypes
        // for the extension.
        String reportFormatCode = getReportRequest.getFormat().value();
        String reportPath = reportDB.getPath();

        // One random name is shared by the URL and the file path, so both point at the same output
        // file.
        String fileName = UUID.randomUUID().toString();

        //Подготовка записи в журнал обработки
        RpProcessings rpProcessing = new RpProcessings();

        String responseURL = getResponseURL(fileName, reportFormatCode);

        // The primary key is a second, independent UUID, so the record guid never equals the
        // output file name.
        String rpProcessingGuid = UUID.randomUUID().toString(); //PrimaryKey

        rpProcessing.setGuid(rpProcessingGuid);
        rpProcessing.setInsertDate(new Date());
        rpProcessing.setFormat(reportFormatCode);
        rpProcessing.setRpRequests(requests);
        rpProcessing.setRpReports(reportDB);
        rpProcessing.setReportUrl(responseURL);
        // The record is saved in processing status here; nothing in this class moves it to a later
        // status.
        rpProcessing.setInProcessingStatus();

        //Запись в журнал обработки
        rpProcessingsDao.save(rpProcessing);

        // The stream is opened only to prove the template resource exists and is closed at once in
        // finally; closeQuietly also accepts the null left when the lookup fails.
        InputStream reportInputStream = null;
        try {
            reportInputStream = classLoader.getResourceAsStream(reportPath);
            if (reportInputStream == null) {
                logger.error(
                        "Файл '{}' для отчета с идентификатором '{}' не найден", reportPath, reportUUID
                );
                throw REPORT_FILE_NOT_FOUND_RESPONSE_RESULT;
            }
        } finally {
            IOUtils.closeQuietly(reportInputStream);
        }

        // No report is rendered here; the caller gets the converted parameters, the record guid,
        // and where to write and publish the output.
        return new ReportData(
                paramsJasper,
                rpProcessingGuid,
                getFilePath(fileName, reportFormatCode),
                responseURL
        );

    }

    /**
     * Builds prefix + fileName + "." + extension. For example, with prefix P, name abc and the PDF
     * format value, the result is Pabc.pdf.
     */
    public String getResponseURL(String fileName, String reportFormat) {
        StringBuffer responseURL = new StringBuffer(REPORT_URL_PREFIX);
        responseURL.append(fileName);
        responseURL.append(".");
        responseURL.append(formatTypes.get(reportFormat));

        return responseURL.toString();
    }

    /**
     * Same layout as getResponseURL but on the directory prefix, so a path and a URL built from
     * one name differ only in the prefix.
     */
    public String getFilePath(String fileName, String reportFormat) {
        StringBuffer filePath = new StringBuffer(REPORT_DIRECTORY_PREFIX);
        filePath.append(fileName);
        filePath.append(".");
        filePath.append(formatTypes.get(reportFormat));

        return filePath.toString();
    }

    /**
     * Works in two passes: it first indexes the request parameters by name, then walks the
     * database definitions and converts each supplied value according to the definition's type
     * code. Request names with no definition are ignored. A type code matching none of the
     * branches adds nothing.
     */
    public Map<String, Object> fillParams(final ReportParameterListType repParamsJAXB,
                                          final Set<RpRepParameters> repParamsDB,
                                          String reportUUID) throws ReportServiceException {

        Map<String, Object> paramsJasper = new HashMap<String, Object>();
        Map<String, ReportParameterType> inputParamsMap = new HashMap<String, ReportParameterType>();

        // A null list leaves the index empty, so any required definition then fails in the second
        // pass.
        if (repParamsJAXB != null) {
            for (ReportParameterType parameterJAXB : repParamsJAXB.getParameter()) {
                String parameterJAXBName = parameterJAXB.getName();
                // A repeated name is rejected even when both values are equal, because which value
                // applies cannot be decided.
                if (inputParamsMap.containsKey(parameterJAXBName)) {
                    logger.error("Передано два параметра с одинаковым именем '{}' для отчета с идентификатором '{}'.",
                                 parameterJAXBName, reportUUID
                    );
                    throw REPORT_PARAM_NAME_CAN_NOT_BE_DETERMINED_RESPONSE_RESULT;
                }
                inputParamsMap.put(parameterJAXBName, parameterJAXB);
            }
        }

        for (RpRepParameters parameterDB : repParamsDB) {

            String name = parameterDB.getName();

            // Required parameters must be present by name; optional ones that are absent are
            // simply left out of the result map.
            if (parameterDB.isIsRequired() && !inputParamsMap.containsKey(name)) {
                    logger.error(
                            "Не передан обязательный параметр '{}' для отчета с идентификатором '{}'.", name, reportUUID
                    );
                    throw REPORT_PARAM_REQUIRED_RESPONSE_RESULT;
            }

            if (inputParamsMap.containsKey(name)) {
                ReportParameterType parameterJAXB      = inputParamsMap.get(name);
                ParameterValueType  parameterJAXBValue = parameterJAXB.getValue();
                RpRprTypes          parameterDBType    = parameterDB.getRpRprTypes();
                String              parameterDBTypeCode = parameterDBType.getCode();

                // Each branch reads only the value getter matching the database type code, so a
                // null there means the caller sent a different kind of value, which is reported as
                // a wrong type.
                if (RpRprTypes.DATE_TYPE.equals(parameterDBTypeCode)) {
                    XMLGregorianCalendar value = parameterJAXBValue.getDateValue();
                    if (value == null) {
                        logger.error(
                                "Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    paramsJasper.put(name, DateUtils.toDate(value));
                } else if (RpRprTypes.NUMBER_TYPE.equals(parameterDBTypeCode)) {
                    BigDecimal value = parameterJAXBValue.getNumberValue();
                    if (value == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    paramsJasper.put(name, value);
                } else if (RpRprTypes.STRING_TYPE.equals(parameterDBTypeCode)) {
                    String value = parameterJAXBValue.getStringValue();
                    if (value == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    String regExp = parameterDB.getPattern();
                    // An empty or null pattern disables the check. matches requires the whole
                    // string to match, so a pattern of digits accepts 123 but rejects 12a.
                    if (StringUtils.isNotEmpty(regExp)) {
                        Pattern pattern = Pattern.compile(regExp);
                        Matcher matcher = pattern.matcher(value);
                        if (!matcher.matches()) {
                            logger.error("Параметр '{}' отчета с идентификатором '{}' не соответствует паттерну. Значение параметра '{}', паттерн: '{}'.",
                                         new String[]{name, reportUUID, value, regExp}
                            );
                            throw REPORT_PARAM_PATTERN_EXCEPTION_RESPONSE_RESULT;
                        }
                    }
                    paramsJasper.put(name, value);
                } else if (RpRprTypes.BOOLEAN_TYPE.equals(parameterDBTypeCode)) {
                    Boolean value = parameterJAXBValue.isBooleanValue();
                    if (value == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    paramsJasper.put(name, value);
                } else if (RpRprTypes.ARRAY_NUMBER_TYPE.equals(parameterDBTypeCode)) {
                    ArrayNumberType values = parameterJAXBValue.getArrayNumberValue();
                    if (values == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    // The number list is passed to the report as-is, without per-element checks.
                    paramsJasper.put(name, values.getNumber());
                } else if (RpRprTypes.ARRAY_STRING_TYPE.equals(parameterDBTypeCode)) {
                    ArraySrtingType values = parameterJAXBValue.getArrayStringValue();
                    if (values == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    List<String> stringValues = values.getString();
                    String regExp = parameterDB.getPattern();
                    // Every element must match the pattern, and the first mismatch aborts. An
                    // empty list passes because the loop never runs.
                    if (StringUtils.isNotEmpty(regExp)) {
                        Pattern pattern = Pattern.compile(regExp);
                        Matcher matcher = null;
                        for (String checkValue : stringValues) {
                            matcher = pattern.matcher(checkValue);
                            if (!matcher.matches()) {
                                logger.error("Параметр '{}' отчета с идентификатором '{}' не соответствует паттерну. Значение параметра '{}', паттерн: '{}'.",
                                             new String[]{name, reportUUID, checkValue, regExp}
                                );
                                throw REPORT_PARAM_PATTERN_EXCEPTION_RESPONSE_RESULT;
                            }
                        }
                    }
                    paramsJasper.put(name, stringValues);
                } else if (RpRprTypes.INTERVAL_DATE_TYPE.equals(parameterDBTypeCode)) {
                    IntervalDateType intervalDate = parameterJAXBValue.getIntervalDateValue();
                    if (intervalDate == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    // One interval parameter expands into two report entries named by the interval
                    // rows. The first row from the iterator gets the lower bound and the second
                    // gets the upper bound, so which name receives which bound follows the set's
                    // iteration order. The set must hold at least two rows, or next throws
                    // NoSuchElementException.
                    Set<RpRprInterval> intervalDBParams = parameterDB.getRpRprIntervals();
                    Iterator<RpRprInterval> intervalBDParamsIt = intervalDBParams.iterator();
                    paramsJasper.put(intervalBDParamsIt.next().getId().getName(), DateUtils.toDate(intervalDate.getDateFrom()));
                    XMLGregorianCalendar dateToXML = intervalDate.getDateTo();
                    Date dateTo = null;
                    if (dateToXML != null) {
                        dateTo = DateUtils.toDate(dateToXML);
                    }
                    // This covers both a missing upper date and a conversion that yields null, and
                    // both fall back to the default date.
                    if (dateTo == null) {
                        dateTo = INTERVAL_DATE_TO_DEFAULT;
                    }
                    paramsJasper.put(intervalBDParamsIt.next().getId().getName(), dateTo);
                } else if (RpRprTypes.INTERVAL_NUMBER_TYPE.equals(parameterDBTypeCode)) {
                    IntervalNumberType intervalNumber = parameterJAXBValue.getIntervalNumberValue();
                    if (intervalNumber == null) {
                        logger.error("Для параметра '{}' отчета с идентификатором '{}' неправильно передано значение, не соответствующее типу параметра.",
                                     name, reportUUID
                        );
                        throw REPORT_PARAM_WRONG_TYPE_RESPONSE_RESULT;
                    }
                    Set<RpRprInterval> intervalDBParams = parameterDB.getRpRprIntervals();
                    Iterator<RpRprInterval> intervalBDParamsIt = intervalDBParams.iterator();
                    // The lower number bound is stored as supplied; unlike the upper bound, it has
                    // no default.
                    paramsJasper.put(intervalBDParamsIt.next().getId().getName(), intervalNumber.getNumberFrom());
                    BigDecimal numberTo = intervalNumber.getNumberTo();
                    // A missing upper number bound is replaced by the large default, so the
                    // interval stays open-ended in practice.
                    if (numberTo == null) {
                        numberTo = INTERVAL_NUMBER_TO_DEFAULT;
                    }
                    paramsJasper.put(intervalBDParamsIt.next().getId().getName(), numberTo);
                }
            }
        }

        // The map holds only parameters actually supplied, plus two entries for each interval
        // parameter instead of one under its own name.
        return paramsJasper;
    }

}
