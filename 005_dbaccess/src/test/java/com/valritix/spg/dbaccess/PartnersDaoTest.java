package com.valritix.spg.dbaccess;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.datatypes.PartnerSearchCriteria;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.SearchResult;

public class PartnersDaoTest extends DaoTestSupport {

    private static final String CARDS = "b0000000-0000-4000-8000-000000000001";

    @Autowired
    private PartnersDao partnersDao;

    @Test
    public void searchFiltersCountsAndPages() {
        PartnerSearchCriteria criteria = new PartnerSearchCriteria();
        criteria.setType("ACQR");
        criteria.setActive(true);
        SearchResult<Partners> result = partnersDao.search(criteria, 2, 3, "weight", "DESC");
        assertEquals(4L, result.getTotalElements().longValue());
        assertEquals(2, result.getPageCount());
        assertEquals(asList("EMOSCOW"), keys(result.getResult()));

        // The name matches the full or the short name, in any case.
        criteria = new PartnerSearchCriteria();
        criteria.setName("БАНК");
        result = partnersDao.search(criteria, 1, 10, "shortName", "ASC");
        assertEquals(asList("ALFABANK", "BANKMOSCOW", "ACQUIRER"), keys(result.getResult()));

        partnersDao.getById("ALFABANK").setActive(false);
        flush();
        criteria.setActive(false);
        assertEquals(asList("ALFABANK"), keys(partnersDao.search(criteria, 1, 10, null, null).getResult()));
    }

    @Test
    public void activePartnersOfPaymentMethodComeHeaviestFirst() {
        assertEquals(asList("ACQUIRER", "ALFABANK", "BANKMOSCOW"), keys(partnersDao.findActiveByPaymentMethod(CARDS)));
        partnersDao.getById("ALFABANK").setActive(false);
        flush();
        assertEquals(asList("ACQUIRER", "BANKMOSCOW"), keys(partnersDao.findActiveByPaymentMethod(CARDS)));
        assertTrue(partnersDao.findActiveByPaymentMethod("none").isEmpty());
    }

    @Test
    public void commissionsAreUpdatedForActiveAcquirersWithAnAddress() {
        assertEquals(new HashSet<String>(asList("ACQUIRER", "ALFABANK", "BANKMOSCOW", "EMOSCOW")),
                new HashSet<String>(keys(partnersDao.findPartnersToUpdateCommissions())));
        partnersDao.getById("EMOSCOW").setServiceEndpointUrl(null);
        partnersDao.getById("BANKMOSCOW").setActive(false);
        flush();
        assertEquals(new HashSet<String>(asList("ACQUIRER", "ALFABANK")),
                new HashSet<String>(keys(partnersDao.findPartnersToUpdateCommissions())));
    }

    @Test
    public void partnerFoundBySenderIdAndLowestWeight() {
        assertEquals("ALFABANK", partnersDao.getBySenderId("ALFABANK").getPartnersKey());
        assertNull(partnersDao.getBySenderId("NOBODY"));
        assertEquals(Integer.valueOf(1), partnersDao.getMinWeight());
        partnersDao.getById("PORTAL").setWeight(-3);
        assertEquals(Integer.valueOf(-3), partnersDao.getMinWeight());
    }
}
