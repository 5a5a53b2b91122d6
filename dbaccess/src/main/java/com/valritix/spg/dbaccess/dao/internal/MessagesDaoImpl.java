package com.valritix.spg.dbaccess.dao.internal;

import com.valritix.spg.dbaccess.dao.MessagesDao;
import com.valritix.spg.dbaccess.dao.common.GenericDao;
import com.valritix.spg.dbaccess.model.Messages;

import java.io.Serializable;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("messagesDao")
public class MessagesDaoImpl extends GenericDao<Messages> implements MessagesDao {

	public MessagesDaoImpl() {
		super(Messages.class);
	}

	/**
	 * Runs the inherited lookup inside a transaction of its own, because init methods
	 * (@PostConstruct) read the messages when no transaction exists.
	 */
	@Transactional
	public Messages getById(Serializable id) {
		// The transaction opens only for calls through the Spring proxy. A call from inside this
		// class runs without one.
		return super.getById(id);
	}

}
