/*
 * Holds the values the report form binds for one parameter, with one field or pair per parameter
 * type. The From/To pairs serve interval types and the two lists serve array types.
 * UiReport.populateInitDateIntervalValue fills a blank dateFrom and dateTo with today's date
 * before the form is first shown.
 */
package com.valritix.spg.admin.model.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Value typed for a report parameter; which field is used depends on the parameter's type.
 * Numbers and dates (dd.MM.yyyy) are kept as typed.
 */
public class UiReportParameterValue implements Serializable {

    /**
     * A Boolean rather than a boolean, so a value never bound stays null instead of reading as
     * false.
     */
    private Boolean booleanValue;
    private String numberValue;
    private String numberFrom;
    private String numberTo;
    private String dateValue;
    /**
     * Like dateTo, filled with today's date by UiReport.populateInitDateIntervalValue when it is
     * blank and the parameter is a date interval.
     */
    private String dateFrom;
    private String dateTo;
    private String stringValue;
    /**
     * Both lists start empty, not null, so indexed form entries bind into them and callers can add
     * to them straight away.
     */
    private List<String> stringsArray = new ArrayList<String>();
    private List<String> numbersArray = new ArrayList<String>();

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public String getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(String numberValue) {
        this.numberValue = numberValue;
    }

    public String getNumberFrom() {
        return numberFrom;
    }

    public void setNumberFrom(String numberFrom) {
        this.numberFrom = numberFrom;
    }

    public String getNumberTo() {
        return numberTo;
    }

    public void setNumberTo(String numberTo) {
        this.numberTo = numberTo;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public List<String> getStringsArray() {
        return stringsArray;
    }

    public void setStringsArray(List<String> stringsArray) {
        this.stringsArray = stringsArray;
    }

    public List<String> getNumbersArray() {
        return numbersArray;
    }

    public void setNumbersArray(List<String> numbersArray) {
        this.numbersArray = numbersArray;
    }
}
