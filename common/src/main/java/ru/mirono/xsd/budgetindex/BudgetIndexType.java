/*
 * JAXB binding of six budget payment fields, written in propOrder sequence as Status, PaytReason,
 * TaxPeriod, TaxDocNumber, TaxDocDate and PaymentType. Every field is plain text, and the setters
 * assign values without any check of their own.
 */
package ru.mirono.xsd.budgetindex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Budget payment details (payer status, payment reason, tax period, tax document number and date,
 * payment type). Mapped by Dozer onto the BudgetIndexes entity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BudgetIndexType", propOrder = {
    "status",
    "paytReason",
    "taxPeriod",
    "taxDocNumber",
    "taxDocDate",
    "paymentType"
})
public class BudgetIndexType {

    // required marks the element as mandatory in the schema; the setter still accepts null, and a
    // null field is left out when marshalling.
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "PaytReason", required = true)
    protected String paytReason;
    @XmlElement(name = "TaxPeriod", required = true)
    protected String taxPeriod;
    // Kept as text, so leading zeros in a document number are preserved.
    @XmlElement(name = "TaxDocNumber", required = true)
    protected String taxDocNumber;
    // Text rather than a date type, so a value such as "0", which the handler test sends, passes
    // through unparsed.
    @XmlElement(name = "TaxDocDate", required = true)
    protected String taxDocDate;
    @XmlElement(name = "PaymentType", required = true)
    protected String paymentType;

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getPaytReason() {
        return paytReason;
    }

    public void setPaytReason(String value) {
        this.paytReason = value;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String value) {
        this.taxPeriod = value;
    }

    public String getTaxDocNumber() {
        return taxDocNumber;
    }

    public void setTaxDocNumber(String value) {
        this.taxDocNumber = value;
    }

    public String getTaxDocDate() {
        return taxDocDate;
    }

    public void setTaxDocDate(String value) {
        this.taxDocDate = value;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String value) {
        this.paymentType = value;
    }

}
