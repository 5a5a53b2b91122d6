/*
 * Declares partner lookups on top of the common CRUD operations: active partners for a payment
 * method, active acquiring partners with an endpoint, a paged search, the lowest weight, and
 * lookup by sender ID.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.datatypes.PartnerSearchCriteria;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.SearchResult;

import java.util.List;

public interface PartnersDao extends CommonCRUDDao<Partners> {
	
	List<Partners> findActiveByPaymentMethod(final String paymentMethodGuid);

    List<Partners> findPartnersToUpdateCommissions();

	SearchResult<Partners> search(
			PartnerSearchCriteria searchCriteria, 
			int page, int itemsPerPage, String sort, String sortOrder);

	Integer getMinWeight();

	/**
	 * Процедура для получения участника по его ИД отправителя
	 */
	Partners getBySenderId(String senderId);

}
