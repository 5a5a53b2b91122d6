/*
 * Binds the XMLDSigSignatureType complex type, keeping its single child element as an untyped DOM
 * element instead of mapping it to a generated class.
 */
package com.valritix.schemas.spg.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>Java class for XMLDSigSignatureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLDSigSignatureType", propOrder = {
    "any"
})
public class XMLDSigSignatureType {

    // JAXB fills this field directly from whatever element appears here; null means no element is
    // present.
    @XmlAnyElement
    protected Element any;

    public Element getAny() {
        return any;
    }

    public void setAny(Element value) {
        this.any = value;
    }

}
