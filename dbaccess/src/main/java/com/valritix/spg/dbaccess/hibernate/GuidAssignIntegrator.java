package com.valritix.spg.dbaccess.hibernate;

import org.hibernate.boot.Metadata;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.integrator.spi.Integrator;
import org.hibernate.service.spi.SessionFactoryServiceRegistry;

/**
 * Puts GuidAssignListener ahead of Hibernate's own save, persist and merge listeners, and adds
 * DataChangeLogWriter after inserts, updates and deletes. Registered through META-INF/services, so
 * every session factory built with this module uses them.
 */
public class GuidAssignIntegrator implements Integrator {

    @Override
    public void integrate(Metadata metadata, SessionFactoryImplementor sessionFactory,
                          SessionFactoryServiceRegistry serviceRegistry) {
        // A single instance serves all five event types; it holds no state.
        GuidAssignListener listener = new GuidAssignListener();
        EventListenerRegistry registry = serviceRegistry.getService(EventListenerRegistry.class);
        // Prepended, so the GUID is set before Hibernate's own listener reads the entity's
        // identifier.
        registry.prependListeners(EventType.SAVE, listener);
        registry.prependListeners(EventType.SAVE_UPDATE, listener);
        registry.prependListeners(EventType.PERSIST, listener);
        // PERSIST_ONFLUSH covers entities that are persisted by cascade during flush.
        registry.prependListeners(EventType.PERSIST_ONFLUSH, listener);
        registry.prependListeners(EventType.MERGE, listener);
        DataChangeLogWriter writer = new DataChangeLogWriter();
        // Appended, so the log writer runs after Hibernate's own post-event listeners.
        registry.appendListeners(EventType.POST_INSERT, writer);
        registry.appendListeners(EventType.POST_UPDATE, writer);
        registry.appendListeners(EventType.POST_DELETE, writer);
    }

    @Override
    public void disintegrate(SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
    }
}
