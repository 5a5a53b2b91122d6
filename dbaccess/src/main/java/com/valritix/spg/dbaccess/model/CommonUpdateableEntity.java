package com.valritix.spg.dbaccess.model;

import java.util.Date;

/**
 * Base for GUID entities that also carry an insert date.
 */
public abstract class CommonUpdateableEntity extends CommonGuidEntity {

    public abstract void setInsertDate(Date insertDate);

    /**
     * Sets the insert date to the current time.
     */
    public void populateCurrentDate() {
        // The time comes from the JVM clock at the moment of the call, not from the database.
        setInsertDate(new Date());
    }
}
