package com.valritix.spg.dbaccess.hibernate;

import java.util.Map;

/**
 * Entities whose changes are written to the user action log.
 */
public interface LoggingBean {

    /**
     * Bean property names mapped to the column names shown in the log.
     */
    public Map<String, String> getLoggingPropertiesMap();

    /**
     * Entity (table) name written to the log.
     */
    public String getEntityName();
}
