/*
 * JAXB binding of the signXmlTagRequest element, which wraps the bytes to sign in a single
 * base64Data child.
 */
package ru.dravevel.cryptoservice._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type of element signXmlTagRequest.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "base64Data"
})
@XmlRootElement(name = "signXmlTagRequest")
public class SignXmlTagRequest {

    // JAXB writes this array as base64 text and decodes it back on reading, so the field holds raw
    // bytes, not base64 text.
    @XmlElement(required = true)
    protected byte[] base64Data;

    public byte[] getBase64Data() {
        return base64Data;
    }

    public void setBase64Data(byte[] value) {
        this.base64Data = value;
    }

}
