/*
 * Holds a data export request as JAXB maps it from XML: a DataRequest carries the kind attribute
 * and one Filter, the Filter holds one Conditions, and the Conditions hold either a Code string or
 * a ChargesIdentifiers list of SupplierBillID strings. With field access, JAXB reads and writes
 * the protected fields directly, so the getters and setters serve Java callers only. A reader such
 * as AggregatorStub walks getFilter().getConditions() and then uses getCode() or
 * getChargesIdentifiers(), depending on the kind value.
 */
package ru.mirono.gisgmp.xsd._116.pgu_datarequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataRequest complex type: a data export request. The kind attribute says what
 * is asked for (CATALOG or CHARGE); the filter conditions say which records.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataRequest", propOrder = {
    "filter"
})
public class DataRequest {

    // required = true shapes the schema only. Without schema validation, a request with no Filter
    // element still leaves this field null, and chaining getFilter().getConditions() then throws a
    // NullPointerException.
    @XmlElement(name = "Filter", required = true)
    protected DataRequest.Filter filter;
    @XmlAttribute(name = "kind", required = true)
    protected String kind;

    public DataRequest.Filter getFilter() {
        return filter;
    }

    public void setFilter(DataRequest.Filter value) {
        this.filter = value;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String value) {
        this.kind = value;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "conditions"
    })
    public static class Filter {

        @XmlElement(name = "Conditions", required = true)
        protected DataRequest.Filter.Conditions conditions;

        public DataRequest.Filter.Conditions getConditions() {
            return conditions;
        }

        public void setConditions(DataRequest.Filter.Conditions value) {
            this.conditions = value;
        }


        /**
         * A choice: a service code (CATALOG) or charge identifiers (CHARGE).
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "chargesIdentifiers",
            "code"
        })
        public static class Conditions {

            // Both members are optional, and nothing here ensures that exactly one is set. A
            // reader therefore picks one by the request's kind, and the other is normally null.
            @XmlElement(name = "ChargesIdentifiers")
            protected DataRequest.Filter.Conditions.ChargesIdentifiers chargesIdentifiers;
            @XmlElement(name = "Code")
            protected String code;

            public DataRequest.Filter.Conditions.ChargesIdentifiers getChargesIdentifiers() {
                return chargesIdentifiers;
            }

            public void setChargesIdentifiers(DataRequest.Filter.Conditions.ChargesIdentifiers value) {
                this.chargesIdentifiers = value;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String value) {
                this.code = value;
            }


            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "supplierBillID"
            })
            public static class ChargesIdentifiers {

                @XmlElement(name = "SupplierBillID", required = true)
                protected List<String> supplierBillID;

                /**
                 * Live list: changes to it change this object; there is no setter.
                 */
                public List<String> getSupplierBillID() {
                    // Lazy creation means a new object, or one read from XML with no
                    // SupplierBillID elements, gives an empty modifiable list instead of null.
                    // Callers add identifiers through it.
                    if (supplierBillID == null) {
                        supplierBillID = new ArrayList<String>();
                    }
                    return this.supplierBillID;
                }

            }

        }

    }

}
