/*
 * Maps one logged exchange with the supplier service: the raw request and response texts, their
 * timestamps, a result code and a type tag. The key has no generator, and the class does not
 * extend CommonGuidEntity, so the caller must set it before saving. One of the make methods tags
 * the row with its type.
 */
package com.valritix.spg.dbaccess.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Журнал запросов к сервису поставщика: the request text as received and the response text as sent.
 * The key is the requestUUID of the request header.
 */
@Entity(name = "REQUESTS")
public class Requests implements Serializable {

    /**
     * Values of REQUEST_TYPE, set by the make... methods.
     */
    public static final String TYPE_REGISTER_PAYMENT = "REGISTER_PAYMENT";
    /**
     * Every type string fits the 36-character limit of REQUEST_TYPE; the longest,
     * CHECK_PAYMENT_STATUS, has 20 characters.
     */
    public static final String TYPE_CONFIRM_PAYMENT = "CONFIRM_PAYMENT";
    public static final String TYPE_CHECK_PAYMENT_STATUS = "CHECK_PAYMENT_STATUS";
    public static final String TYPE_GET_DEAD_PAYMENTS = "GET_DEAD_PAYMENTS";
    public static final String TYPE_REGISTER_COMMISSION = "REGISTER_COMMISSION";
    public static final String TYPE_RECEIVE_COMMISSION = "RECEIVE_COMMISSION";

    /**
     * Primary key held in column ID, up to 36 characters, and it must be set before save.
     */
    private String requestsKey;
    private String requestType;
    /**
     * Required on insert, while createDateTime and updateDate are nullable and may stay empty.
     */
    private Date insertDate;
    private Date createDateTime;
    private Date updateDate;
    /**
     * Request and response are large text columns mapped with Hibernate's TextType, with no length
     * set, so whole messages fit.
     */
    private String request;
    private String response;
    /**
     * Result code of the response; null until the response is stored.
     */
    private Integer messageCode;
    private Headers headers;

    public Requests() {
    }

    @Id
    @Column(name = "ID", unique = true, nullable = false, length = 36)
    public String getRequestsKey() {
        return this.requestsKey;
    }

    public void setRequestsKey(String requestsKey) {
        this.requestsKey = requestsKey;
    }

    /**
     * Nullable; it stays empty until one of the make methods, or a direct setRequestType call,
     * fills it.
     */
    @Column(name = "REQUEST_TYPE", length = 36)
    public String getRequestType() {
        return this.requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Column(name = "INSERT_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "CREATE_DATE_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDateTime() {
        return this.createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    @Column(name = "UPDATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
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

    /**
     * Setting the response does not set messageCode; the two are independent fields, and each must
     * be set on its own.
     */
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

    /**
     * Inverse side: the header owns REQUEST_GUID, so the request row is saved first.
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "requests")
    public Headers getHeaders() {
        return this.headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    /**
     * Each make method only sets requestType, so after two calls in a row the last one wins, and
     * none of them touches any other field.
     */
    public void makeRegisterPayment() {
        setRequestType(TYPE_REGISTER_PAYMENT);
    }

    public void makeConfirmPayment() {
        setRequestType(TYPE_CONFIRM_PAYMENT);
    }

    public void makeCheckPaymentStatus() {
        setRequestType(TYPE_CHECK_PAYMENT_STATUS);
    }

    public void makeGetDeadPayments() {
        setRequestType(TYPE_GET_DEAD_PAYMENTS);
    }

    public void makeRegisterCommission() {
        setRequestType(TYPE_REGISTER_COMMISSION);
    }

    public void makeReceiveCommission() {
        setRequestType(TYPE_RECEIVE_COMMISSION);
    }
}
