/*
 * Serializable bean describing one report parameter on the report configuration page: its
 * identity, display text, validation pattern, required flag, type and current value. For range
 * parameters it holds two interval bounds, and the message-key getters supply the validation keys
 * for that page.
 */
package com.valritix.spg.admin.model.ui;

import java.io.Serializable;

public class UiReportParam implements Serializable {

    private String guid;
    private String name;
    private String label;
    private String description;     //отображаемое название
    private String pattern;
    private boolean isRequired;
    private String reportParamType;

    // Информация по диапазону значением параметра (для полей даты)
    // (если reportParamType - это диапазон)
    private UiReportParamInterval firstParam = new UiReportParamInterval((byte)1);
    /**
     * Created eagerly, like firstParam, so both bounds are non-null until a setter replaces them;
     * the two are told apart by the arguments 1 and 2.
     */
    private UiReportParamInterval secondParam = new UiReportParamInterval((byte)2);

    private String reportGuid;      // ссылка на отчёт
    /**
     * Starts as an empty value object, so a new parameter already has a holder to fill.
     */
    private UiReportParameterValue value = new UiReportParameterValue();

    /**
     * reportGuid stays null until setReportGuid is called.
     */
    public UiReportParam(){

    }

    public UiReportParam(String reportGuid){
        this.reportGuid = reportGuid;
    }

    /*
     * GETTERS & SETTERS
     */

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Named isIsRequired so the bean property name is isRequired, matching the field.
     */
    public boolean isIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getReportParamType(){
        return reportParamType;
    }
    public void setReportParamType(String reportParamType){
        this.reportParamType = reportParamType;
    }

    public UiReportParamInterval getFirstParam(){
        return this.firstParam;
    }
    public void setFirstParam(UiReportParamInterval firstParam){
        this.firstParam = firstParam;
    }

    public UiReportParamInterval getSecondParam(){
        return this.secondParam;
    }
    public void setSecondParam(UiReportParamInterval secondParam){
        this.secondParam = secondParam;
    }

    public String getReportGuid() {
        return reportGuid;
    }
    public void setReportGuid(String reportGuid) {
        this.reportGuid = reportGuid;
    }
    
    public UiReportParameterValue getValue(){
    	return value;
    }
    public void setValue(UiReportParameterValue value){
    	this.value = value;
    }    

    // Message Keys (на страницу конфигурирования отчёта)
    public String getValueRequiredMessageKey(){
        return "configureReport.validation.wrong.value";
    }

    public String getValuePatternMessageKey(){
        return "configureReport.validation.wrong.pattern";
    }

}
