// Runs each scheduler's job through the program's own Spring XML, against PostgreSQL and the stand-ins.
package com.valritix.spg.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.valritix.spg.stubs.StubsMain;

/**
 * Both jobs run in transactions of their own over committed rows that the test then deletes; the
 * acquirers the commission test deactivates are active again afterwards. The stand-ins run on 18070
 * (control interface 18071); nothing listens on 18079. The triggers do not fire during the tests.
 */
public class SchedulersTest {

    private static StubsMain stubs;
    private static ClassPathXmlApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = StubsMain.settings();
        settings.setProperty("stubs.port", "18070");
        settings.setProperty("stubs.control.port", "18071");
        stubs = new StubsMain(settings);
        System.setProperty("quartz.crypto.otr.url", "http://localhost:18070/crypto/otr");
        System.setProperty("quartz.crypto.bss.url", "http://localhost:18070/crypto/bss");
        // A cron that fires only far in the future and an interval of 86400000 ms, which is 24
        // hours, keep both triggers idle, so the jobs run only when a test calls them.
        System.setProperty("quartz.commission.cron", "0 0 0 1 1 ? 2099");
        System.setProperty("quartz.undelivered.interval", "86400000");
        // A block of 2 splits the four confirmations of request q7-u1 into two pages.
        System.setProperty("quartz.undelivered.transactionBlock", "2");
        context = new ClassPathXmlApplicationContext("spg-quartz.xml");
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterClass
    public static void stop() {
        if (context != null) {
            context.close();
        }
        if (stubs != null) {
            stubs.stop();
        }
    }

    /** commissions.sql committed (only its acquirers active), then the body; the rows removed and the acquirers active again after. */
    private static void withCommissions(Runnable body) {
        // The acquirers active before the test are remembered so that exactly these are
        // reactivated, even if the body fails. Acquirers that were inactive before stay inactive.
        List<String> active = jdbc.queryForList("SELECT ID FROM PARTNERS WHERE TYPE = 'ACQR' AND ACTIVE", String.class);
        try {
            committed("commissions.sql", "commissions-cleanup.sql", body);
        } finally {
            jdbc.update("UPDATE PARTNERS SET ACTIVE = true WHERE ID = ANY (?)", (Object) active.toArray(new String[0]));
        }
    }

    /** Commits the script's rows, then runs the body; removes the rows before and after. */
    private static void committed(String script, String cleanup, Runnable body) {
        // Cleaning up first removes rows left by an aborted earlier run, so the script does not
        // insert duplicates.
        script(cleanup);
        script(script);
        try {
            body.run();
        } finally {
            script(cleanup);
        }
    }

    private static void script(String name) {
        new ResourceDatabasePopulator(new ClassPathResource(name)).execute(context.getBean(DataSource.class));
    }

    private static void runCommissionJob() {
        context.getBean(AcquirerReceiveCommissionCronScheduler.class).doSchedule();
    }

    private static void runUndeliveredJob() {
        context.getBean(UndeliveredRequestsScheduler.class).doSchedule();
    }

    private static String text(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    /** The confirmations the service provider stand-in received for the payment. */
    private static List<String> received(String paymentUUID) {
        List<String> lines = new ArrayList<String>();
        try (Scanner in = new Scanner(new URL("http://localhost:18071/sp/confirmations").openStream(), "UTF-8")) {
            while (in.hasNextLine()) {
                String line = in.nextLine();
                if (line.startsWith(paymentUUID + "\t")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return lines;
    }

    @Test
    public void commissionJobStoresCommissionKeepsHistory() {
        withCommissions(() -> {
            runCommissionJob();
            // A new commission at the acquirer stand-in's rates, with the request and header it came by
            assertEquals("CMMM 1.5000 10.00 500.00 -", text("SELECT TYPE || ' ' || PERCENT || ' ' || MIN_AMOUNT || ' '"
                    + " || MAX_AMOUNT || ' ' || COALESCE(HISTORY_GUID, '-') FROM COMMISSIONS WHERE ID = 'Q7NEW'"));
            String request = text("SELECT R.REQUEST_TYPE || R.REQUEST || R.RESPONSE FROM COMMISSIONS C JOIN HEADERS H"
                    + " ON H.GUID = C.HEADER_GUID AND H.SENDER_ID = 'SPG' AND H.RECIPIENT_ID = C.ID JOIN REQUESTS R"
                    + " ON R.ID = H.REQUEST_GUID WHERE C.ID = 'Q7NEW'");
            // (?s) lets the dot match across the newlines of the stored XML.
            assertTrue(request, request.matches("(?s)RECEIVE_COMMISSION.*receiveCommissionRequest.*receiveCommissionResponse.*CMMM.*"));
            // The replaced commission is kept as history: its type, rates and header
            String history = "SELECT C.TYPE || ' ' || H.TYPE || ' ' || H.PERCENT || ' ' || H.COMMISSION_ID || ' '"
                    + " || H.HEADER_GUID || ' ' || COALESCE(H.HISTORY_GUID, '-') || ' ' || (C.UPDATE_DATE IS NOT NULL)"
                    + " FROM COMMISSIONS C JOIN COMMISSIONS_HISTORY H ON H.GUID = C.HISTORY_GUID WHERE C.ID = 'Q7OLD'";
            assertEquals("CMMM FXPR 2.5000 Q7OLD q7-h0 - true", text(history));
            // A second run chains the next snapshot to the first
            String first = text("SELECT HISTORY_GUID || ' ' || HEADER_GUID FROM COMMISSIONS WHERE ID = 'Q7OLD'");
            runCommissionJob();
            assertEquals("CMMM CMMM 1.5000 Q7OLD " + first.split(" ")[1] + " " + first.split(" ")[0] + " true", text(history));
        });
    }

    @Test
    public void commissionJobWithFailingPartnerOrWithoutPartners() {
        withCommissions(() -> {
            String count = "SELECT COUNT(*) FROM REQUESTS WHERE REQUEST_TYPE = 'RECEIVE_COMMISSION'";
            int before = jdbc.queryForObject(count, Integer.class);
            // The acquirer that answers nothing keeps its commission; the other two are served
            runCommissionJob();
            assertEquals("FXAM 30.00 -", text("SELECT TYPE || ' ' || AMOUNT || ' ' || COALESCE(HISTORY_GUID, '-')"
                    + " FROM COMMISSIONS WHERE ID = 'Q7DOWN'"));
            // Two served acquirers add one request row each. The one that answers nothing adds
            // none, because its failure comes before anything is stored.
            assertEquals(before + 2, (int) jdbc.queryForObject(count, Integer.class));
            // No active acquirer: nothing is asked or stored
            jdbc.update("UPDATE PARTNERS SET ACTIVE = false WHERE TYPE = 'ACQR'");
            runCommissionJob();
            assertEquals(before + 2, (int) jdbc.queryForObject(count, Integer.class));
        });
    }

    @Test
    public void undeliveredJobDeliversConfirmationsPageByPage() {
        committed("undelivered.sql", "undelivered-cleanup.sql", () -> {
            runUndeliveredJob();
            // Request q7-u1 (APRP and DECL, portal Q7P): four confirmations in two pages of 2 sent and
            // marked; the portal answers 1 to an APRP without payment confirmation (q7-c5), so it is
            // to be sent again; q7-c4 was delivered before and is not sent
            assertEquals("q7-c1 PSOK,q7-c2 PSOK,q7-c3 PSOK,q7-c4 PSOK,q7-c5 POST", text("SELECT STRING_AGG(GUID || ' '"
                    + " || SEND_STATUS_SP, ',' ORDER BY GUID) FROM TX_CONFIRMATIONS WHERE HEADER_GUID = 'q7-h1'"));
            // "3 0" means three stored responses with result code 0, and no response stored for
            // q7-c4 because it was not sent.
            assertEquals("3 0", text("SELECT COUNT(*) FILTER (WHERE RESPONSE_SP LIKE '%confirmPaymentResponse%resultCode>0<%')"
                    + " || ' ' || COUNT(RESPONSE_SP) FILTER (WHERE GUID = 'q7-c4') FROM TX_CONFIRMATIONS WHERE HEADER_GUID = 'q7-h1'"));
            // One run handles only one request, so q7-u2 is still NEW.
            assertEquals("q7-u1 FINISHED -,q7-u2 NEW -", text("SELECT STRING_AGG(GUID || ' ' || STATUS_CODE || ' '"
                    + " || COALESCE(ERROR_TEXT, '-'), ',' ORDER BY GUID) FROM UNDELIVERED_REQUESTS WHERE GUID < 'q7-u3'"));
            // What the portal received: the status, and the stored payment confirmation as paymentConfirm
            List<String> p1 = received("q7-p1");
            assertEquals(1, p1.size());
            for (String part : new String[] {"\tAPRP\t", "Q7BILL", "150000", "2024-05-06", "Q7SYSID", "044525000",
                    "7701000001", "770101001", "18811630020016000140", "40101810800000010041"}) {
                assertTrue(part, p1.get(0).contains(part));
            }
            assertTrue(received("q7-p2").get(0).contains("\tDECL\t"));
            assertEquals(1, received("q7-p3").size());
            assertEquals(1, received("q7-p4").size());
        });
    }

    @Test
    public void undeliveredJobFailedSendAndErroredRequest() {
        committed("undelivered.sql", "undelivered-cleanup.sql", () -> {
            // Finishing q7-u1 by hand makes the run pick up q7-u2 instead.
            jdbc.update("UPDATE UNDELIVERED_REQUESTS SET STATUS_CODE = 'FINISHED' WHERE GUID = 'q7-u1'");
            // Portal Q7PDOWN answers nothing: its confirmation is marked DECL with the error, the request finished
            runUndeliveredJob();
            assertTrue(text("SELECT SEND_STATUS_SP || RESPONSE_SP FROM TX_CONFIRMATIONS WHERE GUID = 'q7-c6'").matches("(?s)DECL.*Exception.*"));
            assertEquals("FINISHED", text("SELECT STATUS_CODE FROM UNDELIVERED_REQUESTS WHERE GUID = 'q7-u2'"));
            // A request that fails as a whole (here on a block of 0) is marked ERROR with the error text
            UndeliveredRequestsScheduler scheduler = context.getBean(UndeliveredRequestsScheduler.class);
            // With a block of 0 the page count divides by zero. The finally restores 2 so the
            // tests that follow are unaffected.
            scheduler.setTransactionBlock(0);
            try {
                runUndeliveredJob();
            } finally {
                scheduler.setTransactionBlock(2);
            }
            assertTrue(text("SELECT STATUS_CODE || ERROR_TEXT FROM UNDELIVERED_REQUESTS WHERE GUID = 'q7-u3'")
                    .matches("(?s)ERROR.*ArithmeticException.*"));
        });
    }
}
