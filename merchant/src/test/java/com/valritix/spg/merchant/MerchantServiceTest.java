/*
 * Integration test of the merchant SOAP service. start() loads spg-merchant.xml, redirects the
 * seed partners' endpoint URLs to StubsMain's in-process HTTP servers, upserts the T006 partner
 * rows and builds one signing CXF client shared by every test. Each test sends requests and checks
 * result codes, rows in the database and, through the control port, what the stub partners
 * received. Partner URLs, the check-payment switch and the interceptors' crypto type are shared
 * state: tests that change them restore them in finally blocks, and stop() restores the saved URLs
 * and removes the test rows.
 */
package com.valritix.spg.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.sql.DataSource;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Holder;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResultListType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.PaymentUUIDListType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionRequestType;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.merchant.service.v1.MerchantServiceInterface;
import com.valritix.schemas.spg.service.common.v1.CommissionType;
import com.valritix.schemas.spg.service.common.v1.DeadPaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmationType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetailsType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResultType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.merchant.service.handler.MerchantSecurityHandler;
import com.valritix.spg.stubs.StubsMain;

import ru.dravevel.cryptoservice._1.CryptoServicePortType;
import ru.dravevel.cryptoservice._1.SignXmlTagRequest;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.mirono.xsd.budgetindex.BudgetIndexType;
import ru.mirono.xsd.organization.AccountType;
import ru.mirono.xsd.organization.BankType;
import ru.mirono.xsd.organization.OrganizationType;
import ru.mirono.xsd.paymentinfo.PaymentInfoType;
import ru.mirono.xsd.paymentinfo.PaymentType;

/**
 * The merchant service as spg-merchant.xml wires it, published on CXF's Jetty transport on a test port,
 * called by SOAP clients, against PostgreSQL and the stand-ins started in-process on test ports. The
 * seed partners ACQUIRER, PORTAL and AGGREGATOR point at those stand-ins while the tests run; the
 * partners the seed lacks (a broker, blocked ones, a second portal) are T006* rows of the tests.
 */
public class MerchantServiceTest {

    /**
     * Address at which the context publishes the service and at which every client, including the
     * raw POST, sends its calls.
     */
    private static final String MERCHANT = "http://localhost:18061/merchant/services/MerchantService";
    private static final String STUBS = "http://localhost:18062";
    /**
     * Control port of StubsMain, used to make the acquirer stub pay or decline, and to read what
     * the portal stub received.
     */
    private static final String CONTROL = "http://localhost:18063";
    /**
     * Supplier bill id used by default by payment() and in the confirmations.
     */
    private static final String BILL = "18810177150000000011";
    /**
     * A second bill id, used in the aggregator check with supplier details different from BILL's.
     */
    private static final String SERVICE = "AAAA0000000000000001";

    private static ClassPathXmlApplicationContext context;
    private static JdbcTemplate db;
    private static StubsMain stubs;
    private static MerchantServiceInterface merchant;
    /**
     * Original endpoint URLs of the three seed partners, captured before start() overwrites them,
     * so that stop() can put them back.
     */
    private static final Map<String, String> urls = new HashMap<String, String>();

    @BeforeClass
    public static void start() throws Exception {
        // These properties are set before the context and the StubsMain settings are created, so
        // both can pick them up when they are built.
        System.setProperty("merchant.service.address", MERCHANT);
        System.setProperty("crypto.otr.url", STUBS + "/crypto/otr");
        System.setProperty("crypto.bss.url", STUBS + "/crypto/bss");
        System.setProperty("stubs.port", "18062");
        System.setProperty("stubs.control.port", "18063");
        System.setProperty("stubs.merchant.url", MERCHANT);
        context = new ClassPathXmlApplicationContext("spg-merchant.xml");
        db = new JdbcTemplate(context.getBean(DataSource.class));
        for (String id : Arrays.asList("ACQUIRER", "PORTAL", "AGGREGATOR")) {
            // queryForObject throws unless exactly one row matches, so a seed database lacking any
            // of the three partners stops start() here, before any URL is changed.
            urls.put(id, db.queryForObject("select service_endpoint_url from partners where id = ?", String.class, id));
        }
        setUrl("ACQUIRER", STUBS + "/acquirer");
        setUrl("PORTAL", STUBS + "/sp");
        setUrl("AGGREGATOR", STUBS + "/aggr");
        String[][] partners = {{"T006PORTAL", "SRPR", "true"}, {"T006BROKER", "PMBR", "true"}, {"T006OFF", "SRPR", "false"},
                {"T006ACQOFF", "ACQR", "false"}, {"T006AGGROFF", "AGGR", "false"}};
        for (String[] p : partners) {
            // An upsert: a rerun finds the rows that an earlier stop() deactivated and only resets
            // active. Type and short_name of an existing row are left as they were.
            db.update("insert into partners (id, type, short_name, active, weight, insert_date) values (?, ?, ?, ?, 100, now())"
                    + " on conflict (id) do update set active = excluded.active", p[0], p[1], p[0], Boolean.valueOf(p[2]));
        }
        // Started after the partner URLs point at the stub ports, so calls the service makes from
        // here on reach these servers.
        stubs = new StubsMain(StubsMain.settings());
        // The shared client signs with the crypto type configured in the context, the same one the
        // service's interceptors use.
        merchant = client((String) context.getBean("cryptoServiceType"), true);
    }

    @AfterClass
    public static void stop() {
        // Each resource is null-checked, so a start() that failed partway can still be cleaned up.
        if (db != null) {
            for (Map.Entry<String, String> url : urls.entrySet()) {
                setUrl(url.getKey(), url.getValue());
            }
            setCheckPayment(false);
            // T006 rows are deactivated rather than deleted; the next start() reactivates them
            // through its upsert.
            db.update("update partners set active = false where id like 'T006%'");
            // Status rows are deleted first because they are selected through their
            // undelivered_requests rows. Deleting the requests first would leave those rows
            // unreachable by this query. The cleanup also lets the next run's first
            // getDeadPayments call succeed.
            db.update("delete from undel_request_tx_statuses where undel_request_guid in"
                    + " (select guid from undelivered_requests where partner_id = 'T006PORTAL')");
            db.update("delete from undelivered_requests where partner_id = 'T006PORTAL'");
        }
        if (stubs != null) {
            stubs.stop();
        }
        if (context != null) {
            context.close();
        }
    }

    @Test
    public void portalRegistersPaymentAndGetsThePageLinks() throws Exception {
        RegisterPaymentRequestType request = payment("PORTAL", "SPG", null, BILL);
        String uuid = request.getPaymentDetails().getPaymentUUID();
        RegisterPaymentMerchantResultType result = merchant.registerPayment(request).getResponseResult();
        // A first registration from PORTAL to SPG. Both links must end in this payment's UUID.
        assertEquals("0", result.getResult().getResultCode());
        assertEquals("http://localhost:8085/ui/payment-start.html?paymentUUID=" + uuid, result.getFormURL());
        assertEquals("http://localhost:8085/ui/payment-status.html?paymentUUID=" + uuid, result.getPaymentStatusFormURL());
        // row() returns the values in select order, so this list follows the columns: status,
        // amount, bill id, supplier INN, account, BIK, additional-data name and budget-index
        // status.
        assertEquals(Arrays.asList("REGS", "10000", BILL, "7707089648", "40101810800000010041", "044583001", "UserID", "0"),
                row("select t.status_code, t.amount, t.supplier_bill_id, o.inn, a.account, b.bik, d.name, bi.status"
                        + " from transactions t join tx_supplier_org_infos o on o.guid = t.supplier_org_info_guid"
                        + " join accounts a on a.tx_soi_guid = o.guid join banks b on b.guid = a.bank_guid"
                        + " join tx_add_data d on d.tx_guid = t.payment_uuid join budget_indexes bi on bi.guid = t.budget_index_guid"
                        + " where t.payment_uuid = ?", uuid));
        // the same payment again: refused, with the links of the payment registered
        request.getRequestHeader().setRequestUUID(UUID.randomUUID().toString());
        // Only the request UUID is new, so this is purely a repeat of the payment: code 20017, and
        // the links still point to the original payment.
        result = merchant.registerPayment(request).getResponseResult();
        assertEquals("20017", result.getResult().getResultCode());
        assertTrue(result.getFormURL().endsWith(uuid));
        // the same request again
        assertEquals("20005", registerCode(request));
        // a supplier with no account
        request = payment("PORTAL", "SPG", null, null);
        // The supplier account is removed and the bill id is null, and registration still returns
        // 0.
        request.getPaymentDetails().getSupplierOrgInfo().setAccount(null);
        assertEquals("0", registerCode(request));
    }

    @Test
    public void registerPaymentRefusesWrongPartners() throws Exception {
        // Each call differs from the accepted PORTAL→SPG request in one header field: here an
        // unknown sender, then the ACQUIRER as sender, then the inactive T006OFF. Every case has
        // its own expected code, so checks that report a different code fail.
        assertEquals("20006", registerCode(payment("NOBODY", "SPG", null, BILL)));
        assertEquals("20007", registerCode(payment("ACQUIRER", "SPG", null, BILL)));
        assertEquals("20010", registerCode(payment("T006OFF", "SPG", null, BILL)));
        assertEquals("20008", registerCode(payment("PORTAL", "ACQUIRER", null, BILL)));
        // The broker's cases: an unknown recipient, a portal (PORTAL) as recipient, and the
        // inactive acquirer T006ACQOFF. brokerPayment shows the accepted case, with ACQUIRER as
        // recipient.
        assertEquals("20014", registerCode(payment("T006BROKER", "NOBODY", null, BILL)));
        assertEquals("20016", registerCode(payment("T006BROKER", "PORTAL", null, BILL)));
        assertEquals("20015", registerCode(payment("T006BROKER", "T006ACQOFF", null, BILL)));
        // The initiator cases: an unknown id, PORTAL, which is not an aggregator, and the inactive
        // aggregator T006AGGROFF.
        assertEquals("20009", registerCode(payment("PORTAL", "SPG", "NOBODY", BILL)));
        assertEquals("20013", registerCode(payment("PORTAL", "SPG", "PORTAL", BILL)));
        assertEquals("20012", registerCode(payment("PORTAL", "SPG", "T006AGGROFF", BILL)));
    }

    @Test
    public void brokerPaymentGoesToTheAcquirerWhichConfirmsIt() throws Exception {
        String paid = brokerPayment();
        // The acquirer stub's control reply must begin with "0 " for the pay and decline actions
        // to count as done.
        assertEquals("0 ", get(CONTROL + "/acquirer/pay?paymentUUID=" + paid).substring(0, 2));
        String declined = brokerPayment();
        assertEquals("0 ", get(CONTROL + "/acquirer/decline?paymentUUID=" + declined).substring(0, 2));

        // With history, the statuses come newest first (APRP, then REGS). Without history, only
        // the latest status is returned.
        assertEquals(Arrays.asList(PaymentStatusCode.APRP, PaymentStatusCode.REGS), codes(statuses(paid, true)));
        assertEquals(Arrays.asList(PaymentStatusCode.APRP), codes(statuses(paid, false)));
        assertEquals(PaymentStatusCode.DECL, statuses(declined, false).get(0).getStatus());
        assertEquals("Declined by the payer's bank", statuses(declined, false).get(0).getReason());
        // the confirmation is stored; a broker's payment is not notified
        List<String> notNotified = Arrays.asList("7707089648", "10000", "NREQ", "NREQ");
        // notified() polls until the row matches, giving the acquirer's confirmation time to
        // arrive. Both send statuses staying NREQ shows that neither the portal nor the aggregator
        // was notified.
        assertEquals(notNotified, notified(notNotified, "select c.payee_inn, i.amount, x.send_status_sp,"
                + " x.send_status_aggr from tx_confirmations x join payment_confirms c on c.guid = x.confirm_payment_guid"
                + " join payment_infos i on i.guid = c.payment_info_guid where x.tx_guid = ?", paid));
        // an acquirer that does not answer
        setUrl("ACQUIRER", "http://localhost:18069/acquirer");
        // The finally block restores the acquirer URL even if the assertion fails, since later
        // tests need a reachable acquirer. The address set above is not one of the ports this test
        // starts servers on.
        try {
            assertEquals("20018", registerCode(payment("T006BROKER", "ACQUIRER", null, BILL)));
        } finally {
            setUrl("ACQUIRER", STUBS + "/acquirer");
        }
    }

    @Test
    public void requisitesAreCheckedAgainstTheAggregator() throws Exception {
        // Turns on the system property that makes registration check requisites with the
        // aggregator. The finally block below turns it off again, because other tests expect it
        // off.
        setCheckPayment(true);
        try {
            // With the check on and no aggregator as initiator, registration is refused with
            // 20019.
            assertEquals("20019", registerCode(payment("PORTAL", "SPG", null, BILL)));
            assertEquals("0", registerCode(payment("PORTAL", "SPG", "AGGREGATOR", BILL)));
            // A second identical registration with a new payment and request. It must also
            // succeed, which shows that state from the first call does not break the next one.
            assertEquals("0", registerCode(payment("PORTAL", "SPG", "AGGREGATOR", BILL)));
            // the header sent with each call is built anew: the one built at start keeps the request status
            MessageType header = ((Holder<MessageType>) ReflectionTestUtils.getField(
                    context.getBean("registerPaymentOperation"), "rnipMessageType")).value;
            // Reads the private Holder of the registerPaymentOperation bean by reflection. After
            // two calls it must still hold the REQUEST status and the sender code, so each call
            // has to build its header afresh.
            assertEquals(StatusType.REQUEST, header.getStatus());
            assertEquals("SPG001", header.getSender().getCode());

            RegisterPaymentRequestType wrongInn = payment("PORTAL", "SPG", "AGGREGATOR", BILL);
            wrongInn.getPaymentDetails().getSupplierOrgInfo().setINN("7700000000");
            // A supplier INN that differs from the one in BILL's charge, and an unknown bill id,
            // both give 20021.
            assertEquals("20021", registerCode(wrongInn));
            assertEquals("20021", registerCode(payment("PORTAL", "SPG", "AGGREGATOR", "18810000000000000000")));
            // The check cannot run without a bill id, so a missing one gives 20023.
            assertEquals("20023", registerCode(payment("PORTAL", "SPG", "AGGREGATOR", null)));

            RegisterPaymentRequestType service = payment("PORTAL", "SPG", "AGGREGATOR", SERVICE);
            service.getPaymentDetails().getSupplierOrgInfo().setINN("7710168360");
            service.getPaymentDetails().getSupplierOrgInfo().setKPP("771001001");
            service.getPaymentDetails().getSupplierOrgInfo().getAccount().setAccount("40101810045250010041");
            // SERVICE's bill with this supplier INN, KPP and account, but the default BIK, is
            // refused with 20022.
            assertEquals("20022", registerCode(service));
            // The payment UUID and request UUID are replaced, so the retry with the corrected BIK
            // is not refused as a repeat of the first attempt.
            service.getPaymentDetails().setPaymentUUID(UUID.randomUUID().toString());
            service.getPaymentDetails().getSupplierOrgInfo().getAccount().getBank().setBIK("044525000");
            service.getRequestHeader().setRequestUUID(UUID.randomUUID().toString());
            assertEquals("0", registerCode(service));
            // For this bill the transaction is stored with supplier_bill_id "0" rather than the
            // bill id that was sent.
            assertEquals("0", db.queryForObject("select supplier_bill_id from transactions where payment_uuid = ?", String.class,
                    service.getPaymentDetails().getPaymentUUID()));

            setUrl("AGGREGATOR", "http://localhost:18069/aggr");
            // An unreachable aggregator gives 20020 while the check is on.
            assertEquals("20020", registerCode(payment("PORTAL", "SPG", "AGGREGATOR", BILL)));
        } finally {
            setUrl("AGGREGATOR", STUBS + "/aggr");
            setCheckPayment(false);
        }
    }

    @Test
    public void confirmPaymentStoresTheConfirmationAndNotifiesThePortal() throws Exception {
        RegisterPaymentRequestType registration = payment("PORTAL", "SPG", null, BILL);
        String uuid = registration.getPaymentDetails().getPaymentUUID();
        // The registration result is not checked, because the confirmations below depend only on
        // the payment's rows. userId is the same value that payment() derived from the UUID.
        merchant.registerPayment(registration);
        String userId = registration.getPaymentDetails().getAdditionalData().get(0).getValue();

        // PROC without payment details and then APRP with them are both accepted. The history then
        // reads APRP, PROC, REGS, newest first.
        assertEquals("0", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.PROC, false)));
        assertEquals("0", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.APRP, true)));
        assertEquals(Arrays.asList(PaymentStatusCode.APRP, PaymentStatusCode.PROC, PaymentStatusCode.REGS),
                codes(statuses(uuid, true)));
        // The APRP confirmation's additional data (UserID, TransactionID T1 and the card mask)
        // must produce exactly one user_payments row for the acquirer.
        assertEquals(Integer.valueOf(1), db.queryForObject("select count(*) from user_payments where user_id = ? and partner_id = 'ACQUIRER'"
                + " and transaction_id = 'T1' and card_number_mask = '4111**1111'", Integer.class, userId));
        // the portal's answer
        assertEquals(Arrays.asList("PSOK"), notified(Arrays.asList("PSOK"), "select send_status_sp from tx_confirmations where tx_guid = ?", uuid));
        // The portal stub lists the confirmations it received as lines of the form
        // "uuid<TAB>status".
        assertTrue(get(CONTROL + "/sp/confirmations").contains(uuid + "\tAPRP"));

        // Once APRP is recorded, a later PROC, REGS, APRI or repeated APRP each gets its own
        // refusal code. So do an unknown payment and PORTAL acting as sender, recipient or
        // initiator.
        assertEquals("40018", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.PROC, false)));
        assertEquals("40017", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.REGS, false)));
        assertEquals("40015", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.APRI, false)));
        assertEquals("40016", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.APRP, false)));
        assertEquals("40014", confirmCode(confirm("ACQUIRER", "SPG", "no-such-payment", PaymentStatusCode.DECL, false)));
        assertEquals("40007", confirmCode(confirm("PORTAL", "SPG", uuid, PaymentStatusCode.DECL, false)));
        assertEquals("40008", confirmCode(confirm("ACQUIRER", "PORTAL", uuid, PaymentStatusCode.DECL, false)));
        assertEquals("40013", confirmCode(confirm("ACQUIRER", "SPG", uuid, PaymentStatusCode.DECL, false, "PORTAL")));
    }

    @Test
    public void checkPaymentStatusesAnswersEachPayment() throws Exception {
        RegisterPaymentRequestType registration = payment("PORTAL", "SPG", null, BILL);
        merchant.registerPayment(registration);
        CheckPaymentStatusesRequestType request = new CheckPaymentStatusesRequestType();
        request.setRequestHeader(header("PORTAL", "SPG", null));
        request.setPaymentUUIDs(new PaymentUUIDListType());
        // One registered UUID and one unknown. The call as a whole returns 0 while each item
        // carries its own result, in the order sent.
        request.getPaymentUUIDs().getPaymentUUID().addAll(Arrays.asList(registration.getPaymentDetails().getPaymentUUID(), "no-such"));
        com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesResponseType response =
                merchant.checkPaymentStatuses(request);
        assertEquals("0", response.getResult().getResultCode());
        List<CheckPaymentStatusResultListType> items = response.getPaymentStatusResults().getPaymentStatusResult();
        assertEquals("0", items.get(0).getResult().getResultCode());
        assertEquals(PaymentStatusCode.REGS, items.get(0).getPaymentStatuses().getPaymentStatus().get(0).getStatus());
        assertEquals("60012", items.get(1).getResult().getResultCode());
        request.setRequestHeader(header("ACQUIRER", "SPG", null));
        // The same request body with an acquirer header is refused as a whole (60007), with no
        // per-item results checked.
        assertEquals("60007", merchant.checkPaymentStatuses(request).getResult().getResultCode());

        // The single-payment check reports an unknown UUID with 30012 and an acquirer caller with
        // 30007.
        assertEquals("30012", status("PORTAL", "no-such", false).getResult().getResultCode());
        assertEquals("30007", status("ACQUIRER", "no-such", false).getResult().getResultCode());
    }

    @Test
    public void registerCommissionKeepsTheFormerValuesInTheHistory() throws Exception {
        // The acquirer's current commission is read first, so it can be put back through the
        // service at the end.
        Map<String, Object> before = db.queryForMap("select type, amount, percent, min_amount, max_amount from commissions"
                + " where id = 'ACQUIRER'");
        assertEquals("0", commissionCode("ACQUIRER", "CMMM", null, new BigDecimal("2.5"), new BigDecimal("10.00"), null));
        // The percent comes back as "2.5000", at the column's scale rather than the 2.5 that was
        // sent. The history row linked from commissions holds the former type.
        assertEquals(Arrays.asList("CMMM", "2.5000", "10.00", String.valueOf(before.get("type"))), row("select c.type, c.percent,"
                + " c.min_amount, h.type as former from commissions c join commissions_history h on h.guid = c.history_guid where c.id = 'ACQUIRER'"));
        // The former values are restored through the service itself rather than by SQL, so the
        // commission ends as it was before the test.
        assertEquals("0", commissionCode("ACQUIRER", (String) before.get("type"), (BigDecimal) before.get("amount"),
                (BigDecimal) before.get("percent"), (BigDecimal) before.get("min_amount"), (BigDecimal) before.get("max_amount")));
        // Registering a commission as PORTAL is refused with 10007.
        assertEquals("10007", commissionCode("PORTAL", "FXPR", null, BigDecimal.ONE, null, null));
    }

    @Test
    public void getDeadPaymentsRegistersOneRequestAtATime() throws Exception {
        GetDeadPaymentsRequestType request = new GetDeadPaymentsRequestType();
        request.setRequestHeader(header("T006PORTAL", "SPG", null));
        request.setDeadPaymentsParameters(new GetDeadPaymentsRequestType.DeadPaymentsParameters());
        request.getDeadPaymentsParameters().getStatuses().addAll(Arrays.asList(DeadPaymentStatusCode.APRP, DeadPaymentStatusCode.DECL));
        // T006PORTAL asks for two dead-payment statuses. The request is stored with status NEW and
        // one status row per requested status, hence the count of 2.
        assertEquals("0", merchant.getDeadPayments(request).getResult().getResultCode());
        assertEquals(Integer.valueOf(2), db.queryForObject("select count(*) from undel_request_tx_statuses s join undelivered_requests r"
                + " on r.guid = s.undel_request_guid where r.partner_id = 'T006PORTAL' and r.status_code = 'NEW'", Integer.class));
        // A fresh header is needed so that the second call is not refused as a repeated request.
        // With the first request still NEW, the refusal is 50012.
        request.setRequestHeader(header("T006PORTAL", "SPG", null));
        assertEquals("50012", merchant.getDeadPayments(request).getResult().getResultCode());
        request.setRequestHeader(header("ACQUIRER", "SPG", null));
        // An acquirer caller gets 50007.
        assertEquals("50007", merchant.getDeadPayments(request).getResult().getResultCode());
    }

    @Test
    public void interceptorsCheckTheRequestsAndSignTheAnswers() throws Exception {
        // unsigned payment details, an unsigned status request, an unsigned confirmation
        MerchantServiceInterface unsigned = client(null, false);
        CheckPaymentStatusRequestType status = new CheckPaymentStatusRequestType();
        status.setRequestHeader(header("PORTAL", "SPG", null));
        status.setPaymentUUID("no-such");
        // The three unsigned calls go in one list so they share the try/catch below. Each must
        // fault with 90003.
        for (Callable<?> call : Arrays.<Callable<?>>asList(() -> unsigned.registerPayment(payment("PORTAL", "SPG", null, BILL)),
                () -> unsigned.checkPaymentStatus(status), () -> unsigned.confirmPayment(confirm("ACQUIRER", "SPG", "no-such", PaymentStatusCode.DECL, false)))) {
            try {
                call.call();
                // AssertionError is not a FaultResponse, so it escapes the catch and fails the
                // test when a call is accepted.
                throw new AssertionError("accepted unsigned");
            } catch (FaultResponse e) {
                assertEquals("90003", e.getFaultInfo().getErrorCode());
            }
        }
        // against the schema: no paymentUUID
        try {
            // The shared client has JAXB validation turned off, so a request without paymentUUID
            // reaches the service and is rejected there with 90002.
            CheckPaymentStatusRequestType noPayment = new CheckPaymentStatusRequestType();
            noPayment.setRequestHeader(header("PORTAL", "SPG", null));
            merchant.checkPaymentStatus(noPayment);
            throw new AssertionError("accepted invalid");
        } catch (FaultResponse e) {
            assertEquals("90002", e.getFaultInfo().getErrorCode());
        }
        // no SOAP envelope at all: the receive interceptor's fault, with its code
        HttpURLConnection post = (HttpURLConnection) new URL(MERCHANT).openConnection();
        // A raw POST of a bare element, with no SOAP envelope, bypasses the client entirely.
        // getResponseCode sends it, and the fault body must carry 90004.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "text/xml");
        post.getOutputStream().write("<registerPaymentRequest/>".getBytes("UTF-8"));
        assertEquals(500, post.getResponseCode());
        String fault = IOUtils.toString(post.getErrorStream(), "UTF-8");
        assertTrue(fault, fault.contains("<errorCode>90004</errorCode>"));
        // the other crypto service, in and out
        Object in = context.getBean("securityInInterceptor");
        Object out = context.getBean("securityOutInterceptor");
        try {
            // Switches both interceptors to the OTR crypto service by reflection, then registers
            // through a client that signs with OTR. The finally block resets both fields from the
            // context bean, because the shared client signs with that type.
            ReflectionTestUtils.setField(in, "cryptoServiceType", "OTR");
            ReflectionTestUtils.setField(out, "cryptoServiceType", "OTR");
            assertEquals("0", client("OTR", true).registerPayment(payment("PORTAL", "SPG", null, BILL))
                    .getResponseResult().getResult().getResultCode());
        } finally {
            ReflectionTestUtils.setField(in, "cryptoServiceType", context.getBean("cryptoServiceType"));
            ReflectionTestUtils.setField(out, "cryptoServiceType", context.getBean("cryptoServiceType"));
        }
    }

    private static MerchantServiceInterface client(String crypto, boolean sign) {
        // A new proxy for each call. With sign false and crypto null it sends requests exactly as
        // built, unsigned.
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(MerchantServiceInterface.class);
        factory.setAddress(MERCHANT);
        factory.setProperties(new HashMap<String, Object>());
        // Turns off CXF's JAXB validation event handler, so requests that break the schema are
        // still sent and the service's own validation can be tested.
        factory.getProperties().put("set-jaxb-validation-event-handler", "false");
        if (sign) {
            // The handler is built outside the context, so it is autowired and initialised as a
            // bean to get its dependencies. Outbound SOAP handlers run in list order, so it acts
            // before PartnerSigner, which signs only what it left unsigned.
            MerchantSecurityHandler handler = new MerchantSecurityHandler(true, true, crypto);
            context.getAutowireCapableBeanFactory().autowireBean(handler);
            context.getAutowireCapableBeanFactory().initializeBean(handler, "merchantSecurityHandler");
            factory.getHandlers().add(handler);
            factory.getHandlers().add(new PartnerSigner());
        }
        return (MerchantServiceInterface) factory.create();
    }

    /**
     * Signs the request element through the crypto service, as the partner does, where
     * MerchantSecurityHandler has not (status, commission and dead payments requests).
     */
    private static class PartnerSigner implements SOAPHandler<SOAPMessageContext> {
        @Override
        public boolean handleMessage(SOAPMessageContext c) {
            try {
                SOAPBody body = c.getMessage().getSOAPBody();
                // getElementsByTagNameNS with wildcards returns descendants in document order, so
                // item 0 is the body's first element, the request element.
                Element request = (Element) body.getElementsByTagNameNS("*", "*").item(0);
                if (Boolean.TRUE.equals(c.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))
                        && request.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").getLength() == 0) {
                    StringWriter xml = new StringWriter();
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(request), new StreamResult(xml));
                    SignXmlTagRequest sign = new SignXmlTagRequest();
                    sign.setBase64Data(xml.toString().getBytes("UTF-8"));
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setNamespaceAware(true);
                    Document signed = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(
                            context.getBean(CryptoServicePortType.class).signXmlTag(sign)));
                    body.removeContents();
                    body.addDocument(signed);
                    c.getMessage().saveChanges();
                }
                return true;
            } catch (Exception e) {
                // Any failure while signing is rethrown unchecked, so the client call fails rather
                // than sending an unsigned request.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean handleFault(SOAPMessageContext c) {
            // Returning true lets fault processing go on through the chain untouched.
            return true;
        }

        @Override
        public void close(MessageContext c) {
        }

        @Override
        public Set<QName> getHeaders() {
            // No SOAP header blocks are claimed by this handler.
            return null;
        }
    }

    private static HeaderRequestType header(String sender, String recipient, String initiator) {
        // Every header gets a new request UUID and the current time, so tests rebuild headers
        // whenever the service must not see a repeated request.
        HeaderRequestType header = new HeaderRequestType();
        header.setSender(system(sender));
        header.setRecipient(system(recipient));
        // A null initiator leaves the element out; payment() and confirm() pass null for ordinary
        // PORTAL or ACQUIRER calls.
        header.setInitiator(initiator == null ? null : system(initiator));
        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        header.setRequestUUID(UUID.randomUUID().toString());
        return header;
    }

    private static SystemType system(String id) {
        SystemType system = new SystemType();
        system.setId(id);
        return system;
    }

    /** A payment to the supplier of the aggregator's charge BILL. */
    private static RegisterPaymentRequestType payment(String sender, String recipient, String initiator, String billId) {
        // The supplier, account, BIK, KBK and budget-index values are fixed, with every
        // budget-index field "0" and an amount of 10000. Only the payment UUID is new on each
        // call.
        PaymentDetails details = new PaymentDetails();
        details.setPaymentUUID(UUID.randomUUID().toString());
        details.setAmount(10000);
        PaymentDetailsType.SupplierOrgInfo supplier = new PaymentDetailsType.SupplierOrgInfo();
        supplier.setINN("7707089648");
        supplier.setKPP("770701001");
        supplier.setOKATO("45000000000");
        supplier.setAccount(new AccountType());
        supplier.getAccount().setAccount("40101810800000010041");
        supplier.getAccount().setBank(new BankType());
        supplier.getAccount().getBank().setBIK("044583001");
        details.setSupplierOrgInfo(supplier);
        details.setKBK("18811630020016000140");
        BudgetIndexType index = new BudgetIndexType();
        index.setStatus("0");
        index.setPaytReason("0");
        index.setTaxPeriod("0");
        index.setTaxDocNumber("0");
        index.setTaxDocDate("0");
        index.setPaymentType("0");
        details.setBudgetIndex(index);
        details.setSupplierBillID(billId);
        PaymentDetailsType.AdditionalData user = new PaymentDetailsType.AdditionalData();
        user.setName("UserID");
        // The UserID is "u" followed by the first 8 characters of the payment UUID. For example, a
        // UUID starting "1b4e28ba-" gives "u1b4e28ba", which confirm() later reads back from
        // tx_add_data.
        user.setValue("u" + details.getPaymentUUID().substring(0, 8));
        details.getAdditionalData().add(user);
        RegisterPaymentRequestType request = new RegisterPaymentRequestType();
        request.setRequestHeader(header(sender, recipient, initiator));
        request.setPaymentDetails(details);
        request.setReturnURL("http://localhost/back");
        return request;
    }

    private static String registerCode(RegisterPaymentRequestType request) throws FaultResponse {
        // Returns only the result code. A SOAP fault is thrown as FaultResponse instead.
        return merchant.registerPayment(request).getResponseResult().getResult().getResultCode();
    }

    private static String brokerPayment() throws FaultResponse {
        RegisterPaymentRequestType request = payment("T006BROKER", "ACQUIRER", null, BILL);
        String uuid = request.getPaymentDetails().getPaymentUUID();
        RegisterPaymentMerchantResultType result = merchant.registerPayment(request).getResponseResult();
        assertEquals("0", result.getResult().getResultCode());
        // A broker's form link is the acquirer stub's form on the control port, carrying the
        // payment UUID.
        assertEquals(CONTROL + "/acquirer/form?paymentUUID=" + uuid, result.getFormURL());
        return uuid;
    }

    private static ConfirmPaymentRequestType confirm(String sender, String recipient, String uuid, PaymentStatusCode status,
                                                     boolean withConfirm, String... initiator) {
        ConfirmPaymentRequestType request = new ConfirmPaymentRequestType();
        // The initiator is an optional trailing argument; only its first value is used.
        request.setRequestHeader(header(sender, recipient, initiator.length == 0 ? null : initiator[0]));
        request.setPaymentInfo(new ConfirmPaymentInformationType());
        request.getPaymentInfo().setPaymentUUID(uuid);
        request.getPaymentInfo().setPaymentStatus(new PaymentStatusType());
        request.getPaymentInfo().getPaymentStatus().setStatus(status);
        request.getPaymentInfo().getPaymentStatus().setDate(DateUtils.toXMLCalendar(new Date()));
        if (withConfirm) {
            PaymentInfoType info = new PaymentInfoType();
            info.setSupplierBillID(BILL);
            info.setAmount(10000);
            info.setPaymentDate(DateUtils.toXMLCalendar(new Date()));
            info.setChangeStatus("1");
            info.setPayee(new OrganizationType());
            info.getPayee().setINN("7707089648");
            info.getPayee().setKPP("770701001");
            // queryForObject throws when no UserID row exists, so withConfirm is only usable for a
            // payment that has already been registered.
            String userId = db.queryForObject("select value from tx_add_data where tx_guid = ? and name = 'UserID'", String.class, uuid);
            // Three additional-data items: the payment's UserID, transaction id T1 and card mask
            // 4111**1111, which the test then expects in user_payments.
            for (String[] data : new String[][] {{"UserID", userId}, {"TransactionID", "T1"}, {"CardNumberMask", "4111**1111"}}) {
                PaymentType.AdditionalData item = new PaymentType.AdditionalData();
                item.setName(data[0]);
                item.setValue(data[1]);
                info.getAdditionalData().add(item);
            }
            request.getPaymentInfo().setConfirmation(new ConfirmationType());
            request.getPaymentInfo().getConfirmation().setPaymentConfirm(info);
        }
        return request;
    }

    private static String confirmCode(ConfirmPaymentRequestType request) throws FaultResponse {
        return merchant.confirmPayment(request).getResponseResult().getResultCode();
    }

    private static CheckPaymentStatusResultListType status(String sender, String uuid, boolean history) throws FaultResponse {
        CheckPaymentStatusRequestType request = new CheckPaymentStatusRequestType();
        // The recipient is always SPG; only the sender varies.
        request.setRequestHeader(header(sender, "SPG", null));
        request.setPaymentUUID(uuid);
        request.setIsHistory(history);
        return merchant.checkPaymentStatus(request).getPaymentStatusResult();
    }

    private static List<PaymentStatusType> statuses(String uuid, boolean history) throws FaultResponse {
        // Always queried as PORTAL, and it asserts result 0, so it is only meant for registered
        // payments.
        CheckPaymentStatusResultListType result = status("PORTAL", uuid, history);
        assertEquals("0", result.getResult().getResultCode());
        return result.getPaymentStatuses().getPaymentStatus();
    }

    private static List<PaymentStatusCode> codes(List<PaymentStatusType> statuses) {
        // Keeps the service's order, so the comparisons in the tests also check that statuses come
        // newest first.
        PaymentStatusCode[] codes = new PaymentStatusCode[statuses.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = statuses.get(i).getStatus();
        }
        return Arrays.asList(codes);
    }

    private static String commissionCode(String sender, String type, BigDecimal amount, BigDecimal percent, BigDecimal min,
                                         BigDecimal max) throws FaultResponse {
        RegisterCommissionRequestType request = new RegisterCommissionRequestType();
        request.setRequestHeader(header(sender, "SPG", null));
        request.setCommission(new CommissionType());
        request.getCommission().setType(type);
        request.getCommission().setAmount(amount);
        request.getCommission().setPercent(percent);
        request.getCommission().setMinAmount(min);
        request.getCommission().setMaxAmount(max);
        return merchant.registerCommission(request).getResponseResult().getResultCode();
    }

    private static List<String> row(String sql, Object... args) {
        List<String> values = new ArrayList<String>();
        // queryForMap throws unless exactly one row matches, and its map keeps the select's column
        // order. String.valueOf turns a SQL NULL into the string "null".
        for (Object value : db.queryForMap(sql, args).values()) {
            values.add(String.valueOf(value));
        }
        return values;
    }

    /** The row once the notification, on a thread of its own started when the confirmation is committed, has reached it. */
    private static List<String> notified(List<String> expected, String sql, Object... args) throws InterruptedException {
        // Polls up to 50 times, 200 ms apart, so about 10 seconds, for a row written after the
        // notification runs. It then reads the row once more, so a failing assertion shows the
        // last state rather than a stale one.
        for (int i = 0; i < 50 && !expected.equals(row(sql, args)); i++) {
            Thread.sleep(200);
        }
        return row(sql, args);
    }

    private static void setUrl(String partner, String url) {
        db.update("update partners set service_endpoint_url = ? where id = ?", url, partner);
    }

    private static void setCheckPayment(boolean on) {
        // Writes "true" or "false". An update that matches no row does nothing silently, leaving
        // the check in whatever state the database has.
        db.update("update system_properties set value = ? where code = 'spg.rnip.check.payment.on'", String.valueOf(on));
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // HttpURLConnection's getInputStream throws for 4xx and 5xx responses, so for those the
        // error stream is read instead and its body is returned.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return IOUtils.toString(in, "UTF-8");
    }
}
