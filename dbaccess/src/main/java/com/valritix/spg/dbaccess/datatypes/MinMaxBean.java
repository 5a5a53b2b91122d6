/*
 * Immutable, serializable pair of a minimum and a maximum amount. Nothing checks that either is
 * non-null or that min is not above max.
 */
package com.valritix.spg.dbaccess.datatypes;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Smallest and largest of a set of amounts.
 */
public class MinMaxBean implements Serializable {

    private final BigDecimal min;
    private final BigDecimal max;

    public MinMaxBean(BigDecimal min, BigDecimal max) {
        this.min = min;
        this.max = max;
    }

    public BigDecimal getMin() {
        return min;
    }

    public BigDecimal getMax() {
        return max;
    }
}
