package com.valritix.spg.dbaccess.hibernate;

import com.valritix.spg.dbaccess.dao.UserLogsDao;
import com.valritix.spg.dbaccess.model.UserActions;
import com.valritix.spg.dbaccess.model.UserLogs;
import com.valritix.spg.dbaccess.model.Users;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes rows of the user action log (USER_LOGS).
 */
@Component("logActionWriter")
public class LogActionWriter {

    @Autowired
    private UserLogsDao userLogsDao;

    /**
     * Logs one action of a user, in a transaction of its own, so the row stays even when the
     * logged operation fails. The action code must be a row of USER_ACTIONS.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void logSimpleOperation(String userGuid, String actionCode) {
        // Only the GUID is set on this user object, so no user row is loaded. The log row needs
        // just the user's key.
        Users user = new Users();
        user.setGuid(userGuid);
        UserLogs log = new UserLogs();
        log.assignGuid();
        log.setUsers(user);
        log.setUserActions(new UserActions(actionCode));
        log.populateCurrentDate();
        // Runs last, once key, links and date are set. Because of rollbackFor = Exception.class, a
        // checked exception here also rolls back this new transaction.
        userLogsDao.save(log);
    }
}
