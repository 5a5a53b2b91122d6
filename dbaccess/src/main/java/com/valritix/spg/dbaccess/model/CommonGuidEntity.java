/*
 * Gives subclasses assignGuid, which stores a fresh random UUID string through their own setGuid.
 */
package com.valritix.spg.dbaccess.model;

import java.util.UUID;

public abstract class CommonGuidEntity implements GuidEntity {

    @Override
    public void assignGuid(){
        setGuid(UUID.randomUUID().toString());
    }
}
