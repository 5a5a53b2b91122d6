/*
 * Drives the administration site end to end through MockMvc: each test signs in through the
 * security filter chain, keeps the returned session, and checks views, model attributes, flash
 * values and field error codes against the rows left in USERS, USER_LOGS and USER_REPORTS. Before
 * the tests, startReportService publishes the crypto endpoint and starts the report web
 * application on a local Jetty server; afterwards both are stopped. setUp seeds an administrator
 * and a viewer whose logins share a per-instance random suffix, and tearDown removes every user
 * with that suffix along with their logs and report grants. Tests therefore neither see nor leave
 * each other's rows.
 */
package com.valritix.spg.admin;

import static org.hamcrest.CoreMatchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.model.ui.UiReportParam;
import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.admin.model.ui.UiUserPermissions;
import com.valritix.spg.admin.service.UserReportService;
import com.valritix.spg.admin.util.ClustersConfigParser;
import com.valritix.spg.admin.util.MessageInfo;
import com.valritix.spg.admin.util.PagedListHolder;
import com.valritix.spg.stubs.BssCryptoStub;
import com.valritix.spg.stubs.XmlSigner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.AsyncContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;
import javax.xml.ws.Endpoint;

import org.apache.cxf.transport.servlet.CXFServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.validation.BindingResult;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * The screens of the administration site through its own Spring configuration and Spring
 * Security's filter chain, against the database and the report service (008) run in-process in
 * Jetty as its web.xml wires it, with the crypto stand-in that signs its answers.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({
        // The root context is the parent and the servlet context the child, as in the web
        // application, so beans such as the security filter chain and UserReportService resolve
        // through the child that is injected as wac.
        @ContextConfiguration("file:src/main/webapp/WEB-INF/spring/root-context.xml"),
        @ContextConfiguration("file:src/main/webapp/WEB-INF/spring/servlet-context.xml")})
public class AdminSiteTest {

    // The tests expect this report, with a PERIOD date-interval parameter, to exist in the
    // database already; setUp grants it to the administrator only.
    static final String REPORT = "c0000000-0000-4000-8000-000000000001";
    // Both seeded users sign in with this value; it passes the password rules that
    // userRulesAndRefusals shows rejecting a too-short value and one with no capital or digit.
    static final String PASSWORD = "Passw0rd";
    // Static because it is started once for the whole class in startReportService and stopped in
    // stopReportService.
    static Endpoint crypto;
    static Server reportService;

    @Autowired
    WebApplicationContext wac;
    @Autowired
    DataSource dataSource;
    JdbcTemplate jdbc;
    MockMvc mvc;
    // JUnit builds a new instance for each test method, so each test gets its own suffix; every
    // login a test creates ends with it, which is what tearDown matches on.
    String suffix = UUID.randomUUID().toString().substring(0, 8);
    String admin = "tadm_" + suffix;
    String adminGuid = UUID.randomUUID().toString();
    String viewerGuid = UUID.randomUUID().toString();

    // The order matters: the crypto endpoint is published and the properties are set before the
    // report server starts, and the runner builds the test's own contexts only after @BeforeClass,
    // so configuration read at startup sees these values.
    @BeforeClass
    public static void startReportService() throws Exception {
        crypto = Endpoint.publish("http://localhost:18042/crypto/bss", new BssCryptoStub(new XmlSigner()));
        System.setProperty("crypto.bss.url", "http://localhost:18042/crypto/bss");
        System.setProperty("report.service.url", "http://localhost:18041/report/services/ReportService");
        // The report context path and the CXF servlet mapping together give the path set in
        // report.service.url above.
        ServletContextHandler report = new ServletContextHandler(ServletContextHandler.SESSIONS);
        report.setContextPath("/report");
        report.setInitParameter("contextConfigLocation", "classpath:spg-report.xml");
        report.addEventListener(new ContextLoaderListener());
        report.addServlet(CXFServlet.class, "/services/*");
        // Bound to localhost only; the fixed port must match report.service.url.
        reportService = new Server(new InetSocketAddress("localhost", 18041));
        reportService.setHandler(report);
        reportService.start();
    }

    // Stops the servers in the reverse order of starting, so the report service is down before the
    // crypto endpoint it calls.
    @AfterClass
    public static void stopReportService() throws Exception {
        reportService.stop();
        crypto.stop();
    }

    // Runs before each test, after the contexts are built, and seeds the two users this test
    // instance signs in with.
    @Before
    public void setUp() {
        // Spring Security 3.2 wraps every request with an AsyncContext that MockMvc cannot follow
        Filter noAsync = new OncePerRequestFilter() {
            protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                    throws ServletException, IOException {
                chain.doFilter(new HttpServletRequestWrapper(request) {
                    public AsyncContext getAsyncContext() {
                        return null;
                    }
                }, response);
            }
        };
        // Filters run in the order given, so noAsync wraps the request that the security chain
        // passes on, and what reaches the controllers reports no AsyncContext.
        mvc = MockMvcBuilders.webAppContextSetup(wac)
                .addFilters(wac.getBean("springSecurityFilterChain", Filter.class), noAsync).build();
        jdbc = new JdbcTemplate(dataSource);
        // the password stored as the seed stores the first administrator's
        String insert = "INSERT INTO USERS (GUID, LOGIN, PASSWORD, ROLE_CODE, FIRST_NAME, LAST_NAME, ACTIVE, "
                + "LOGIN_ATTEMPTS, INSERT_DATE) VALUES (?, ?, encode(sha256(convert_to(?, 'UTF8')), 'hex'), ?, 'T', 'T', true, 0, now())";
        // Both users get the unsalted SHA-256 hex digest, so their sign-in goes through
        // SaltedPasswordEncoder's fallback branch; a password changed through the site is stored
        // as a BCrypt hash instead.
        jdbc.update(insert, adminGuid, admin, PASSWORD, "ADMIN");
        jdbc.update(insert, viewerGuid, "tvw_" + suffix, PASSWORD, "VIEWER");
        // Only the administrator is granted the report, so the viewer's permission page shows it
        // unchecked.
        jdbc.update("INSERT INTO USER_REPORTS (USER_GUID, REP_GUID) VALUES (?, ?)", adminGuid, REPORT);
    }

    // Deletes from the most dependent table up to USERS, so no log parameter, log or grant row
    // still points at a deleted user when its row goes.
    @After
    public void tearDown() {
        String mine = "(SELECT GUID FROM USERS WHERE LOGIN LIKE ?)";
        // Matches every login ending in this instance's suffix, including the users a test creates
        // itself.
        String like = "%" + suffix;
        jdbc.update("DELETE FROM USER_LOG_PARAMS WHERE LOG_GUID IN (SELECT GUID FROM USER_LOGS WHERE USER_GUID IN " + mine + ")", like);
        jdbc.update("DELETE FROM USER_LOGS WHERE USER_GUID IN " + mine, like);
        jdbc.update("DELETE FROM USER_REPORTS WHERE USER_GUID IN " + mine, like);
        jdbc.update("DELETE FROM USERS WHERE GUID IN " + mine, like);
    }

    // Posts to Spring Security's login processing URL; no session is attached, so each call starts
    // a fresh session. Nothing is asserted, so callers check the redirect themselves.
    MvcResult signIn(String login, String password) throws Exception {
        return mvc.perform(post("/j_spring_security_check").param("j_username", login).param("j_password", password))
                .andReturn();
    }

    // Signs in as the administrator and returns the session the sign-in created; getSession(false)
    // returns that existing session without making a new one.
    MockHttpSession session() throws Exception {
        MvcResult result = signIn(admin, PASSWORD);
        assertEquals("/index.html", result.getResponse().getRedirectedUrl());
        return (MockHttpSession) result.getRequest().getSession(false);
    }

    /** The message the login page shows after a failed sign-in. */
    String loginMessage(String login, String password) throws Exception {
        // The follow-up GET carries the failed attempt's session, the only link between the
        // failure and the login page that reports it.
        MvcResult failed = signIn(login, password);
        assertEquals("/login.html?login_fail", failed.getResponse().getRedirectedUrl());
        return message(mvc.perform(get("/login.html").param("login_fail", "")
                .session((MockHttpSession) failed.getRequest().getSession(false))).andReturn());
    }

    // Reads the message a controller left on the request, not in the session; a request without
    // one ends in a NullPointerException.
    static String message(MvcResult result) {
        return ((MessageInfo) result.getRequest().getAttribute("spgMessageInfo")).getText();
    }

    static Object model(MvcResult result, String name) {
        return result.getModelAndView().getModel().get(name);
    }

    static String viewName(MvcResult result) {
        return result.getModelAndView().getViewName();
    }

    /** The error code on a field of a form shown again. */
    static String error(MvcResult result, String form, String field) {
        // Spring MVC stores each form's binding result under the prefix plus the form's name; a
        // field without an error makes getFieldError return null, and the test fails with an
        // exception.
        return ((BindingResult) model(result, BindingResult.MODEL_KEY_PREFIX + form)).getFieldError(field).getCode();
    }

    MvcResult perform(MockHttpSession session, MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request.session(session)).andReturn();
    }

    // Counts one user's USER_LOGS rows for one action code, for example LOGIN or SEARCH_USER.
    int logs(String guid, String action) {
        return jdbc.queryForObject("SELECT count(*) FROM USER_LOGS WHERE USER_GUID = ? AND ACTION_GUID = ?",
                Integer.class, guid, action);
    }

    // The column name is joined into the SQL, so only constant names are passed. With PostgreSQL,
    // which the digest SQL in setUp requires, a boolean column reads back as "t" or "f".
    String stored(String column, String guid) {
        return jdbc.queryForObject("SELECT " + column + " FROM USERS WHERE GUID = ?", String.class, guid);
    }

    // An anonymous request is sent to the login page; sign-in and sign-out each write exactly one
    // log row.
    @Test
    public void signInAndOut() throws Exception {
        mvc.perform(get("/index.html")).andExpect(redirectedUrl("http://localhost/login.html"));
        MockHttpSession session = session();
        assertEquals(1, logs(adminGuid, "LOGIN"));
        mvc.perform(get("/index.html").session(session)).andExpect(view().name("index"));
        mvc.perform(get("/j_spring_security_logout").session(session)).andExpect(redirectedUrl("/login.html"));
        assertEquals(1, logs(adminGuid, "LOGOUT"));
    }

    // Each wrong password lowers the attempts left that the message ends with, from 2 to 1. The
    // third wrong attempt sets ACTIVE to false, after which even the correct password is refused
    // with the blocked-account message.
    @Test
    public void wrongPasswordsBlockAfterRetries() throws Exception {
        String viewer = "tvw_" + suffix;
        assertThat(loginMessage(viewer, "wrong"), endsWith(": 2"));
        assertThat(loginMessage(viewer, "wrong"), endsWith(": 1"));
        assertThat(loginMessage(viewer, "wrong"), containsString("заблокирована"));
        assertEquals("f", stored("ACTIVE", viewerGuid));
        assertEquals("Учетная запись заблокирована", loginMessage(viewer, PASSWORD));
    }

    // Sends passwordCheck equal to password, so only the rule under test can fail; an empty
    // password is sent as empty on both fields.
    static MockHttpServletRequestBuilder userForm(String url, String login, String password, String lastName) {
        return post(url).param("login", login).param("password", password).param("passwordCheck", password)
                .param("role", "OPERATOR").param("firstName", "Иван").param("lastName", lastName);
    }

    // Walks one user through create, view, edit, search, list and two status toggles, checking the
    // stored row and the log after each step.
    @Test
    public void usersScreens() throws Exception {
        MockHttpSession session = session();
        assertEquals("editUser", viewName(perform(session, get("/createUser.html"))));
        String login = "tnew_" + suffix;
        MvcResult created = perform(session, userForm("/createUser.html", login, PASSWORD, "Петров")
                .param("secondName", "Иванович").param("mail", "p@example.org"));
        // The guid is generated on creation, so it is read back by the login, which is unique
        // through the suffix.
        String guid = jdbc.queryForObject("SELECT GUID FROM USERS WHERE LOGIN = ?", String.class, login);
        assertEquals("/viewUser.html?guid=" + guid, created.getResponse().getRedirectedUrl());
        assertEquals("Пользователь создан", created.getFlashMap().get("text"));
        assertEquals("t", stored("ACTIVE", guid));
        String hash = stored("PASSWORD", guid);
        // A salted BCrypt hash begins with "$2a$", unlike the seeded users' hex digests.
        assertTrue(hash, hash.startsWith("$2a$")); // salted (BCrypt)

        // The view's model carries the role code that was posted.
        MvcResult shown = perform(session, get("/viewUser.html").param("guid", guid));
        assertEquals("OPERATOR", ((UiUser) model(shown, "user")).getRole());
        assertEquals("editUser", viewName(perform(session, get("/editUser.html").param("guid", guid))));
        // saved with the password left blank: the stored hash stays; emptied optional fields are saved empty
        MvcResult edited = perform(session, userForm("/editUser.html", login, "", "Сидоров").param("guid", guid)
                .param("active", "true").param("secondName", "").param("mail", ""));
        assertEquals("/viewUser.html?guid=" + guid, edited.getResponse().getRedirectedUrl());
        assertEquals("Сидоров", stored("LAST_NAME", guid));
        assertEquals("", stored("SECOND_NAME", guid));
        assertEquals("", stored("MAIL", guid));
        // PasswordConverter keeps the stored value when the form's password is blank, so the hash
        // is unchanged.
        assertEquals(hash, stored("PASSWORD", guid));
        // the data-change log: the edit's row, with the changed columns and their new values
        assertEquals(Arrays.asList("USERS LAST_NAME=Сидоров", "USERS MAIL=", "USERS SECOND_NAME="), jdbc.queryForList(
                "SELECT l.ADD_DATA || ' ' || p.NAME || '=' || coalesce(p.VALUE, 'null') FROM USER_LOGS l"
                        + " JOIN USER_LOG_PARAMS p ON p.LOG_GUID = l.GUID WHERE l.USER_GUID = ? AND l.ACTION_GUID = 'EDIT_USER'"
                        + " ORDER BY p.NAME", String.class, adminGuid));
        // Creation writes one CREATE_USER row, apart from the EDIT_USER row checked above.
        assertEquals(1, logs(adminGuid, "CREATE_USER"));

        // The POST stores the filter in the session; the following list request reads it from
        // there.
        perform(session, post("/searchUsers.html").param("login", login));
        MvcResult listed = perform(session, get("/listUsers.html").param("sort", "lastName"));
        // Exactly one match, because the filter is the full login with this instance's suffix.
        assertEquals(1, ((PagedListHolder<?>) model(listed, "usersList")).getTotalElements());
        // Each call flips ACTIVE, so two calls return the user to active.
        MvcResult blocked = perform(session, post("/triggerStatus.html").param("guid", guid));
        assertEquals("/listUsers.html", blocked.getResponse().getRedirectedUrl());
        assertEquals("f", stored("ACTIVE", guid));
        perform(session, post("/triggerStatus.html").param("guid", guid));
        assertEquals("t", stored("ACTIVE", guid));
        // Only the POST search is logged; the list request and the status toggles add no
        // SEARCH_USER row.
        assertEquals(1, logs(adminGuid, "SEARCH_USER"));
    }

    // Covers refusals: a taken login, a short password, a password that fails the pattern, and an
    // administrator viewing, editing or saving their own account through the user screens.
    @Test
    public void userRulesAndRefusals() throws Exception {
        MockHttpSession session = session();
        // The viewer's login already exists from setUp.
        MvcResult repeated = perform(session, userForm("/createUser.html", "tvw_" + suffix, PASSWORD, "П"));
        assertEquals("error.createUser.loginExist", error(repeated, "user", "login"));
        MvcResult shortOne = perform(session, userForm("/createUser.html", "tx_" + suffix, "Ab1", "П"));
        assertEquals("error.password.length", error(shortOne, "user", "password"));
        MvcResult plain = perform(session, userForm("/createUser.html", "tx_" + suffix, "abcdefgh", "П"));
        assertEquals("error.password.pattern", error(plain, "user", "password"));
        MvcResult self = perform(session, get("/editUser.html").param("guid", adminGuid));
        assertEquals("index", viewName(self));
        assertEquals("Свою учетную запись изменять здесь нельзя", message(self));
        // Saving one's own account through the user form is refused too, and LAST_NAME keeps the
        // "T" seeded by setUp.
        MvcResult savedSelf = perform(session, userForm("/editUser.html", admin, "", "Сидоров").param("guid", adminGuid));
        assertEquals("index", viewName(savedSelf));
        assertEquals("T", stored("LAST_NAME", adminGuid));
        // each request keeps its own message
        assertEquals("Свою учетную запись просматривать здесь нельзя",
                message(perform(session, get("/viewUser.html").param("guid", adminGuid))));
        // The earlier result still returns its own message, because the message is a request
        // attribute and later requests do not overwrite it.
        assertEquals("Свою учетную запись изменять здесь нельзя", message(self));
    }

    // Two sessions, one per user, show that search, sort and page size are kept per session.
    @Test
    public void listSettingsStayInTheirSession() throws Exception {
        MockHttpSession first = session();
        MockHttpSession second = (MockHttpSession) signIn("tvw_" + suffix, PASSWORD).getRequest().getSession(false);
        perform(first, get("/searchUsers.html"));
        // A GET on the search page sends the user straight to the list.
        assertEquals("/listUsers.html", perform(second, get("/searchUsers.html")).getResponse().getRedirectedUrl());
        PagedListHolder<?> sorted = (PagedListHolder<?>) model(perform(first, get("/listUsers.html")
                .param("sort", "lastName").param("pageSize", "50")), "usersList");
        PagedListHolder<?> other = (PagedListHolder<?>) model(perform(second, get("/listUsers.html")), "usersList");
        assertEquals("lastName", sorted.getSort());
        // The second session keeps its own defaults after the first sets the sort to lastName and
        // the page size to 50.
        assertNotEquals("lastName", other.getSort());
        assertNotEquals(50, other.getPageSize());
    }

    // Sends the three fields of UiPasswordChange; callers pass an empty old password when changing
    // another user's password.
    static MockHttpServletRequestBuilder passwordForm(String url, String oldOne, String newOne, String check) {
        return post(url).param("oldPassword", oldOne).param("newPassword", newOne).param("newPasswordCheck", check);
    }

    // Checks one's own password change, then an administrator changing the viewer's password.
    @Test
    public void passwords() throws Exception {
        MockHttpSession session = session();
        assertEquals("changePassword", viewName(perform(session, get("/changePassword.html"))));
        // Each refusal leaves its code on the field at fault: a wrong old password, a new one
        // equal to the old one, and a check that differs.
        MvcResult wrongOld = perform(session, passwordForm("/changePassword.html", "Wrong1xx", "Newpass1", "Newpass1"));
        assertEquals("passwordChange.validation.oldPassword.incorrect", error(wrongOld, "passwordChange", "oldPassword"));
        MvcResult same = perform(session, passwordForm("/changePassword.html", PASSWORD, PASSWORD, PASSWORD));
        assertEquals("passwordChange.validation.newPassword.asOld", error(same, "passwordChange", "newPassword"));
        MvcResult differ = perform(session, passwordForm("/changePassword.html", PASSWORD, "Newpass1", "Newpass2"));
        assertEquals("passwordChange.validation.newPasswordCheck.notEqual", error(differ, "passwordChange", "newPasswordCheck"));
        String hash = stored("PASSWORD", adminGuid);
        assertEquals("Пароль изменен", message(perform(session, passwordForm("/changePassword.html", PASSWORD, "Newpass1", "Newpass1"))));
        assertNotEquals(hash, stored("PASSWORD", adminGuid));
        // A second change that accepts the new password as the old one proves it is now the stored
        // password.
        assertEquals("Пароль изменен", message(perform(session, passwordForm("/changePassword.html", "Newpass1", "Newpass2", "Newpass2"))));

        assertEquals("changeUserPassword", viewName(perform(session, get("/changeUserPassword.html").param("guid", viewerGuid))));
        // No old password is needed for another user's change, but the same pattern rule applies
        // to the new one.
        MvcResult plain = perform(session, passwordForm("/changeUserPassword.html", "", "abcdefgh", "abcdefgh").param("guid", viewerGuid));
        assertEquals("error.password.pattern", error(plain, "passwordChange", "newPassword"));
        MvcResult other = perform(session, passwordForm("/changeUserPassword.html", "", "Other123", "Other123").param("guid", viewerGuid));
        assertEquals("/viewUser.html?guid=" + viewerGuid, other.getResponse().getRedirectedUrl());
        // The viewer can now sign in with the new password and is sent to the index page.
        assertEquals("/index.html", signIn("tvw_" + suffix, "Other123").getResponse().getRedirectedUrl());
    }

    // The viewer starts without the report, is granted it through the form, and the administrator
    // cannot open their own permission page.
    @Test
    public void permissions() throws Exception {
        MockHttpSession session = session();
        MvcResult page = perform(session, get("/userPermissions.html").param("guid", viewerGuid));
        assertEquals(Boolean.FALSE, ((UiUserPermissions) model(page, "userPermissions")).getReportPermissions().get(REPORT));
        // The "_" field marker is how Spring's binder learns that a checkbox was on the form, so
        // an unchecked box binds as false rather than being skipped.
        perform(session, post("/userPermissions.html").param("guid", viewerGuid)
                .param("reportPermissions['" + REPORT + "']", "true").param("_reportPermissions['" + REPORT + "']", "on"));
        // One grant row exists after the post, where setUp gave the viewer none.
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT count(*) FROM USER_REPORTS WHERE USER_GUID = ?",
                Integer.class, viewerGuid));
        assertEquals("index", viewName(perform(session, get("/userPermissions.html").param("guid", adminGuid))));
    }

    @Test
    public void userLogs() throws Exception {
        MockHttpSession session = session();
        // The redirect is relative, unlike the list redirects of the user screens.
        assertEquals("listUserLogs.html", perform(session, get("/searchUserLogs.html")).getResponse().getRedirectedUrl());
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        perform(session, post("/searchUserLogs.html").param("login", admin).param("dateFrom", today)
                .param("dateTo", today).param("actionType", "SITE"));
        // the sign-in, the log page and the search
        assertEquals(3, ((PagedListHolder<?>) model(perform(session, get("/listUserLogs.html")), "userLogsList"))
                .getTotalElements());
        // A date not in dd.MM.yyyy form returns the search view with a field error instead of
        // searching.
        MvcResult wrong = perform(session, post("/searchUserLogs.html").param("dateFrom", "2020-01-01"));
        assertEquals("searchUserLogs", viewName(wrong));
        assertEquals("searchUserLogs.validation.incorrect.dateFrom", error(wrong, "userLogsSearchCriteria", "dateFrom"));
    }

    /** The seeded report's form: a required period and a second parameter of the given type. */
    static MockHttpServletRequestBuilder reportForm(String dateFrom, String dateTo, String type, String field, String value) {
        // The form posts the parameter definitions as well as their values, because the whole
        // UiReport is bound from the request. The field argument picks which
        // UiReportParameterValue member carries the value, for example stringValue for String or
        // numberValue for Number.
        return post("/getReport.html").param("guid", REPORT).param("name", "R").param("format", "PDF")
                .param("reportParams[0].name", "PERIOD").param("reportParams[0].label", "Период")
                .param("reportParams[0].reportParamType", "IntervalDate").param("reportParams[0].isRequired", "true")
                .param("reportParams[0].value.dateFrom", dateFrom).param("reportParams[0].value.dateTo", dateTo)
                .param("reportParams[1].name", "STATUS").param("reportParams[1].label", "Статус")
                .param("reportParams[1].reportParamType", type).param("reportParams[1].pattern", "[A-Z]{4}")
                .param("reportParams[1].value." + field, value);
    }

    // Lists the administrator's reports, opens the seeded one, runs it, and shows a refusal from
    // the report service.
    @Test
    @SuppressWarnings("unchecked")
    public void userReports() throws Exception {
        MockHttpSession session = session();
        // The administrator holds only the report granted in setUp, so it is the first in the
        // list.
        List<UiReport> reports = (List<UiReport>) model(perform(session, get("/userReports.html")), "userReports");
        assertEquals(REPORT, reports.get(0).getGuid());
        MvcResult chosen = perform(session, post("/chooseReport.html").param("reportGuid", REPORT));
        assertEquals("configureReport", viewName(chosen));
        assertNotNull(((Map<String, String>) model(chosen, "reportFormats")).get("PDF"));
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        for (UiReportParam param : ((UiReport) model(chosen, "report")).getReportParams()) {
            if ("PERIOD".equals(param.getName())) {
                assertEquals("С", param.getFirstParam().getLabel());
                // The form starts with dateTo set to today, as filled by
                // UiReport.populateInitDateIntervalValue.
                assertEquals(today, param.getValue().getDateTo());
            }
        }

        // An empty STATUS value passes; the site redirects to the report list with the file's link
        // in the flash map.
        MvcResult got = perform(session, reportForm("01.01.2024", "31.01.2024", "String", "stringValue", ""));
        assertEquals("/userReports.html", got.getResponse().getRedirectedUrl());
        String url = (String) got.getFlashMap().get("reportURL");
        // The file is named by a 36-character guid with a .pdf extension, matching the PDF format
        // posted.
        assertTrue(url, url.matches("http://localhost:8083/report/files/[0-9a-f-]{36}\\.pdf"));
        // the service's refusal: a value its own pattern of the parameter does not take
        MvcResult refused = perform(session, reportForm("01.01.2024", "31.01.2024", "String", "stringValue", "paid")
                .with(request -> { request.setParameter("reportParams[1].pattern", ""); return request; }));
        // A refusal from the service comes back as a message on the configure view, not as a field
        // error.
        assertEquals("configureReport", viewName(refused));
        assertEquals("Значение параметра отчета не соответствует шаблону", message(refused));
    }

    // Checks the site's own parameter rules before anything reaches the report service, then the
    // service's handling of a number array.
    @Test
    public void reportParameterRules() throws Exception {
        MockHttpSession session = session();
        MvcResult required = perform(session, reportForm("", "31.01.2024", "String", "stringValue", ""));
        assertEquals("validation.field.required", error(required, "report", "reportParams[0].value.dateFrom"));
        // One submission collects both errors, a start date after the end date and a lowercase
        // value against [A-Z]{4}, so validation continues past the first failure.
        MvcResult range = perform(session, reportForm("01.02.2024", "31.01.2024", "String", "stringValue", "paid"));
        assertEquals("configureReport.validation.wrong.dateRange", error(range, "report", "reportParams[0].value.dateFrom"));
        assertEquals("configureReport.validation.wrong.pattern", error(range, "report", "reportParams[1].value.stringValue"));
        // "12a" is not a number, so the Number parameter fails its check.
        MvcResult number = perform(session, reportForm("01.01.2024", "31.01.2024", "Number", "numberValue", "12a"));
        assertEquals("configureReport.validation.wrong.pattern", error(number, "report", "reportParams[1].value.numberValue"));
        // an optional period with neither date given is left out of the request
        MvcResult noPeriod = perform(session, reportForm("01.01.2024", "31.01.2024", "IntervalDate", "stringValue", ""));
        // Here the second parameter is an IntervalDate without isRequired and with no dates, so
        // the request goes through.
        assertEquals("/userReports.html", noPeriod.getResponse().getRedirectedUrl());
        // a blank entry of a number array is skipped
        UiReportParam numbers = new UiReportParam();
        numbers.setReportParamType("ArrayNumber");
        numbers.getValue().getNumbersArray().addAll(Arrays.asList("1", " ", "2"));
        UiReport report = new UiReport();
        report.getReportParams().add(numbers);
        // Two numbers remain, because the blank middle entry is dropped.
        assertEquals(2, wac.getBean(UserReportService.class).getReport(report).getReportParameters().getParameter()
                .get(0).getValue().getArrayNumberValue().getNumber().size());
    }

    @Test
    public void clustersConfigIsRead() {
        // With a null argument the parser returns the two node directories of the configured
        // clusters.
        assertEquals(Arrays.asList("/tmp/spg/node1/", "/tmp/spg/node2/"), wac.getBean(ClustersConfigParser.class).parse(null));
    }
}
