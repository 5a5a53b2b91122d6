package com.valritix.spg.dbaccess.hibernate;

import com.valritix.spg.dbaccess.model.GuidEntity;

import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.event.spi.MergeEvent;
import org.hibernate.event.spi.MergeEventListener;
import org.hibernate.event.spi.PersistEvent;
import org.hibernate.event.spi.PersistEventListener;
import org.hibernate.event.spi.SaveOrUpdateEvent;
import org.hibernate.event.spi.SaveOrUpdateEventListener;
import org.hibernate.proxy.HibernateProxy;

/**
 * Gives a new GuidEntity a random GUID when it is saved, persisted or merged (directly or by
 * cascade) without one. Entities the code builds from mapped data (addresses, banks, accounts,
 * payment infos, ...) are saved without a key. An entity that already has a key keeps it.
 */
public class GuidAssignListener implements SaveOrUpdateEventListener, PersistEventListener, MergeEventListener {

    @Override
    public void onSaveOrUpdate(SaveOrUpdateEvent event) throws HibernateException {
        assignIfMissing(event.getEntityName(), event.getObject(), event.getSession());
    }

    @Override
    public void onPersist(PersistEvent event) throws HibernateException {
        assignIfMissing(event.getEntityName(), event.getObject(), event.getSession());
    }

    @Override
    public void onPersist(PersistEvent event, Map createdAlready) throws HibernateException {
        // The cascade variant takes the same path; the createdAlready map is not used.
        onPersist(event);
    }

    @Override
    public void onMerge(MergeEvent event) throws HibernateException {
        // The caller's original object gets the GUID, so the managed copy is made with it.
        assignIfMissing(event.getEntityName(), event.getOriginal(), event.getSession());
    }

    @Override
    public void onMerge(MergeEvent event, Map copiedAlready) throws HibernateException {
        onMerge(event);
    }

    private void assignIfMissing(String entityName, Object entity, SessionImplementor session) {
        // A proxy stands for a row that already exists, so it already has its key.
        if (!(entity instanceof GuidEntity) || entity instanceof HibernateProxy) {
            return;
        }
        // The identifier is read through the persister, so the mapped id property decides whether
        // a GUID is missing.
        if (session.getEntityPersister(entityName, entity).getIdentifier(entity, session) == null) {
            ((GuidEntity) entity).assignGuid();
        }
    }
}
