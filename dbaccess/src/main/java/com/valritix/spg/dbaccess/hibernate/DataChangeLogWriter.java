package com.valritix.spg.dbaccess.hibernate;

import com.valritix.spg.common.util.UserUtils;
import com.valritix.spg.dbaccess.model.UserActions;
import com.valritix.spg.dbaccess.model.UserLogParams;
import com.valritix.spg.dbaccess.model.UserLogs;
import com.valritix.spg.dbaccess.model.Users;

import org.hibernate.Session;
import org.hibernate.action.spi.BeforeTransactionCompletionProcess;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.event.spi.EventSource;
import org.hibernate.event.spi.PostDeleteEvent;
import org.hibernate.event.spi.PostDeleteEventListener;
import org.hibernate.event.spi.PostInsertEvent;
import org.hibernate.event.spi.PostInsertEventListener;
import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.event.spi.PostUpdateEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.type.Type;

/**
 * Writes the data-change log: when a LoggingBean entity is inserted, updated or deleted while UserUtils
 * holds the signed-in user and the operation of the call, one USER_LOGS row of that operation for that
 * user, ADD_DATA the entity's name, with one USER_LOG_PARAMS row (column name, new value) per changed
 * property of its logging map. A change that touches none of them, or one outside such a call, writes
 * nothing. The row is written in the changing transaction, just before it commits. Registered by
 * GuidAssignIntegrator.
 */
public class DataChangeLogWriter implements PostInsertEventListener, PostUpdateEventListener, PostDeleteEventListener {

    @Override
    public void onPostInsert(PostInsertEvent event) {
        write(event.getSession(), event.getEntity(), event.getPersister(), null, event.getState());
    }

    @Override
    public void onPostUpdate(PostUpdateEvent event) {
        write(event.getSession(), event.getEntity(), event.getPersister(), event.getOldState(), event.getState());
    }

    @Override
    public void onPostDelete(PostDeleteEvent event) {
        write(event.getSession(), event.getEntity(), event.getPersister(), event.getDeletedState(), null);
    }

    @Override
    public boolean requiresPostCommitHanding(EntityPersister persister) {
        // No post-commit callback is needed, because the row is written before commit by the
        // process registered below.
        return false;
    }

    private void write(EventSource session, Object entity, EntityPersister persister, Object[] oldState, Object[] state) {
        final String userGuid = UserUtils.getCurrentUser();
        final String operation = UserUtils.getCurrentOperation();
        // Checked before any work is done, so a change outside a signed-in operation costs
        // nothing.
        if (!(entity instanceof LoggingBean) || userGuid == null || operation == null) {
            return;
        }
        LoggingBean bean = (LoggingBean) entity;
        final UserLogs log = new UserLogs();
        String[] names = persister.getPropertyNames();
        Type[] types = persister.getPropertyTypes();
        for (int i = 0; i < names.length; i++) {
            String column = bean.getLoggingPropertiesMap().get(names[i]);
            // An insert has no old state and a delete has no new state; the missing side reads as
            // null.
            Object before = oldState == null ? null : oldState[i];
            Object after = state == null ? null : state[i];
            // Only properties listed in the logging map are considered, and only when their
            // Hibernate type reports them as changed.
            if (column != null && types[i].isDirty(before, after, session)) {
                UserLogParams param = new UserLogParams();
                param.setName(column);
                // A property cleared to null, and every logged property of a deleted entity, gets
                // a param with no value.
                if (after != null) {
                    // A reference to another entity is logged as that entity's identifier.
                    param.setValue(String.valueOf(types[i].isEntityType() ? session.getContextEntityIdentifier(after) : after));
                }
                log.addLogParam(param);
            }
        }
        if (log.getUserLogParamses().isEmpty()) {
            return;
        }
        log.setAddData(bean.getEntityName());
        log.populateCurrentDate();
        // Deferred to just before commit, in the changing transaction, so a rollback of that
        // transaction drops the row too.
        session.getActionQueue().registerProcess(new BeforeTransactionCompletionProcess() {
            @Override
            public void doBeforeTransactionCompletion(SessionImplementor changing) {
                // a session of its own on the changing session's connection and transaction
                Session logSession = changing.sessionWithOptions().connection().autoClose(false).openSession();
                try {
                    // load returns references without a select. A missing user or action row shows
                    // up only at flush, as a constraint error.
                    log.setUsers(logSession.load(Users.class, userGuid));
                    log.setUserActions(logSession.load(UserActions.class, operation));
                    logSession.save(log);
                    // Flushed explicitly, because the commit follows at once and the log session
                    // is closed without a flush.
                    logSession.flush();
                } finally {
                    logSession.close();
                }
            }
        });
    }
}
