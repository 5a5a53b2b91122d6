/*
 * Runs the report web application in Jetty, together with crypto services published locally, and
 * calls it through a CXF client built from the service interface. Results are checked both in the
 * answers and in the tables the service writes. The header UUID of each request, each inserted
 * report and each written file go into static lists so that the class teardown can delete them.
 * The tests poll RP_PROCESSINGS to follow the background job that fills each accepted report.
 */
package com.valritix.spg.report.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valritix.schemas.report.service.common.v1.HeaderType;
import com.valritix.schemas.report.service.common.v1.InitiatorType;
import com.valritix.schemas.report.service.common.v1.ResultType;
import com.valritix.schemas.report.service.types.v1.GetReportRequestType;
import com.valritix.schemas.report.service.types.v1.IntervalDateType;
import com.valritix.schemas.report.service.types.v1.ParameterValueType;
import com.valritix.schemas.report.service.types.v1.ReportFormat;
import com.valritix.schemas.report.service.types.v1.ReportParameterListType;
import com.valritix.schemas.report.service.types.v1.ReportParameterType;
import com.valritix.schemas.report.service.types.v1.ReportResponseResultType;
import com.valritix.schemas.report.service.v1.ReportServiceInterface;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.stubs.BssCryptoStub;
import com.valritix.spg.stubs.OtrCryptoStub;
import com.valritix.spg.stubs.XmlSigner;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;
import javax.xml.ws.Endpoint;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The report service as the web application runs it (its web.xml and spg-report.xml, in Jetty on
 * port 18083, with the crypto stand-ins on 18084), called as the admin site calls it: a CXF client
 * built from the SEI, unsigned requests, signed answers. Against the seed's report and settings.
 */
public class ReportServiceTest {

    /**
     * Report from the seeded database, used for the accepted cases and the parameter checks.
     */
    private static final String REPORT = "c0000000-0000-4000-8000-000000000001";

    private static Server jetty;
    private static final List<Endpoint> crypto = new ArrayList<Endpoint>();
    private static ReportServiceInterface client;
    private static JdbcTemplate jdbc;
    /**
     * Header UUIDs of every request sent; the stored request text contains them, which is how rows
     * are found with LIKE.
     */
    private static final List<String> headers = new ArrayList<String>();
    private static final List<String> files = new ArrayList<String>();
    private static final List<String> reports = new ArrayList<String>();
    /**
     * Reports inserted by start: an inactive one with a real template, an active one whose path is
     * a file that is not a template, and an active one whose template path does not exist.
     */
    private static String inactiveReport;
    private static String brokenReport;
    private static String missingReport;

    @BeforeClass
    public static void start() throws Exception {
        // One signer is shared by both crypto services.
        XmlSigner signer = new XmlSigner();
        crypto.add(Endpoint.publish("http://localhost:18084/crypto/bss", new BssCryptoStub(signer)));
        crypto.add(Endpoint.publish("http://localhost:18084/crypto/otr", new OtrCryptoStub(signer)));
        // Set before jetty.start, so they are in place when the web application's context starts.
        System.setProperty("crypto.bss.url", "http://localhost:18084/crypto/bss");
        System.setProperty("crypto.otr.url", "http://localhost:18084/crypto/otr");

        jetty = new Server(new InetSocketAddress("localhost", 18083));
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/report");
        // Parent-first loading makes the web application use the test's own Spring classes, so the
        // test can use the context found through WebApplicationContextUtils.
        webapp.setParentLoaderPriority(true);
        // If the web application fails to start, jetty.start throws instead of leaving a dead
        // context, so the class fails at once.
        webapp.setThrowUnavailableOnStartupException(true);
        jetty.setHandler(webapp);
        jetty.start();
        // Uses the application's own DataSource, so the test reads and writes the same database as
        // the service.
        jdbc = new JdbcTemplate(WebApplicationContextUtils.getRequiredWebApplicationContext(webapp.getServletContext())
                .getBean(DataSource.class));

        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(ReportServiceInterface.class);
        factory.setAddress("http://localhost:18083/report/services/ReportService");
        // the answer is signed: ds:Signature in getReportResponse, which the response type does not bind
        factory.setProperties(new HashMap<String, Object>());
        // This CXF property turns off JAXB's validation event handler on the client.
        factory.getProperties().put("set-jaxb-validation-event-handler", "false");
        client = (ReportServiceInterface) factory.create();

        // Inserted after the server is up, so the rows exist before any test runs; stop removes
        // them again.
        inactiveReport = insertReport(false, "reports/payments.jasper");
        brokenReport = insertReport(true, "logback.xml");
        missingReport = insertReport(true, "reports/none.jasper");
    }

    @AfterClass
    public static void stop() throws Exception {
        for (String header : headers) {
            // Processing rows go first because they point at request rows through RQ_GUID.
            jdbc.update("DELETE FROM RP_PROCESSINGS WHERE RQ_GUID IN (SELECT GUID FROM RP_REQUESTS WHERE REQUEST LIKE ?)", "%" + header + "%");
            jdbc.update("DELETE FROM RP_REQUESTS WHERE REQUEST LIKE ?", "%" + header + "%");
        }
        for (String report : reports) {
            jdbc.update("DELETE FROM RP_REPORTS WHERE GUID = ?", report);
        }
        // Files are deleted after the rows; for a file that was never written, delete just returns
        // false.
        for (String file : files) {
            new File(file).delete();
        }
        jetty.stop();
        for (Endpoint endpoint : crypto) {
            endpoint.stop();
        }
    }

    /**
     * Accepted reports in every format.
     */
    @Test
    public void writesEachFormatToTheAnsweredUrlAndMarksItDone() throws Exception {
        // One request per format, each carrying the PERIOD interval and STATUS value that the
        // seeded report accepts.
        for (ReportFormat format : ReportFormat.values()) {
            ReportResponseResultType answer = client.getReport(request(REPORT, format,
                    period("01.01.2020", "31.12.2030"), string("STATUS", "POST"))).getResponseResult();
            assertEquals("0", answer.getResult().getCode());
            String url = answer.getURL();
            // The file name is what follows the URL prefix configured in SYSTEM_PROPERTIES.
            String name = url.substring(setting("report.url.prefix").length());
            // The expected extension is picked by enum position: ordinal 0 gives html, 1 gives pdf
            // and 2 gives xls, so this relies on ReportFormat declaring HTML, PDF, XLS in that
            // order.
            assertTrue(url, name.matches("[0-9a-f-]{36}\\." + new String[]{"html", "pdf", "xls"}[format.ordinal()]));
            // Waits until the background job has left IN_PROCESSING before the file is read.
            assertEquals("SUCCESS", awaitProcessing(url));
            File file = new File(setting("report.directory.prefix") + name);
            files.add(file.getPath());
            byte[] written = Files.readAllBytes(file.toPath());
            // The configured URL prefix names port 8083 while the test server listens on 18083, so
            // the host part is rewritten before fetching.
            InputStream served = new URL(url.replace("localhost:8083/", "localhost:18083/")).openStream();
            // The bytes served over HTTP must equal the bytes on disk.
            assertArrayEquals(written, IOUtils.toByteArray(served));
            served.close();
            if (format == ReportFormat.HTML) {
                String html = new String(written, "UTF-8");
                // HTML is checked for the period and status text that the template prints.
                assertTrue(html, html.contains("Платежи за период 01.01.2020 - 31.12.2030") && html.contains("Статус: POST"));
            } else if (format == ReportFormat.PDF) {
                assertEquals("%PDF", new String(written, 0, 4, "US-ASCII"));
            } else {
                // XLS is checked only by comparing its first four bytes with a fixed signature.
                assertArrayEquals(new byte[]{(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0}, Arrays.copyOf(written, 4));
            }
        }
        // After the loop this is the header of the last request sent, the XLS one, and its row
        // must carry code 0.
        String header = headers.get(headers.size() - 1);
        assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT MESSAGE_CODE FROM RP_REQUESTS WHERE REQUEST LIKE ?",
                Integer.class, "%" + header + "%"));
    }

    @Test
    public void refusesWithTheCodeAndTextOfEachCheck() throws Exception {
        // Each case pairs the expected RP_REP_ERRORS code with a request that changes one thing: a
        // random report id, the inactive report, the non-template file sent with a parameter, the
        // seeded report with STATUS only, PERIOD sent as a string, a lower-case STATUS, STATUS
        // given twice, and a template path that does not exist.
        Object[][] cases = {
                {20101, request(UUID.randomUUID().toString(), ReportFormat.PDF)},
                {20102, request(inactiveReport, ReportFormat.PDF)},
                {20201, request(brokenReport, ReportFormat.PDF, string("STATUS", "POST"))},
                {20202, request(REPORT, ReportFormat.PDF, string("STATUS", "POST"))},
                {20203, request(REPORT, ReportFormat.PDF, string("PERIOD", "01.01.2020"))},
                {20204, request(REPORT, ReportFormat.PDF, period("01.01.2020", "31.12.2030"), string("STATUS", "post"))},
                {20205, request(REPORT, ReportFormat.PDF, period("01.01.2020", "31.12.2030"), string("STATUS", "POST"), string("STATUS", "DECL"))},
                {20008, request(missingReport, ReportFormat.PDF)},
        };
        for (Object[] refusal : cases) {
            GetReportRequestType request = (GetReportRequestType) refusal[1];
            ReportResponseResultType answer = client.getReport(request).getResponseResult();
            ResultType result = answer.getResult();
            // Compared as strings because the answer carries the code as text.
            assertEquals(String.valueOf(refusal[0]), result.getCode());
            // The text must be the one stored for that code in RP_REP_ERRORS.
            assertEquals(jdbc.queryForObject("SELECT TEXT FROM RP_REP_ERRORS WHERE CODE = ?", String.class, refusal[0]), result.getText());
            assertNull(answer.getURL());
            String like = "%" + request.getRequestHeader().getHeaderUUID() + "%";
            // The refusal is also stored in MESSAGE_CODE; refusal[0] is a boxed Integer, so equals
            // compares it with the queried value.
            assertEquals(refusal[0], jdbc.queryForObject("SELECT MESSAGE_CODE FROM RP_REQUESTS WHERE REQUEST LIKE ?", Integer.class, like));
            // A refused request must leave no processing row behind.
            assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM RP_PROCESSINGS WHERE RQ_GUID IN "
                    + "(SELECT GUID FROM RP_REQUESTS WHERE REQUEST LIKE ?)", Integer.class, like));
        }
    }

    @Test
    public void marksAFailingFillAsError() throws Exception {
        // Without parameters the non-template report is accepted with code 0, unlike the refusal
        // case that sends STATUS; the failure then shows only in the background fill.
        ReportResponseResultType answer = client.getReport(request(brokenReport, ReportFormat.HTML)).getResponseResult();
        assertEquals("0", answer.getResult().getCode());
        // Recorded so that stop deletes whatever the job wrote under this name.
        files.add(setting("report.directory.prefix") + answer.getURL().substring(setting("report.url.prefix").length()));
        assertEquals("ERROR", awaitProcessing(answer.getURL()));
        // The processing row keeps the error text, which must name a JRException.
        String error = jdbc.queryForObject("SELECT TEXT_ERROR FROM RP_PROCESSINGS WHERE REPORT_URL = ?", String.class, answer.getURL());
        assertTrue(error, error.contains("JRException"));
    }

    /**
     * Inserts a report row with a random GUID and remembers it for stop.
     */
    private static String insertReport(boolean active, String path) {
        String guid = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO RP_REPORTS (GUID, NAME, IS_ACTIVE, PATH, INSERT_DATE) VALUES (?, ?, ?, ?, now())",
                guid, "test " + guid, active, path);
        reports.add(guid);
        return guid;
    }

    /**
     * Reads one value from SYSTEM_PROPERTIES; queryForObject throws when the code has no row.
     */
    private static String setting(String code) {
        return jdbc.queryForObject("SELECT VALUE FROM SYSTEM_PROPERTIES WHERE CODE = ?", String.class, code);
    }

    private static String awaitProcessing(String url) throws InterruptedException {
        // Polls up to 120 times at 500 ms, which gives a report about 60 seconds to finish.
        for (int i = 0; i < 120; i++) {
            String status = jdbc.queryForObject("SELECT STATUS FROM RP_PROCESSINGS WHERE REPORT_URL = ?", String.class, url);
            if (!"IN_PROCESSING".equals(status)) {
                return status;
            }
            Thread.sleep(500);
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("still in processing: " + url);
        return null;
    }

    /** The request as the admin site's UserReportService builds it. */
    private static GetReportRequestType request(String report, ReportFormat format, ReportParameterType... parameters) {
        HeaderType header = new HeaderType();
        // A random header UUID, recorded so that later queries and stop can find this request's
        // row with LIKE on the stored text.
        header.setHeaderUUID(UUID.randomUUID().toString());
        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        InitiatorType sender = new InitiatorType();
        sender.setId("SPG");
        header.setSender(sender);
        headers.add(header.getHeaderUUID());
        GetReportRequestType request = new GetReportRequestType();
        request.setRequestHeader(header);
        request.setReportUUID(report);
        request.setFormat(format);
        // With no parameters the list stays null and reportParameters is left out of the request.
        if (parameters.length > 0) {
            request.setReportParameters(new ReportParameterListType());
            request.getReportParameters().getParameter().addAll(Arrays.asList(parameters));
        }
        return request;
    }

    private static ReportParameterType period(String from, String to) {
        IntervalDateType interval = new IntervalDateType();
        // Dates given as dd.MM.yyyy, such as 01.01.2020, become calendars for the xs:date fields.
        interval.setDateFrom(DateUtils.toXMLCalendar(from, "dd.MM.yyyy"));
        interval.setDateTo(DateUtils.toXMLCalendar(to, "dd.MM.yyyy"));
        ReportParameterType parameter = parameter("PERIOD");
        parameter.getValue().setIntervalDateValue(interval);
        return parameter;
    }

    private static ReportParameterType string(String name, String value) {
        ReportParameterType parameter = parameter(name);
        parameter.getValue().setStringValue(value);
        return parameter;
    }

    /**
     * Starts with an empty value holder; period and string each set one of its fields.
     */
    private static ReportParameterType parameter(String name) {
        ReportParameterType parameter = new ReportParameterType();
        parameter.setName(name);
        parameter.setValue(new ParameterValueType());
        return parameter;
    }
}
