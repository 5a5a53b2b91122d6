package com.valritix.schemas.report.service.types.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The misspelt name is the schema type's own name ("ArraySrtingType"), which callers use as is.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArraySrtingType", propOrder = {
    "string"
})
public class ArraySrtingType {

    // Each entry marshals as one string element in list order; an empty or never-touched list
    // writes no elements.
    protected List<String> string;

    // Live list, created on first access; there is no setter.
    public List<String> getString() {
        if (string == null) {
            string = new ArrayList<String>();
        }
        return this.string;
    }

}
