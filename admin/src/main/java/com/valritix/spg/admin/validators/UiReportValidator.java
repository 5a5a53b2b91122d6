/*
 * Validates a report upload. The name is required, up to 255 characters, and the description is
 * optional, up to 500. A report file is required unless the report already has a guid, and an
 * uploaded file must be at most 30 MiB with the jasper extension.
 */
package com.valritix.spg.admin.validators;

import com.valritix.spg.admin.model.ui.UiReport;

import org.apache.commons.io.FilenameUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import org.springframework.web.multipart.MultipartFile;

@Component
public class UiReportValidator extends ValidatorBase implements Validator {

    private static final int REPORT_NAME_LENGTH = 255;
    private static final int REPORT_DESCRIPTION_LENGTH = 500;

    /**
     * 31457280 bytes is 30 MiB; the size error shows MAX_SIZE divided by 1024*1024, which is 30.
     */
    private static final Integer MAX_SIZE = 31457280;

    @Override
    public boolean supports(Class<?> clazz) {
        return UiReport.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiReport report = (UiReport) target;
        if(!StringUtils.hasText(report.getName())){
            rejectRequiredField(errors, "name", "report.validation.field.name");
        } else if(report.getName().length() > REPORT_NAME_LENGTH){
            rejectLongField(errors, "name", "report.validation.field.name", REPORT_NAME_LENGTH);
        }

        if(StringUtils.hasText(report.getDescription())){
            if(report.getDescription().length() > REPORT_DESCRIPTION_LENGTH){
                rejectLongField(errors, "description", "report.validation.field.description", REPORT_DESCRIPTION_LENGTH);
            }
        }

        // When a guid is present and no file is sent, neither branch below fires and no file error
        // is added.
        MultipartFile reportFile = report.getReportFile();
        //check uploaded file
        if(!StringUtils.hasText(report.getGuid()) && (reportFile == null || reportFile.isEmpty())){
            //fail at once
            errors.rejectValue("reportFile", "report.validation.reportFile.required");
            return;
        } else if (reportFile != null && !reportFile.isEmpty()) {
            // Check that users uploaded appropriate file
            if (reportFile.getSize() > MAX_SIZE) {
                // A file over the limit returns before the extension check, so it never gets a
                // format error as well.
                errors.rejectValue("reportFile", "report.validation.reportFile.max.size.error",
                        new Object[]{MAX_SIZE / (1024 * 1024)}, "");
                return;
            } else {
                // If user sends file except .jasper then we show error
                String extension = FilenameUtils.getExtension(reportFile.getOriginalFilename());
                // getExtension returns the text after the last dot, or an empty string when there
                // is none. The comparison is case sensitive, so "report.JASPER" and "report" are
                // both rejected.
                if (!"jasper".equals(extension)) {
                    errors.rejectValue("reportFile", "report.validation.reportFile.wrong.format");
                }
            }
        }

    }
}
