/*
 * Describes a charge only through the organization that supplies it, bound as SupplierOrgInfo in
 * the Charge namespace. The nested OrganizationType fields take the Organization package's
 * namespace, not the Charge one, so the supplier's children are qualified differently from the
 * element itself.
 */
package ru.mirono.gisgmp.xsd._116.charge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.gisgmp.xsd._116.organization.OrganizationType;

/**
 * <p>Java class for ChargeType complex type: a charge, with the requisites of its supplier.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeType", propOrder = {
    "supplierOrgInfo"
})
public class ChargeType {

    @XmlElement(name = "SupplierOrgInfo", required = true)
    protected OrganizationType supplierOrgInfo;

    public OrganizationType getSupplierOrgInfo() {
        return supplierOrgInfo;
    }

    public void setSupplierOrgInfo(OrganizationType value) {
        this.supplierOrgInfo = value;
    }

}
