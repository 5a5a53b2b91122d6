package com.valritix.spg.dbaccess.datatypes;

import java.io.Serializable;

/**
 * Filters of the partner search; a null or empty filter is not applied.
 */
public class PartnerSearchCriteria implements Serializable {

    /**
     * Part of the name or the short name, case-insensitive.
     */
    private String name;
    /**
     * A Boolean rather than a boolean, so that null can mean both active and inactive partners.
     */
    private Boolean active;
    /**
     * Partner type code.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
