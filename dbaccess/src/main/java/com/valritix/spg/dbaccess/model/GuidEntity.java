/*
 * Lets callers set an entity's GUID or have one generated.
 */
package com.valritix.spg.dbaccess.model;

public interface GuidEntity {

    public void assignGuid();
    public void setGuid(String guid);
}
