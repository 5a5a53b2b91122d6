package com.valritix.spg.dbaccess;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.TxConfirmationsDao;
import com.valritix.spg.dbaccess.dao.UndeliveredRequestsDao;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Requests;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxConfirmSendStatuses;
import com.valritix.spg.dbaccess.model.TxConfirmations;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.dbaccess.model.UndelRequestTxStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequestStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequests;

public class PaymentDaoTest extends DaoTestSupport {

    @Autowired
    private TransactionsDao transactionsDao;
    @Autowired
    private TxConfirmationsDao txConfirmationsDao;
    @Autowired
    private UndeliveredRequestsDao undeliveredRequestsDao;

    @Before
    public void addPortals() {
        partner("TEST_SP", "SRPR");
        partner("TEST_SP2", "SRPR");
    }

    @Test
    public void transactionFoundByAcquirerOrderIdOrSimplePaymentId() {
        Transactions tx = transaction(header("TEST_SP"));
        String order = uuid();
        String simple = uuid();
        tx.setAcquirerOrderId(order);
        tx.setSimplePaymentId(simple);
        flush();
        assertEquals(tx.getPaymentUuid(), transactionsDao.getTransactionByAcquirerId(order).getPaymentUuid());
        assertEquals(tx.getPaymentUuid(), transactionsDao.getTransactionBySimplePaymentId(simple).getPaymentUuid());
        assertNull(transactionsDao.getTransactionByAcquirerId(simple));
        assertNull(transactionsDao.getTransactionBySimplePaymentId(order));
    }

    @Test
    public void undeliveredConfirmationsOfSenderAreCountedAndPagedOldestFirst() {
        Transactions tx = transaction(header("TEST_SP"));
        TxConfirmations first = confirmation(tx, "APRP", "DECL", "2001-01-01 10:00");
        TxConfirmations second = confirmation(tx, "APRP", "POST", "2001-01-01 11:00");
        confirmation(tx, "APRP", "PSOK", "2001-01-01 09:00");
        TxConfirmations declined = confirmation(tx, "DECL", "POST", "2001-01-01 12:00");
        confirmation(transaction(header("TEST_SP2")), "APRP", "POST", "2001-01-01 08:00");
        flush();
        String[] unsent = {"POST", "DECL"};
        List<String> paid = asList("APRP");
        assertEquals(2, txConfirmationsDao.getUndeliveredItemsCount("TEST_SP", paid, unsent));
        assertEquals(3, txConfirmationsDao.getUndeliveredItemsCount("TEST_SP", asList("APRP", "DECL"), unsent));
        assertEquals(first.getGuid(), txConfirmationsDao.getUndeliveredItems(0, 1, "TEST_SP", paid, unsent).get(0).getGuid());
        List<TxConfirmations> rest = txConfirmationsDao.getUndeliveredItems(1, 5, "TEST_SP", asList("APRP", "DECL"), unsent);
        assertEquals(asList(second.getGuid(), declined.getGuid()), asList(rest.get(0).getGuid(), rest.get(1).getGuid()));
    }

    @Test
    public void nextUndeliveredRequestIsTheOldestNewOne() {
        session().createNativeQuery("update UNDELIVERED_REQUESTS set STATUS_CODE = 'FINISHED'").executeUpdate();
        assertNull(undeliveredRequestsDao.findNext());
        undeliveredRequest("FINISHED", "2001-01-01 09:00");
        UndeliveredRequests oldestNew = undeliveredRequest("NEW", "2001-01-01 10:00", "APRP", "DECL");
        undeliveredRequest("NEW", "2001-01-01 11:00");
        flush();
        UndeliveredRequests next = undeliveredRequestsDao.findNext();
        assertEquals(oldestNew.getGuid(), next.getGuid());
        Set<String> statuses = new HashSet<String>();
        for (UndelRequestTxStatuses status : next.getUndelRequestTxStatuseses()) {
            statuses.add(status.getTxStatuses().getCode());
        }
        assertEquals(new HashSet<String>(asList("APRP", "DECL")), statuses);
        assertTrue(undeliveredRequestsDao.isExistByPartnerIdAndStatus("TEST_SP", "NEW"));
        assertFalse(undeliveredRequestsDao.isExistByPartnerIdAndStatus("TEST_SP2", "NEW"));
    }

    private TxConfirmations confirmation(Transactions tx, String status, String sendStatusSp, String inserted) {
        TxConfirmations confirmation = new TxConfirmations();
        confirmation.setTransactions(tx);
        confirmation.setHeaders(tx.getHeaders());
        confirmation.setTxStatuses(session().load(TxStatuses.class, status));
        confirmation.setTxConfirmSendStatusesBySendStatusSp(session().load(TxConfirmSendStatuses.class, sendStatusSp));
        confirmation.setTxConfirmSendStatusesBySendStatusAggr(session().load(TxConfirmSendStatuses.class, "NREQ"));
        confirmation.setStatusDate(at(inserted));
        confirmation.setInsertDate(at(inserted));
        session().save(confirmation);
        return confirmation;
    }

    private UndeliveredRequests undeliveredRequest(String status, String inserted, String... txStatuses) {
        Requests request = new Requests();
        request.setRequestsKey(uuid());
        request.setInsertDate(new Date());
        session().save(request);
        UndeliveredRequests undelivered = new UndeliveredRequests();
        undelivered.setRequests(request);
        undelivered.setPartners(session().load(Partners.class, "TEST_SP"));
        undelivered.setUndeliveredRequestStatuses(session().load(UndeliveredRequestStatuses.class, status));
        undelivered.setInsertDate(at(inserted));
        session().save(undelivered);
        for (String txStatus : txStatuses) {
            UndelRequestTxStatuses requested = new UndelRequestTxStatuses();
            requested.setUndeliveredRequests(undelivered);
            requested.setTxStatuses(session().load(TxStatuses.class, txStatus));
            session().save(requested);
        }
        return undelivered;
    }
}
