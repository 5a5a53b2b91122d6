/*
 * JPA entity for one bound of an interval parameter, keyed by the composite RpRprIntervalId
 * (owning parameter GUID, name, sequence). It carries a non-null label and an optional
 * description. The link to the owning RpRepParameters reuses the key's RPR_GUID column read-only,
 * so the key alone decides which parameter a row belongs to.
 */
package com.valritix.spg.dbaccess.model.report;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Граница параметра-интервала отчета (IntervalDate, IntervalNumber): each interval parameter has
 * two rows, sequence 1 and 2.
 */
@Entity(name = "RP_RPR_INTERVAL")
public class RpRprInterval implements java.io.Serializable {

    private RpRprIntervalId id;
    private RpRepParameters rpRepParameters;
    private String label;
    private String description;

    public RpRprInterval() {
    }

    @EmbeddedId
    @AttributeOverrides({
        @AttributeOverride(name = "rprGuid", column = @Column(name = "RPR_GUID", nullable = false, length = 36)),
        @AttributeOverride(name = "name", column = @Column(name = "NAME", nullable = false, length = 50)),
        @AttributeOverride(name = "seqNumber", column = @Column(name = "SEQ_NUMBER", nullable = false, precision = 1, scale = 0)) })
    public RpRprIntervalId getId() {
        return this.id;
    }

    public void setId(RpRprIntervalId id) {
        this.id = id;
    }

    /**
     * Shares RPR_GUID with the key, so the column is written through id.rprGuid only.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RPR_GUID", nullable = false, insertable = false, updatable = false)
    public RpRepParameters getRpRepParameters() {
        return this.rpRepParameters;
    }

    /**
     * Setting only the association does not write RPR_GUID, because the join column is read-only.
     * id.rprGuid must carry the same GUID, or the row is stored under the key's parameter and not
     * this one.
     */
    public void setRpRepParameters(RpRepParameters rpRepParameters) {
        this.rpRepParameters = rpRepParameters;
    }

    /**
     * Non-null with a 30-character limit, unlike the unbounded-length description.
     */
    @Column(name = "LABEL", nullable = false, length = 30)
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
