package com.valritix.schemas.report.service.types.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportParameterListType", propOrder = {
    "parameter"
})
public class ReportParameterListType {

    // Entries marshal as repeated parameter elements in list order. Nothing here rejects two
    // entries with the same name.
    protected List<ReportParameterType> parameter;

    /**
     * Returns the live list, created on first access; callers add to it directly, there is no
     * setter.
     */
    public List<ReportParameterType> getParameter() {
        if (parameter == null) {
            parameter = new ArrayList<ReportParameterType>();
        }
        return this.parameter;
    }

}
