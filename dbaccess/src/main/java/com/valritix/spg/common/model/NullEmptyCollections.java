package com.valritix.spg.common.model;

/**
 * Entities whose empty child collections are replaced by null before they are mapped or saved.
 */
public interface NullEmptyCollections {

    /**
     * After this call, getters of emptied collections return null, so callers must check for null.
     */
    public void setToNullEmptyCollections();
}
