/*
 * JPA entity for the report service's request log: who sent the request, three timestamps, the raw
 * request and response bodies as unbounded text, and the result code. Its GUID key is kept in its
 * own field, like RpProcessings, which refers to these rows through RQ_GUID. Mapping is on the
 * getters, so property access applies.
 */
package com.valritix.spg.dbaccess.model.report;

import com.valritix.spg.dbaccess.model.CommonGuidEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Журнал запросов к сервису отчетов: the request text as received and the response as sent.
 */
@Entity(name = "RP_REQUESTS")
public class RpRequests extends CommonGuidEntity implements java.io.Serializable {

    /**
     * Primary key, a 36-character string; setGuid overrides the base class setter so the mapped
     * getter returns it.
     */
    private String guid;
    private String senderId;
    /**
     * INSERT_DATE is non-null, so it must be set before the first flush or the insert fails. The
     * other two dates may stay null.
     */
    private Date insertDate;
    private Date createDateTime;
    private Date updateDate;
    /**
     * Request and response bodies are Lob columns with Hibernate's TextType, so a body of any size
     * is stored whole.
     */
    private String request;
    private String response;
    /**
     * Result code of the response; null until the response is stored.
     */
    private Integer messageCode;

    public RpRequests() {
    }

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Id of the calling system (the initiator of the request header).
     */
    @Column(name = "SENDER_ID", length = 144)
    public String getSenderId() {
        return this.senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_DATE_TIME")
    public Date getCreateDateTime() {
        return this.createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATE_DATE")
    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Column(name = "REQUEST")
    @Lob
    @Type(type = "org.hibernate.type.TextType")
    public String getRequest() {
        return this.request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    @Column(name = "RESPONSE")
    @Lob
    @Type(type = "org.hibernate.type.TextType")
    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Column(name = "MESSAGE_CODE")
    public Integer getMessageCode() {
        return this.messageCode;
    }

    public void setMessageCode(Integer messageCode) {
        this.messageCode = messageCode;
    }
}
