/*
 * Builds Hibernate Criteria and HQL queries for the Partners entity on the current session
 * supplied by GenericDao. The plain lookups return lists or single values. search runs the same
 * filters twice: first as a row count to size the result, then as one page of entities.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.datatypes.PartnerSearchCriteria;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.SearchResult;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

@Repository("partnersDao")
public class PartnersDaoImpl extends GenericDao<Partners> implements PartnersDao {

    public PartnersDaoImpl() {
        super(Partners.class);
    }

    @Transactional
    public Partners getById(Serializable id) {
        return super.getById(id);
    }

	public List<Partners> findActiveByPaymentMethod(final String paymentMethodGuid) {
		Criteria criteria = getCurrentSession().createCriteria(Partners.class);
		criteria.add(Restrictions.eq("paymentMethods.guid", paymentMethodGuid));
		criteria.add(Restrictions.eq("active", true));
		// Highest weight first, so callers reading the list in order see the heaviest partner
		// first.
		criteria.addOrder(Order.desc("weight"));
		return criteria.list();
	}

    public List<Partners> findPartnersToUpdateCommissions(){
        Criteria criteria = getCurrentSession().createCriteria(Partners.class);
        
        criteria.add(Restrictions.eq("active", true));
        criteria.add(Restrictions.isNotNull("serviceEndpointUrl"));
        criteria.add(Restrictions.eq("partnerTypes.code", "ACQR"));
        
        return criteria.list();
    }

	@SuppressWarnings("unchecked")
	public SearchResult<Partners> search(PartnerSearchCriteria searchCriteria, int page, int itemsPerPage, String sort, String sortOrder) {
    	Criteria criteria = getCurrentSession().createCriteria(clazz);
    	
    	// Filters are added only when set: the name matches name or shortName as a
    	// case-insensitive substring, and active or type apply when given.
    	if (StringUtils.hasText(searchCriteria.getName())) {
			criteria.add(Restrictions.or(
					Restrictions.ilike("name", searchCriteria.getName(), MatchMode.ANYWHERE), 
					Restrictions.ilike("shortName", searchCriteria.getName(), MatchMode.ANYWHERE)));
    	}
    	if (searchCriteria.getActive() != null) {
    		criteria.add(Restrictions.eq("active", searchCriteria.getActive()));
    	}
    	if (StringUtils.hasText(searchCriteria.getType())) {
    		criteria.add(Restrictions.eq("partnerTypes.code", searchCriteria.getType()));
    	}
    	
    	// Находим общее кол-во элементов с заданным критерием
    	criteria.setProjection(Projections.rowCount());
    	// The row-count projection turns the filtered criteria into a count; requiredUniqueResult
    	// throws unless exactly one row comes back.
    	Integer totalCount = DataAccessUtils.<Long>requiredUniqueResult(criteria.list()).intValue();
    	// Ceiling division: 45 matches at 20 per page give 2 full pages plus 1 for the remaining
    	// 5, so 3. An itemsPerPage of zero throws ArithmeticException.
    	Integer pageCount = (totalCount / itemsPerPage) + ((totalCount % itemsPerPage > 0) ? 1 : 0);

    	// Dropping the projection makes the same criteria return entities again, so the page query
    	// reuses the filters above.
    	criteria.setProjection(null);
    	setSort(criteria, sort, sortOrder);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Pages are 1-based: page 3 at 20 per page starts at row 40.
        criteria.setFirstResult((page - 1) * itemsPerPage);
        criteria.setMaxResults(itemsPerPage);
        
        List<Partners> list = criteria.list();

        return new SearchResult<Partners>(list, page, itemsPerPage, pageCount, totalCount, sort, sortOrder);
	}

	public Integer getMinWeight() {
		Query query = getCurrentSession().
				createQuery("select min(weight) from PARTNERS partner");
		return (Integer)query.uniqueResult();
	}

    @Override
    public Partners getBySenderId(String senderId) {
        // A null sender ID throws IllegalArgumentException; uniqueResult gives null for no match
        // and throws if several partners share the ID.
        Assert.notNull(senderId, "Sender Id must be not null");
        Criteria criteria = this.getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("senderId", senderId));
        return (Partners) criteria.uniqueResult();
    }
}
