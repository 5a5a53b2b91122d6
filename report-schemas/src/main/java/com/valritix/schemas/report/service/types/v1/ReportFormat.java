/*
 * Enumerates report output formats, mapped to XML by their constant names.
 */
package com.valritix.schemas.report.service.types.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReportFormat")
@XmlEnum
public enum ReportFormat {

    HTML,
    PDF,
    EXCEL;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException when v matches no constant's name exactly.
     */
    public static ReportFormat fromValue(String v) {
        return valueOf(v);
    }

}
