package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.UndeliveredRequests;

/**
 * findNext keeps returning the same request until its status leaves NEW, so callers that loop must
 * change it.
 */
public interface UndeliveredRequestsDao extends CommonCRUDDao<UndeliveredRequests> {

	/**
	 * True if the partner has a request in the given status.
	 */
	boolean isExistByPartnerIdAndStatus(String partnerId, String statusCode);

	/**
	 * The oldest request in status NEW, or null when there is none. Its partner and its
	 * transaction statuses are loaded, so they can be read after the transaction ends.
	 */
	UndeliveredRequests findNext();

}
