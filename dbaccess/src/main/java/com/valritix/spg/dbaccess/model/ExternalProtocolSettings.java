/*
 * Maps per-client settings for external bank protocols as one row with a string key and string
 * columns. It has no links and no generator. It is neither a GUID entity nor a CommonGuidEntity,
 * so the caller computes and sets the key before saving and looks rows up by that same key.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Учетные данные клиента у банков-эквайеров. The key is the hash of the supplier's INN, KPP, KBK
 * and OKATO (Transactions.getClientPreMd5Value).
 */
@Entity(name = "EXTERNAL_PROTOCOL_SETTINGS")
public class ExternalProtocolSettings implements Serializable {

    private String id;
    private String alfaBankLogin;
    private String alfaBankPassword;
    private String bmClientId;
    private String bmClientName;
    private String bmClientTerminal;
    private String bmMacKey;

    public ExternalProtocolSettings() {
    }

    /**
     * No length is given, so JPA's default string length of 255 applies in generated DDL. A save
     * with a null ID fails because the key is assigned, not generated.
     */
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each column here is nullable and unlengthed, so the default length of 255 applies. A row may
     * fill only the columns one protocol needs.
     */
    @Column(name = "ALFA_BANK_LOGIN")
    public String getAlfaBankLogin() {
        return this.alfaBankLogin;
    }

    public void setAlfaBankLogin(String alfaBankLogin) {
        this.alfaBankLogin = alfaBankLogin;
    }

    @Column(name = "ALFA_BANK_PASSWORD")
    public String getAlfaBankPassword() {
        return this.alfaBankPassword;
    }

    public void setAlfaBankPassword(String alfaBankPassword) {
        this.alfaBankPassword = alfaBankPassword;
    }

    @Column(name = "BM_CLIENT_ID")
    public String getBmClientId() {
        return this.bmClientId;
    }

    public void setBmClientId(String bmClientId) {
        this.bmClientId = bmClientId;
    }

    @Column(name = "BM_CLIENT_NAME")
    public String getBmClientName() {
        return this.bmClientName;
    }

    public void setBmClientName(String bmClientName) {
        this.bmClientName = bmClientName;
    }

    @Column(name = "BM_CLIENT_TERMINAL")
    public String getBmClientTerminal() {
        return this.bmClientTerminal;
    }

    public void setBmClientTerminal(String bmClientTerminal) {
        this.bmClientTerminal = bmClientTerminal;
    }

    /**
     * This is stored and returned as a plain string, with no conversion in this class.
     */
    @Column(name = "BM_MAC_KEY")
    public String getBmMacKey() {
        return this.bmMacKey;
    }

    public void setBmMacKey(String bmMacKey) {
        this.bmMacKey = bmMacKey;
    }
}
