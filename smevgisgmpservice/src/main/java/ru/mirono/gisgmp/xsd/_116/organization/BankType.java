package ru.mirono.gisgmp.xsd._116.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BankType complex type: a bank, identified by its BIK.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankType", propOrder = {
    "bik"
})
public class BankType {

    @XmlElement(name = "BIK", required = true)
    protected String bik;

    // The accessors keep the capitalised BIK. JAXB binds the field, not these methods.
    public String getBIK() {
        return bik;
    }

    public void setBIK(String value) {
        this.bik = value;
    }

}
