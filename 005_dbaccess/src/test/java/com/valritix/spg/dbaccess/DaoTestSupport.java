package com.valritix.spg.dbaccess;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.PartnerTypes;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.dbaccess.model.TxSupplierOrgInfos;

/**
 * Runs each test against the seeded database (setup-db.sh) in a transaction that is rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:spg-dbaccess.xml")
@Transactional
public abstract class DaoTestSupport {

    protected static final String ADMIN_GUID = "a0000000-0000-4000-8000-000000000001";

    @Autowired
    protected SessionFactory sessionFactory;

    protected Session session() {
        return sessionFactory.getCurrentSession();
    }

    /** Writes pending changes and empties the session, so that what follows reads the database. */
    protected void flush() {
        session().flush();
        session().clear();
    }

    protected static Date at(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected static String uuid() {
        return UUID.randomUUID().toString();
    }

    protected static List<String> keys(List<Partners> partners) {
        List<String> keys = new ArrayList<String>();
        for (Partners partner : partners) {
            keys.add(partner.getPartnersKey());
        }
        return keys;
    }

    /** A stored active partner of the given type, weighing 0. */
    protected Partners partner(String id, String type) {
        Partners partner = new Partners(id);
        partner.setPartnerTypes(session().load(PartnerTypes.class, type));
        partner.setShortName(id);
        partner.setActive(true);
        partner.setInsertDate(new Date());
        session().save(partner);
        return partner;
    }

    /** A stored header of a request from the given partner to SPG. */
    protected Headers header(String senderId) {
        Headers header = new Headers();
        header.setGuid(uuid());
        header.setPartnersBySenderId(session().get(Partners.class, senderId));
        header.setPartnersByRecipientId(session().get(Partners.class, "SPG"));
        header.setInsertDate(new Date());
        session().save(header);
        return header;
    }

    /** A stored payment in status REGS, without a budget index, registered by the given header. */
    protected Transactions transaction(Headers header) {
        TxSupplierOrgInfos supplier = new TxSupplierOrgInfos();
        supplier.setName("Поставщик");
        session().save(supplier);
        Transactions tx = new Transactions();
        tx.setPaymentUuid(uuid());
        tx.setTxSupplierOrgInfos(supplier);
        tx.setTxStatuses(session().load(TxStatuses.class, "REGS"));
        tx.setHeaders(header);
        tx.setAmount(10000);
        tx.setStatusDate(new Date());
        tx.setInsertDate(new Date());
        session().save(tx);
        return tx;
    }
}
