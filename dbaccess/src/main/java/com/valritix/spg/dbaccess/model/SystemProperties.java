/*
 * Maps rows of SYSTEM_PROPERTIES, each a required name and value stored under a unique CODE, and
 * holds the known codes as string constants. Through LoggingBean it also gives a logging layer the
 * entity name and a map from bean property names to column names. Both are fixed for the class
 * rather than taken from the row.
 */
package com.valritix.spg.dbaccess.model;

import com.valritix.spg.dbaccess.hibernate.LoggingBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * Общесистемные настройки
 *
 */
@Entity(name = "SYSTEM_PROPERTIES")
public class SystemProperties implements Serializable, LoggingBean {

    /**
     * Filled once in the static block and shared by all instances, since getLoggingPropertiesMap
     * returns this same object. Only name and value are listed, so code has no entry. The capacity
     * of 7 is just an initial size, and the map holds two entries.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<>(7);

    static {
        PROPERTIES_MAP.put("name", "NAME");
        PROPERTIES_MAP.put("value", "VALUE");
    }

    /**
     * These strings are values of the CODE column that identify a row, not column names.
     */
    public static final String ACQUIRER_LOGOS_DIRECTORY_PREFIX_CODE = "spg.ui.acquirer.logos.directory.prefix";
    public static final String ACQUIRER_LOGOS_URL_PREFIX_CODE = "spg.ui.acquirer.logos.url.prefix";
    public static final String REPORT_DIRECTORY_PREFIX_CODE = "report.directory.prefix";
    public static final String REPORT_URL_PREFIX_CODE = "report.url.prefix";


    public static final String RNIP_SENDER_IDENTIFIER = "spg.rnip.import.sender.identifier";

    public static final String RNIP_SENDER_CODE = "spg.rnip.transfer.message.type.sender.code";
    public static final String RNIP_SENDER_NAME = "spg.rnip.transfer.message.type.sender.name";
    public static final String RNIP_RECIPIENT_CODE = "spg.rnip.transfer.message.type.recipient.code";
    public static final String RNIP_RECIPIENT_NAME = "spg.rnip.transfer.message.type.recipient.name";
    public static final String RNIP_TYPE_CODE = "spg.rnip.transfer.message.type.type.code";
    public static final String RNIP_STATUS = "spg.rnip.transfer.message.type.status";
    public static final String RNIP_EXCHANGE_TYPE = "spg.rnip.transfer.message.type.exchange.type";
    public static final String RNIP_SERVICE_NAME = "spg.rnip.transfer.message.type.service.name";

    public static final String SECURITY_SERVICE_CLIENT = "spg.security.xmldsig.ws.client";
    public static final String SECURITY_SERVICE_OTR = "OTR";
    public static final String SECURITY_SERVICE_BSS = "BSS";

    public static final String MERCHANT_SERVICE_VALIDATION = "spg.merchant.service.validation.on";

    /**
     * Настройка, определяющая необходимость проверки платежа в РНИП (true/false)
     */
    public static final String RNIP_CHECK_PAYMENT_ON = "spg.rnip.check.payment.on";

    /**
     * Primary key, so each code occurs at most once in the table. name and value are both
     * non-null, with value up to 500 characters.
     */
    private String code;

    private String name;

    private String value;

    public SystemProperties() {
    }

    /**
     * Sets all three fields. Every column is non-null, so an instance built with the empty
     * constructor needs all three setters before it can be saved.
     */
    public SystemProperties(String code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    @Id
    @Column(name = "CODE", unique = true, nullable = false)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "VALUE", nullable = false, length = 500)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        // A literal repeating the name given in @Entity, so renaming the entity means changing
        // both.
        return "SYSTEM_PROPERTIES";
    }
}
