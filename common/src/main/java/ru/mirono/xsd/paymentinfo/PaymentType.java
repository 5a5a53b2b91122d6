/*
 * JAXB binding of a reported payment and the base of PaymentInfoType. Each scalar field maps to
 * one element, in propOrder sequence. The payment date is an XMLGregorianCalendar that DateUtils
 * converts to and from Date. The additional data is a lazily created live list with no setter, so
 * callers fill it through getAdditionalData.
 */
package ru.mirono.xsd.paymentinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.mirono.xsd.budgetindex.BudgetIndexType;

/**
 * A payment as a bank reports it: bill identifier, purpose, amount in kopecks, date, who
 * identified it, payer, budget details, change status and additional name/value pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentType", propOrder = {
    "supplierBillID",
    "narrative",
    "amount",
    "paymentDate",
    "paymentIdentificationData",
    "payerIdentifier",
    "budgetIndex",
    "changeStatus",
    "additionalData"
})
@XmlSeeAlso({
    // Lets a context built from PaymentType also bind the subclass, so a PaymentInfoType held
    // where a PaymentType is declared is written with an xsi:type attribute.
    PaymentInfoType.class
})
public class PaymentType {

    @XmlElement(name = "SupplierBillID")
    protected String supplierBillID;
    @XmlElement(name = "Narrative")
    protected String narrative;
    // A primitive long, so it is written even when 0, and a message without Amount reads back as
    // 0. For example, 12345 means 123.45.
    @XmlElement(name = "Amount")
    protected long amount;
    // Required and typed as xs:date in the schema. DateUtils.toXMLCalendar(Date) gives a calendar
    // whose time and zone fields are also set.
    @XmlElement(name = "PaymentDate", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar paymentDate;
    @XmlElement(name = "PaymentIdentificationData")
    protected PaymentIdentificationDataType paymentIdentificationData;
    @XmlElement(name = "PayerIdentifier")
    protected String payerIdentifier;
    @XmlElement(name = "BudgetIndex")
    protected BudgetIndexType budgetIndex;
    @XmlElement(name = "ChangeStatus")
    protected String changeStatus;
    // JAXB fills this list through the field on unmarshal; each entry becomes one AdditionalData
    // element, in list order.
    @XmlElement(name = "AdditionalData")
    protected List<PaymentType.AdditionalData> additionalData;

    public String getSupplierBillID() {
        return supplierBillID;
    }

    public void setSupplierBillID(String value) {
        this.supplierBillID = value;
    }

    public String getNarrative() {
        return narrative;
    }

    public void setNarrative(String value) {
        this.narrative = value;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long value) {
        this.amount = value;
    }

    public XMLGregorianCalendar getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(XMLGregorianCalendar value) {
        this.paymentDate = value;
    }

    public PaymentIdentificationDataType getPaymentIdentificationData() {
        return paymentIdentificationData;
    }

    public void setPaymentIdentificationData(PaymentIdentificationDataType value) {
        this.paymentIdentificationData = value;
    }

    public String getPayerIdentifier() {
        return payerIdentifier;
    }

    public void setPayerIdentifier(String value) {
        this.payerIdentifier = value;
    }

    public BudgetIndexType getBudgetIndex() {
        return budgetIndex;
    }

    public void setBudgetIndex(BudgetIndexType value) {
        this.budgetIndex = value;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(String value) {
        this.changeStatus = value;
    }

    public List<PaymentType.AdditionalData> getAdditionalData() {
        // Created on first access, so callers never get null. For example, adding two entries to
        // the returned list makes the next marshal write two AdditionalData elements.
        if (additionalData == null) {
            additionalData = new ArrayList<PaymentType.AdditionalData>();
        }
        return this.additionalData;
    }


    // Anonymous local type (empty name) of each AdditionalData element; Name and Value are both
    // required text.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "value"
    })
    public static class AdditionalData {

        @XmlElement(name = "Name", required = true)
        protected String name;
        @XmlElement(name = "Value", required = true)
        protected String value;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
