package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.dao.report.RpProcessingsDao;
import com.valritix.spg.dbaccess.model.report.RpProcessings;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("rpProcessingsDao")
public class RpProcessingsDaoImpl extends GenericDao<RpProcessings> implements RpProcessingsDao {

	public RpProcessingsDaoImpl() {
		super(RpProcessings.class);
	}

	/**
	 * Runs in a transaction of its own, because the report job calls it on its own thread and is
	 * not a Spring bean. The report is loaded too, so its path can be read afterwards.
	 */
	@Transactional
	@Override
	public RpProcessings getById(Serializable id) {
		RpProcessings processing = super.getById(id);
		if (processing != null) {
			// Must run before the transaction ends. On a detached processing, reading an
			// uninitialised report throws LazyInitializationException.
			Hibernate.initialize(processing.getRpReports());
		}
		return processing;
	}

	/**
	 * Runs in a transaction of its own, for the same reason as getById.
	 */
	@Transactional
	@Override
	public RpProcessings update(RpProcessings entity) {
		// The caller gets the merged copy. Later changes to the object passed in are not tracked.
		return super.update(entity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RpProcessings> getByReportGuid(String reportGuid) {
		// Not transactional, so the caller must already hold a transaction.
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("rpReports.guid", reportGuid));
		return criteria.list();
	}

}
