/*
 * Repository for RpRepParameters that selects parameters by the guid of the report they belong to:
 * either all of a report's parameters, or the one parameter with a given name.
 */
package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.dao.report.RpRepParametersDao;
import com.valritix.spg.dbaccess.model.report.RpRepParameters;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("rpRepParametersDao")
public class RpRepParametersDaoImpl extends GenericDao<RpRepParameters> implements RpRepParametersDao {

	public RpRepParametersDaoImpl() {
		super(RpRepParameters.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RpRepParameters> retrieveByReportGuid(String reportGuid) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("rpReports.guid", reportGuid));
		// The list is unordered, and it is empty when no parameter refers to a report with this
		// guid.
		return criteria.list();
	}

	@Override
	public RpRepParameters getByReportGuidAndName(String reportGuid, String name) {
		Criteria criteria = getCurrentSession().createCriteria(clazz);
		criteria.add(Restrictions.eq("rpReports.guid", reportGuid));
		criteria.add(Restrictions.eq("name", name));
		// Returns null when the report has no parameter of this name; uniqueResult throws if two
		// of its parameters share the name.
		return (RpRepParameters) criteria.uniqueResult();
	}

}
