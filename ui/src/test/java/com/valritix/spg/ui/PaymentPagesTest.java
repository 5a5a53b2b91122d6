// The payment pages through the site's own Spring configuration (MockMvc), and as they render (the site in Jetty),
// against PostgreSQL, the stand-ins and the merchant service (006, in-process as its own test starts it), which the
// flows' confirmations reach.
package com.valritix.spg.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.DataSource;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.WebApplicationContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.UserPayments;
import com.valritix.spg.stubs.StubsMain;
import com.valritix.spg.ui.model.PaymentMethodWrapper;
import com.valritix.spg.ui.payment.AbstractPaymentProcessor;
import com.valritix.spg.ui.util.MessageInfo;

/**
 * Spring's runner loads spg-ui.xml as a web application context and autowires it into context. It
 * does so when it prepares the first test instance, after start() has run, so the system
 * properties set there are already in place. The servers, the database handle and mvc are static
 * and shared by every test; each test makes its own payments through payment().
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spg-ui.xml")
public class PaymentPagesTest {

    private static final String STUBS = "http://localhost:18095";
    private static final String CONTROL = "http://localhost:18096";
    private static final String MERCHANT = "http://localhost:18097/merchant/services/MerchantService";
    private static final String PAGES = "http://localhost:18098";
    private static final String SITE = "http://localhost:18099/ui";
    /** This test's payment method with its acquirers UIT-*, one of each protocol and a blocked one */
    private static final String METHOD = "0a000000-0000-4000-8000-000000000009";
    /**
     * CARD and BLOCKED_METHOD are not inserted here, so they must already be in the database. The
     * tests expect CARD to be titled as card payment and to show the ACQUIRER acquirer's
     * commission, and expect BLOCKED_METHOD to be refused as unavailable.
     */
    private static final String CARD = "b0000000-0000-4000-8000-000000000001";
    private static final String BLOCKED_METHOD = "b0000000-0000-4000-8000-000000000003";

    /**
     * Every payment UUID that payment() makes, so stop() can delete its rows and the rows the
     * merchant service added for it.
     */
    private static final List<String> payments = new CopyOnWriteArrayList<String>();
    private static StubsMain stubs;
    private static ClassPathXmlApplicationContext merchant;
    /**
     * The PORTAL partner's endpoint as it was found; stop() puts it back.
     */
    private static String portal;
    private static HttpServer pages;
    private static Server site;
    private static JdbcTemplate jdbc;
    /**
     * Built once, by the first fixture(), and then used by every test and by notice() on the
     * relay's thread; a notice arriving before then would meet a null mvc and be answered 500 by
     * notice()'s catch.
     */
    private static MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("crypto.otr.url", STUBS + "/crypto/otr");
        System.setProperty("crypto.bss.url", STUBS + "/crypto/bss");
        System.setProperty("merchant.service.address", MERCHANT);
        Properties settings = StubsMain.settings();
        settings.setProperty("stubs.port", "18095");
        settings.setProperty("stubs.control.port", "18096");
        settings.setProperty("stubs.merchant.url", MERCHANT);
        settings.setProperty("stubs.mbank.notify.url", PAGES + "/paymentHandler.html?acquirerId=UIT-MBANK");
        settings.setProperty("stubs.emoscow.notify.url", PAGES + "/paymentHandler.html?acquirerId=UIT-RURU");
        stubs = new StubsMain(settings);
        // The merchant service runs in this JVM, and its DataSource serves all of the test's SQL,
        // so the test reads and writes the same database the service uses.
        merchant = new ClassPathXmlApplicationContext("spg-merchant.xml");
        // The merchant service tells the payments' portal through its stand-in
        jdbc = new JdbcTemplate(merchant.getBean(DataSource.class));
        portal = jdbc.queryForObject("SELECT SERVICE_ENDPOINT_URL FROM PARTNERS WHERE ID = 'PORTAL'", String.class);
        jdbc.update("UPDATE PARTNERS SET SERVICE_ENDPOINT_URL = ? WHERE ID = 'PORTAL'", STUBS + "/sp");
        // The banks' notices reach the pages through this server
        pages = HttpServer.create(new InetSocketAddress("localhost", 18098), 0);
        // Every path goes to notice(), which replays the request through mvc; a backlog of 0
        // leaves the queue length to the system default.
        pages.createContext("/", PaymentPagesTest::notice);
        pages.start();
        // The site as the payer's browser gets it, its JSPs compiled and rendered
        site = new Server(new InetSocketAddress("localhost", 18099));
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/ui");
        // Parent-first loading makes the webapp take its classes from the test's classpath first.
        webapp.setParentLoaderPriority(true);
        // A webapp that fails to start makes site.start() throw, instead of leaving the site up
        // but unavailable.
        webapp.setThrowUnavailableOnStartupException(true);
        // Only jstl jars on the container classpath are scanned, for their tag libraries.
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jstl-[^/]*\\.jar$");
        // Jasper's initializer, run by the starter bean when the context starts, sets up JSP
        // compilation. page() needs this, because MockMvc only checks models and never renders a
        // JSP.
        webapp.setAttribute("org.eclipse.jetty.containerInitializers",
                Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
        site.setHandler(webapp);
        site.start();
    }

    @Before
    public void fixture() {
        if (mvc != null) {
            return;
        }
        removeFixture();
        jdbc.update("INSERT INTO PAYMENT_METHODS (GUID, NAME, ACTIVE, WEIGHT) VALUES (?, 'Тестовый способ', true, 0)", METHOD);
        // The weights 40 to 10 follow the order in which the tests expect the four active
        // acquirers, with UIT-ACQ first. UIT-OFF is inactive, and the tests expect it to be absent
        // from the lists and refused as unavailable.
        partner("UIT-ACQ", "PROTOCOL", "/acquirer", 40, true);
        partner("UIT-ALFA", "ALFABANK", "/alfa", 30, true);
        partner("UIT-MBANK", "BANKMOSCOW", "/mbank", 20, true);
        partner("UIT-RURU", "RURU", "/emoscow?lang=ru", 10, true);
        partner("UIT-OFF", "PROTOCOL", "/acquirer", 0, false);
        // Only the two bank acquirers get settings; the UIT-ALFA test finds its BIK, 044525593, on
        // the bank of the stored confirmation.
        jdbc.update("INSERT INTO PARTNER_BANK_SETTINGS (PARTNER_ID, NAME, CORR_ACCOUNT, BIK) VALUES ('UIT-ALFA', 'Банк А', '30101810200000000593',"
                + " '044525593'), ('UIT-MBANK', 'Банк М', '30101810500000000219', '044525219')");
        // The bank processors tell this test's merchant service, not partner SPG's address
        for (AbstractPaymentProcessor processor : context.getBeansOfType(AbstractPaymentProcessor.class).values()) {
            ((Partners) ReflectionTestUtils.getField((Object) AopTestUtils.getTargetObject(processor), "spgMerchant")).setServiceEndpointUrl(MERCHANT);
        }
        // Built last, after the processors' merchant address has been changed, and assigned only
        // when the whole fixture has succeeded. A failure before this line therefore leaves mvc
        // null, and the fixture runs again before the next test.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    /**
     * jdbc is null only if start() failed before the merchant context supplied its DataSource, and
     * then no rows are deleted. For each payment, the confirmation rows go first, then the rows
     * payment() inserted, then the fixture, and PORTAL's endpoint is restored before the servers
     * stop.
     */
    @AfterClass
    public static void stop() throws Exception {
        if (jdbc != null) {
            // PostgreSQL runs every data-modifying WITH part whether or not its output is read.
            // Each part passes on the keys it deleted through RETURNING: x gives the confirmation
            // GUIDs, c their payment info and payee bank, i the info's bank and budget index, and
            // b the banks' addresses.
            for (String u : payments) {
                // the confirmation the merchant service stored, with its payment details and banks
                jdbc.update("WITH x AS (DELETE FROM TX_CONFIRMATIONS WHERE TX_GUID = ? RETURNING CONFIRM_PAYMENT_GUID),"
                        + " c AS (DELETE FROM PAYMENT_CONFIRMS WHERE GUID IN (SELECT CONFIRM_PAYMENT_GUID FROM x) RETURNING PAYMENT_INFO_GUID, PAYEE_BANK_GUID),"
                        + " d AS (DELETE FROM PAYMENT_INFO_ADD_DATA WHERE PAYMENT_INFO_GUID IN (SELECT PAYMENT_INFO_GUID FROM c)),"
                        + " i AS (DELETE FROM PAYMENT_INFOS WHERE GUID IN (SELECT PAYMENT_INFO_GUID FROM c) RETURNING BANK_GUID, BUDGET_INDEX_GUID),"
                        + " b AS (DELETE FROM BANKS WHERE GUID IN (SELECT BANK_GUID FROM i UNION SELECT PAYEE_BANK_GUID FROM c) RETURNING ADDRESS_GUID),"
                        + " a AS (DELETE FROM ADDRESSES WHERE GUID IN (SELECT ADDRESS_GUID FROM b))"
                        + " DELETE FROM BUDGET_INDEXES WHERE GUID IN (SELECT BUDGET_INDEX_GUID FROM i)", u);
                // Every row payment() inserted is keyed by u, so one value serves each table.
                // TX_ADD_DATA and TRANSACTIONS are deleted before the header, budget index and
                // supplier rows that the transaction points to.
                for (String table : asList("TX_ADD_DATA WHERE TX_GUID", "TRANSACTIONS WHERE PAYMENT_UUID", "TX_STATUSES_HISTORY WHERE TRANSACTION_UUID",
                        "HEADERS WHERE GUID", "BUDGET_INDEXES WHERE GUID", "TX_SUPPLIER_ORG_INFOS WHERE GUID")) {
                    // Each table entry carries its column as well, so the statement reads, for
                    // example, DELETE FROM TRANSACTIONS WHERE PAYMENT_UUID = ?.
                    jdbc.update("DELETE FROM " + table + " = ?", u);
                }
            }
            // Runs after the payments and removes the UIT-* partners' saved payments and the
            // headers they sent, along with the partners themselves.
            removeFixture();
            jdbc.update("UPDATE PARTNERS SET SERVICE_ENDPOINT_URL = ? WHERE ID = 'PORTAL'", portal);
        }
        stubs.stop();
        merchant.close();
        pages.stop(0);
        site.stop();
    }

    /**
     * MockMvc checks the models the controllers build, while page() checks the HTML that Jetty
     * renders. Each payment() holds 150000, which transactionAmount shows unchanged. The start
     * page lists METHOD's four active acquirers in weight order, and also lists the seeded CARD
     * method.
     */
    @Test
    public void pagesShowThePaymentItsMethodsAndItsStatus() throws Exception {
        String u = payment();
        mvc.perform(get("/index.html")).andExpect(view().name("index"));

        ModelMap start = model(get("/payment-start.html").param("paymentUUID", u).param("paymentMethodGuid", METHOD), "paymentStart");
        assertEquals(u, ((Transactions) start.get("tx")).getPaymentUuid());
        assertEquals(150000L, start.get("transactionAmount"));
        assertEquals(asList(true, true, METHOD), asList(start.get("isAB"), start.get("isBM"), start.get("paymentMethodGuid")));
        assertEquals(asList("UIT-ACQ", "UIT-ALFA", "UIT-MBANK", "UIT-RURU"), keys(wrapper(start, METHOD).getPartners()));
        assertEquals(asList("Оплата банковской картой", "pm-card"), asList(wrapper(start, CARD).getTitle(), wrapper(start, CARD).getIconClass()));

        ModelMap method = model(get("/payment-method.html").param("paymentUUID", u).param("paymentMethodGuid", METHOD), "paymentMethod");
        assertEquals(asList("UIT-ACQ", "UIT-ALFA", "UIT-MBANK", "UIT-RURU"), keys(method.get("acquirers")));
        assertEquals(u, ((Transactions) method.get("tx")).getPaymentUuid());
        // roubles with two decimals: the seed's acquirer takes 1.5%, of 777.00 that is 11.655
        jdbc.update("UPDATE TRANSACTIONS SET AMOUNT = 77700 WHERE PAYMENT_UUID = ?", u);
        // Read through Jetty because the commission text is formatted in the JSP, where 11.655
        // appears rounded to 11.66; the amount change affects only this payment.
        assertTrue(page("/payment-method.html?paymentUUID=" + u + "&paymentMethodGuid=" + CARD)
                .contains("<span id=\"commission-ACQUIRER\">11.66 руб.</span>"));

        // A REGS payment asks the page to keep refreshing.
        ModelMap status = model(get("/payment-status.html").param("paymentUUID", u), "paymentStatus");
        MessageInfo messageStatus = (MessageInfo) status.get("messageStatus");
        assertEquals(asList("REGS", "Платеж зарегистрирован", true), asList(messageStatus.getCode(), messageStatus.getText(), status.get("refreshStatus")));

        // The return goes to the spReturnUrl the request carries, whatever the payment is.
        mvc.perform(post("/backToPersonalProfile.html").param("spReturnUrl", "http://localhost/cabinet").param("paymentUUID", u))
                .andExpect(redirectedUrl("http://localhost/cabinet"));
    }

    /**
     * 22.50 is 1.5% of the 1500.00 that each payment() holds, and the inactive UIT-OFF gets an
     * error instead of a commission. Once STATUS_CODE is DECL, the status check answers with the
     * decline text only.
     */
    @Test
    public void jsonCallsClarifyTheCommissionAndCheckTheStatus() throws Exception {
        String u = payment();
        assertEquals("{\"commissionText\":\"22.50 руб.\"}", json("/clarifyCommission.json", "paymentUUID", u, "acquirerGuid", "UIT-ACQ"));
        assertEquals("{\"errorText\":\"Поставщик платежных сервисов недоступен.\"}", json("/clarifyCommission.json", "paymentUUID", u, "acquirerGuid", "UIT-OFF"));
        assertTrue(json("/checkPaymentStatus.json", "paymentUUID", u).contains("\"statusCodeStatus\":\"REGS\""));
        jdbc.update("UPDATE TRANSACTIONS SET STATUS_CODE = 'DECL' WHERE PAYMENT_UUID = ?", u);
        assertEquals("{\"errorTextStatus\":\"Платеж отклонен\"}", json("/checkPaymentStatus.json", "paymentUUID", u));
    }

    @Test
    public void defaultProcessorRegistersAtTheAcquirerWhichConfirmsToTheMerchantService() throws Exception {
        String u = payment();
        assertEquals(CONTROL + "/acquirer/form?paymentUUID=" + u, submit(u, "UIT-ACQ"));
        assertEquals("POST", column(u, "STATUS_CODE"));
        assertEquals("REGS", jdbc.queryForObject("SELECT STATUS_CODE FROM TX_STATUSES_HISTORY WHERE TRANSACTION_UUID = ?", String.class, u));
        // The control answer is checked only by its start, a 0 and a space, and its end, the
        // payer's return address.
        String paid = call(CONTROL + "/acquirer/pay?paymentUUID=" + u + "&card=4111111111111111");
        assertTrue(paid, paid.startsWith("0 ") && paid.endsWith("return: http://localhost:8085/ui/payment-status.html?paymentUUID=" + u));
        assertStatus(u, "APRP");
        // the payer's next payment offers the card, is paid with it, and the payer removes it
        String next = payment();
        // The next payment has the same UserID, so the card just used is offered on its rendered
        // page, masked to its first six and last four digits, and comes first in its easyPayments.
        assertTrue(page("/payment-start.html?paymentUUID=" + next).contains("UIT-ACQ 411111******1111"));
        UserPayments saved = (UserPayments) ((List<?>) model(get("/payment-start.html").param("paymentUUID", next), "paymentStart")
                .get("easyPayments")).get(0);
        assertEquals(CONTROL + "/acquirer/form?paymentUUID=" + next, mvc.perform(submitting(next, METHOD, "UIT-ACQ")
                .param("transactionId", saved.getTransactionId())).andReturn().getResponse().getRedirectedUrl());
        call(CONTROL + "/acquirer/pay?paymentUUID=" + next);
        assertStatus(next, "APRP");
        // The second removal of the same saved payment finds nothing, which shows that the first
        // one deleted it.
        assertEquals("{\"statusText\":\"Сохраненный платеж удален.\"}", json("/removeSavedPayment.json", "paymentUUID", saved.getGuid(), "txPaymentUUID", next));
        assertEquals("{\"errorText\":\"Сохраненный платеж не найден.\"}", json("/removeSavedPayment.json", "paymentUUID", saved.getGuid(), "txPaymentUUID", next));
    }

    @Test
    public void alfaBankRegistersTheOrderAndConfirmsItsStatusOnTheReturn() throws Exception {
        String u = payment();
        String form = submit(u, "UIT-ALFA");
        String order = form.substring((CONTROL + "/alfa/form?order=").length());
        assertEquals(asList("POST", order, u.replace("-", "")), asList(column(u, "STATUS_CODE"), column(u, "ACQUIRER_ORDER_ID"), column(u, "SIMPLE_PAYMENT_ID")));
        String back = call(CONTROL + "/alfa/pay?order=" + order);
        assertEquals("http://localhost/confirmPayment.html?acquirerId=UIT-ALFA&paymentUUID=" + u + "&orderId=" + order, back);
        mvc.perform(get(back)).andExpect(redirectedUrl("/payment-status.html?paymentUUID=" + u));
        assertStatus(u, "APRP");
        // a payer back from the bank without paying: the unpaid order is declined
        String unpaid = payment();
        String unpaidOrder = submit(unpaid, "UIT-ALFA").substring((CONTROL + "/alfa/form?order=").length());
        mvc.perform(get("/confirmPayment.html?acquirerId=UIT-ALFA&paymentUUID=" + unpaid + "&orderId=" + unpaidOrder));
        assertStatus(unpaid, "DECL");
        // the confirmation carries the bank of the acquirer's settings and the bank's order
        assertEquals("044525593 " + order, jdbc.queryForObject("SELECT b.BIK || ' ' || i.SYSTEM_IDENTIFIER FROM TX_CONFIRMATIONS x JOIN PAYMENT_CONFIRMS c"
                + " ON c.GUID = x.CONFIRM_PAYMENT_GUID JOIN PAYMENT_INFOS i ON i.GUID = c.PAYMENT_INFO_GUID JOIN BANKS b ON b.GUID = i.BANK_GUID"
                + " WHERE x.TX_GUID = ?", String.class, u));
    }

    @Test
    public void bankOfMoscowTakesTheSignedFormAndItsNoticeDeclinesThePayment() throws Exception {
        String u = payment();
        String form = submit(u, "UIT-MBANK");
        assertTrue(form, form.startsWith(STUBS + "/mbank?AMOUNT=1500.00&CURRENCY=RUR&ORDER="));
        call(form);
        String order = column(u, "SIMPLE_PAYMENT_ID");
        assertEquals("http://localhost/payment-status.html?paymentUUID=" + u, call(CONTROL + "/mbank/decline?order=" + order));
        assertStatus(u, "DECL");
        assertEquals("05", column(u, "STATUS_REASON"));
        assertNotNull(column(u, "ACQUIRER_ORDER_ID"));
        // simplePaymentStatus looks a payment up by that id, and an unknown id goes to the index.
        mvc.perform(get("/simplePaymentStatus.html").param("simplePaymentId", order)).andExpect(redirectedUrl("/payment-status.html?paymentUUID=" + u));
        mvc.perform(get("/simplePaymentStatus.html").param("simplePaymentId", "none")).andExpect(redirectedUrl("/index.html"));
    }

    @Test
    public void eMoscowPaymentIsConfirmedByItsNotice() throws Exception {
        String u = payment();
        String page = submit(u, "UIT-RURU");
        String id = column(u, "SIMPLE_PAYMENT_ID");
        assertEquals(STUBS + "/emoscow?lang=ru&subscriber=SPG&scenario=payment&payment_id=" + id + "&amount=1500.00", page);
        call(page);
        call(CONTROL + "/emoscow/pay?order=" + id);
        assertStatus(u, "APRP");
        assertNotNull(column(u, "ACQUIRER_ORDER_ID"));
    }

    /**
     * Each refusal renders the named view with a MessageInfo in the request, and none of them
     * changes the payment, which stays REGS. PORTAL is a partner but not an acquirer, and ACQUIRER
     * is an acquirer of another method.
     */
    @Test
    public void refusalsAreShownToThePayer() throws Exception {
        String u = payment();
        assertEquals("Не передан идентификатор платежа.", message(get("/payment-start.html"), "paymentStart"));
        assertEquals("Платеж не найден.", message(get("/payment-status.html").param("paymentUUID", "none"), "paymentStatus"));
        assertEquals("Способ оплаты недоступен.", message(get("/payment-method.html").param("paymentUUID", u).param("paymentMethodGuid", BLOCKED_METHOD), "paymentMethod"));
        assertTrue(page("/payment-method.html?paymentUUID=" + u + "&paymentMethodGuid=none").contains("Способ оплаты не найден."));
        assertEquals("Способ оплаты недоступен.", message(submitting(u, BLOCKED_METHOD, "UIT-ACQ"), "paymentStart"));
        assertEquals("Поставщик платежных сервисов не найден.", message(submitting(u, METHOD, "NONE"), "paymentStart"));
        assertEquals("Поставщик платежных сервисов недоступен.", message(submitting(u, METHOD, "UIT-OFF"), "paymentStart"));
        assertEquals("Выбранный участник не является поставщиком платежных сервисов.", message(submitting(u, METHOD, "PORTAL"), "paymentStart"));
        assertEquals("Поставщик платежных сервисов не относится к выбранному способу оплаты.", message(submitting(u, METHOD, "ACQUIRER"), "paymentStart"));
        assertEquals("REGS", column(u, "STATUS_CODE"));
        // The acquirer's own answer: it takes an order once
        submit(u, "UIT-ACQ");
        assertEquals("Order " + u + " is already registered", message(submitting(u, METHOD, "UIT-ACQ"), "paymentStart"));
    }

    /** A payment the portal registered (REGS), of the supplier whose bank settings the seed holds. */
    private static String payment() {
        // Every row is keyed by this one UUID, whether as GUID, foreign key or payment UUID, which
        // lets stop() delete them all by u. An AMOUNT of 150000 is shown as 1500.00, so amounts
        // are in hundredths.
        String u = UUID.randomUUID().toString();
        payments.add(u);
        jdbc.update("INSERT INTO TX_SUPPLIER_ORG_INFOS (GUID, NAME, INN, KPP, OKATO) VALUES (?, 'Получатель', '7701000001', '770101001', '45000000000')", u);
        jdbc.update("INSERT INTO BUDGET_INDEXES (GUID, STATUS, PAYT_REASON, TAX_PERIOD, TAX_DOC_NUMBER, TAX_DOC_DATE, PAYMENT_TYPE)"
                + " VALUES (?, '01', 'ТП', '0', '0', '0', '0')", u);
        jdbc.update("INSERT INTO HEADERS (GUID, SENDER_ID, RECIPIENT_ID, INSERT_DATE) VALUES (?, 'PORTAL', 'SPG', now())", u);
        jdbc.update("INSERT INTO TRANSACTIONS (PAYMENT_UUID, SUPPLIER_ORG_INFO_GUID, STATUS_CODE, BUDGET_INDEX_GUID, HEADER_GUID, STATUS_DATE,"
                + " SP_RETURN_URL, AMOUNT, NARRATIVE, KBK, PAYER_IDENTIFIER, BILL_DATE, INSERT_DATE) VALUES (?, ?, 'REGS', ?, ?, now(),"
                + " 'http://localhost/cabinet', 150000, 'Штраф', '18811630020016000140', '1010000000000000000000', now(), now())", u, u, u, u);
        // Every payment gets the UserID uit-user, so all payments share one payer and see that
        // payer's saved payments.
        jdbc.update("INSERT INTO TX_ADD_DATA (GUID, TX_GUID, NAME, VALUE) VALUES (?, ?, 'UserID', 'uit-user')", u, u);
        return u;
    }

    private static void partner(String id, String protocol, String path, int weight, boolean active) {
        jdbc.update("INSERT INTO PARTNERS (ID, SENDER_ID, TYPE, SHORT_NAME, NAME, ACTIVE, IS_CLARIFY_COMMISSION, SERVICE_ENDPOINT_URL, WEIGHT,"
                + " INSERT_DATE, PAYMENT_METHOD_GUID, PROTOCOL) VALUES (?, ?, 'ACQR', ?, ?, ?, true, ?, ?, now(), ?, ?)",
                id, id, id, id, active, STUBS + path, weight, METHOD, protocol);
    }

    private static void removeFixture() {
        // Saved payments and bank settings are deleted before the partners they name, and the
        // partners before METHOD, which each of them names.
        jdbc.update("DELETE FROM USER_PAYMENTS WHERE PARTNER_ID LIKE 'UIT-%'");
        // the confirmations the acquirers sent
        jdbc.update("WITH h AS (DELETE FROM HEADERS WHERE SENDER_ID LIKE 'UIT-%' RETURNING REQUEST_GUID) DELETE FROM REQUESTS WHERE ID IN (SELECT REQUEST_GUID FROM h)");
        jdbc.update("DELETE FROM PARTNER_BANK_SETTINGS WHERE PARTNER_ID LIKE 'UIT-%'");
        jdbc.update("DELETE FROM PARTNERS WHERE ID LIKE 'UIT-%'");
        jdbc.update("DELETE FROM PAYMENT_METHODS WHERE GUID = ?", METHOD);
    }

    private static String column(String u, String column) {
        // column is pasted into the SQL as written, the value comes back as a string, and
        // queryForObject fails when no row matches.
        return jdbc.queryForObject("SELECT " + column + " FROM TRANSACTIONS WHERE PAYMENT_UUID = ?", String.class, u);
    }

    /** The payment form posted as the pages post it (the servlet path as under *.html). */
    private static MockHttpServletRequestBuilder submitting(String u, String method, String acquirer) {
        return post("/paymentSubmit.html").servletPath("/paymentSubmit.html").characterEncoding("UTF-8")
                .param("paymentUUID", u).param("paymentMethodGuid", method).param("acquirerGuid", acquirer);
    }

    /** Where paying u through the acquirer sends the payer. */
    private static String submit(String u, String acquirer) throws Exception {
        // Fails unless the answer is a 302 redirect, and returns that redirect's Location.
        return mvc.perform(submitting(u, METHOD, acquirer)).andExpect(status().isFound()).andReturn().getResponse().getRedirectedUrl();
    }

    private static ModelMap model(MockHttpServletRequestBuilder request, String view) throws Exception {
        // Fails unless the request renders the given view, and returns the model as the controller
        // left it.
        return mvc.perform(request).andExpect(view().name(view)).andReturn().getModelAndView().getModelMap();
    }

    private static String message(MockHttpServletRequestBuilder request, String view) throws Exception {
        MvcResult result = mvc.perform(request).andExpect(view().name(view)).andReturn();
        // The refusal text is read from the MessageInfo the controller put in the request, not
        // from the model.
        return ((MessageInfo) result.getRequest().getAttribute(MessageInfo.MESSAGE_REQUEST_ATTRIBUTE_NAME)).getText();
    }

    private static String json(String url, String... parameters) throws Exception {
        MockHttpServletRequestBuilder request = post(url);
        // parameters come as name and value in turn, so json(url, "paymentUUID", u,
        // "acquirerGuid", "UIT-ACQ") posts two parameters; the body is returned whatever the
        // status.
        for (int i = 0; i < parameters.length; i += 2) {
            request.param(parameters[i], parameters[i + 1]);
        }
        return mvc.perform(request).andReturn().getResponse().getContentAsString();
    }

    private static PaymentMethodWrapper wrapper(ModelMap model, String guid) {
        // Finds the method's wrapper by GUID in the start page's paymentMethods; a method that is
        // not listed fails the test with an AssertionError.
        for (Object wrapper : (List<?>) model.get("paymentMethods")) {
            if (guid.equals(((PaymentMethodWrapper) wrapper).getPaymentMethods().getGuid())) {
                return (PaymentMethodWrapper) wrapper;
            }
        }
        throw new AssertionError("No payment method " + guid);
    }

    private static List<String> keys(Object partners) {
        // Keeps the list's order, so the tests compare the order of the acquirers as well.
        List<String> keys = new ArrayList<String>();
        for (Object partner : (List<?>) partners) {
            keys.add(((Partners) partner).getPartnersKey());
        }
        return keys;
    }

    /** The payment's status as the merchant service set it, and as the status page shows it. */
    private static void assertStatus(String u, String code) throws Exception {
        assertEquals(code, column(u, "STATUS_CODE"));
        // The status page's model must show the same code that is stored.
        assertEquals(code, ((MessageInfo) model(get("/payment-status.html").param("paymentUUID", u), "paymentStatus").get("messageStatus")).getCode());
    }

    /** A page of the site as it renders. */
    private static String page(String path) throws IOException {
        return call(SITE + path);
    }

    /** A GET on a stand-in's page or control interface: the address it redirects to, or its text. */
    private static String call(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        // Any status of 400 or more fails the test, with the URL and the code in the message.
        assertTrue(url + " answered " + code, code < 400);
        // A 302 gives its Location, and any other answer below 400 gives the whole body, read as
        // one token with the \A delimiter; an empty body makes next() throw.
        return code == 302 ? connection.getHeaderField("Location") : new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A bank's notice (a form POST) passed on to the pages. */
    private static void notice(HttpExchange exchange) throws IOException {
        // The relay rebuilds the notice as a MockMvc POST on the same path, so the pages handle it
        // as if it had been posted to them directly.
        MockHttpServletRequestBuilder request = post(exchange.getRequestURI().getPath());
        // Parameters come from the query and the body alike, so a query of acquirerId=UIT-MBANK
        // with a body of a=1&b=2 gives the request three parameters.
        String form = exchange.getRequestURI().getRawQuery() + "&" + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        for (String parameter : form.split("&")) {
            String[] pair = parameter.split("=", 2);
            // Each name and value is URL-decoded, and splitting with a limit of 2 keeps any =
            // inside a value.
            request.param(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
        }
        int code;
        try {
            code = mvc.perform(request).andReturn().getResponse().getStatus();
        } catch (Exception e) {
            code = 500;
        }
        // A length of -1 sends the headers with no body.
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
