/*
 * Produces one report file for a queued processing record and writes the outcome back to that
 * record. The job is built from a ReportData, then run() loads the record by its id, fills the
 * Jasper template named by the record's report path with the given parameters and a pooled
 * database connection, and exports it in the record's format to the given file path. On success
 * the record gets an end date and success status. Any exception instead goes to processException,
 * which stores an end date, error status and the full stack trace on the same record.
 */
package com.valritix.spg.report.service.util;

import com.valritix.schemas.report.service.types.v1.ReportFormat;
import com.valritix.spg.dbaccess.dao.report.RpProcessingsDao;
import com.valritix.spg.dbaccess.model.report.RpProcessings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.support.SpringBeanAutowiringSupport;

public class ReportJob extends SpringBeanAutowiringSupport implements Runnable {

    private Logger logger = LoggerFactory.getLogger(ReportJob.class);

    /**
     * Passed unchanged to the Jasper fill as the report's parameter map.
     */
    private Map<String, Object> paramsJasper;
    private String reportProcessingGuid;
    /**
     * Target file for the exported report; for HTML its parent directory also receives the image
     * folders.
     */
    private String reportFilePath;

    @Autowired
    private RpProcessingsDao rpProcessingsDao;

    @Autowired
    private DataSource dataSource;

    @Override
    @Transactional
    public void run() {
        // Every exception is caught here, so a failed report ends as an error record rather than
        // an uncaught exception on the worker thread.
        try {
            this.doReport();
        } catch (Exception ex) {
            this.processException(ex);
        }
    }

    public ReportJob(ReportData reportData) {
        this.paramsJasper = reportData.getParamsJasper();
        this.reportProcessingGuid = reportData.getReportProcessingGuid();
        this.reportFilePath = reportData.getReportFilePath();
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = {Exception.class})
    private void processException(Exception ex) {
        // If the record cannot be loaded or updated here, that second exception escapes run().
        logger.error(ex.getMessage(), ex);
        RpProcessings reportProcessing = rpProcessingsDao.getById(reportProcessingGuid);
        reportProcessing.setEndDate(new Date());
        reportProcessing.setErrorStatus();
        // The whole stack trace is stored, not only the message logged above.
        reportProcessing.setTextError(ExceptionUtils.getStackTrace(ex));
        rpProcessingsDao.update(reportProcessing);
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = {Exception.class})
    private void doReport() throws Exception {
        RpProcessings reportProcessing = rpProcessingsDao.getById(reportProcessingGuid);
        String reportFormat = reportProcessing.getFormat();
        InputStream reportInputStream = null;
        Connection connection = null;
        try {
            // The template is a classpath resource looked up through the running thread's context
            // class loader, using the path stored on the record's report.
            reportInputStream = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(reportProcessing.getRpReports().getPath());
            connection = DataSourceUtils.getConnection(dataSource);
            JasperPrint jasperPrint = JasperFillManager.fillReport(reportInputStream, paramsJasper, connection);
            File responseFile = new File(reportFilePath);
            // createNewFile does not truncate an existing file; the exporters below overwrite it
            // anyway.
            responseFile.createNewFile();
            // Formats are compared with the string values of ReportFormat. A format matching none
            // of the three skips export, leaving the file as createNewFile made it, yet the record
            // is still marked successful below.
            if (ReportFormat.HTML.value().equals(reportFormat)) {
                doHTMLReport(responseFile, jasperPrint);
            } else if (ReportFormat.PDF.value().equals(reportFormat)) {
                doPDFReport(responseFile, jasperPrint);
            } else if (ReportFormat.EXCEL.value().equals(reportFormat)) {
                doExcelReport(responseFile, jasperPrint);
            }
            reportProcessing.setEndDate(new Date());
            reportProcessing.setSuccessStatus();
            rpProcessingsDao.update(reportProcessing);
        } finally {
            IOUtils.closeQuietly(reportInputStream);
            // No transaction is bound to this thread, so the connection is the job's own: give it
            // back, or every report keeps one open.
            DataSourceUtils.releaseConnection(connection, dataSource);
        }
    }

    /**
     * Output is rendered fully into memory and then written to the file. Because the
     * FileOutputStream is opened first, a failed export leaves an empty file.
     */
    private void doHTMLReport(File responseFile, JasperPrint jasperPrint) throws Exception {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(responseFile);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            JRHtmlExporter exporterHTML = new JRHtmlExporter();
            exporterHTML.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporterHTML.setParameter(JRExporterParameter.OUTPUT_STREAM, byteArrayOutputStream);
            exporterHTML.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, Boolean.FALSE);
            // Images go to a unique subfolder of "image/" next to the report file
            String folder = UUID.randomUUID().toString();
            // The prefix is the absolute path with the file name cut off, i.e. the parent
            // directory with its trailing separator. For /data/out/r1.html and folder id abc,
            // images go to /data/out/image/abc/.
            exporterHTML.setParameter(JRHtmlExporterParameter.IMAGES_DIR_NAME, responseFile.getAbsolutePath().substring(0, responseFile.getAbsolutePath().lastIndexOf(responseFile.getName())) + "image/" + folder + "/");
            // The HTML references images by this relative URI, so it resolves only while the HTML
            // sits beside its image folder; the random folder keeps reports in one directory from
            // sharing image files.
            exporterHTML.setParameter(JRHtmlExporterParameter.IMAGES_URI, "image/" + folder + "/");
            exporterHTML.setParameter(JRHtmlExporterParameter.IS_OUTPUT_IMAGES_TO_DIR, Boolean.TRUE);
            exporterHTML.exportReport();
            outputStream.write(byteArrayOutputStream.toByteArray());
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Same in-memory buffer then file write as the HTML export, without any image handling.
     */
    private void doPDFReport(File responseFile, JasperPrint jasperPrint) throws JRException, IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(responseFile);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            JRPdfExporter exporterPDF = new JRPdfExporter();
            exporterPDF.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporterPDF.setParameter(JRExporterParameter.OUTPUT_STREAM, byteArrayOutputStream);
            exporterPDF.exportReport();
            outputStream.write(byteArrayOutputStream.toByteArray());
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Produces the binary XLS workbook form, buffered in memory before being written to the file.
     */
    private void doExcelReport(File responseFile, JasperPrint jasperPrint) throws JRException, IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(responseFile);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            JRXlsExporter exporter = new JRXlsExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, byteArrayOutputStream);
            exporter.exportReport();
            outputStream.write(byteArrayOutputStream.toByteArray());
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }
}
