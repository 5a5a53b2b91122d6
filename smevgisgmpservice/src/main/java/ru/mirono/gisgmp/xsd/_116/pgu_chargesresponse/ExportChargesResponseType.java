/*
 * Returns the charges of an export as nested types: an optional Charges wrapper holds a list of
 * ChargeInfo, and each ChargeInfo carries one charge document as bytes. JAXB maps byte[] to
 * xsd:base64Binary, so each ChargeData element is base64 text in the XML and arrives already
 * decoded. This class does not parse the bytes into a charge object.
 */
package ru.mirono.gisgmp.xsd._116.pgu_chargesresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExportChargesResponseType complex type: the charges found for a CHARGE
 * request, each one as the bytes of a Charge document.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExportChargesResponseType", propOrder = {
    "charges"
})
public class ExportChargesResponseType {

    // Not required, so a response without Charges leaves this null, which differs from a wrapper
    // holding an empty list.
    @XmlElement(name = "Charges")
    protected ExportChargesResponseType.Charges charges;

    public ExportChargesResponseType.Charges getCharges() {
        return charges;
    }

    public void setCharges(ExportChargesResponseType.Charges value) {
        this.charges = value;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "chargeInfo"
    })
    public static class Charges {

        @XmlElement(name = "ChargeInfo", required = true)
        protected List<ExportChargesResponseType.Charges.ChargeInfo> chargeInfo;

        /**
         * Live list: changes to it change this object; there is no setter.
         */
        public List<ExportChargesResponseType.Charges.ChargeInfo> getChargeInfo() {
            // Created on first call, so an empty Charges element gives an empty list rather than
            // null.
            if (chargeInfo == null) {
                chargeInfo = new ArrayList<ExportChargesResponseType.Charges.ChargeInfo>();
            }
            return this.chargeInfo;
        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "chargeData"
        })
        public static class ChargeInfo {

            // The array is stored and returned as is, without a copy, so changing it after
            // setChargeData changes what is marshalled.
            @XmlElement(name = "ChargeData", required = true)
            protected byte[] chargeData;

            public byte[] getChargeData() {
                return chargeData;
            }

            public void setChargeData(byte[] value) {
                this.chargeData = value;
            }

        }

    }

}
