package ru.mirono.gisgmp.xsd._116.catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.gisgmp.xsd._116.organization.PayeeType;

/**
 * <p>Java class for ServiceType complex type: a catalog service, with the requisites of its payee.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceType", propOrder = {
    "payee"
})
public class ServiceType {

    // Payee is qualified in the Catalog namespace, while its children (INN, KPP, Accounts) are in
    // the Organization namespace of PayeeType.
    @XmlElement(name = "Payee", required = true)
    protected PayeeType payee;

    public PayeeType getPayee() {
        return payee;
    }

    public void setPayee(PayeeType value) {
        this.payee = value;
    }

}
