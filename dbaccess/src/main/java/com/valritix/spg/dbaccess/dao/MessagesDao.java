/*
 * Data access for Messages, with only the inherited CRUD methods.
 */
package com.valritix.spg.dbaccess.dao;

import com.valritix.spg.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.spg.dbaccess.model.Messages;

public interface MessagesDao extends CommonCRUDDao<Messages> {

}
