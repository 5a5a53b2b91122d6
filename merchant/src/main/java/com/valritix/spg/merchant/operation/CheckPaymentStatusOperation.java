/*
 * Answers a merchant's request for a payment's status, returning the current status and, on
 * request, the chain of earlier statuses. Each call first passes its header to storeRequest, which
 * validates the sender, recipient and initiator and saves the request and header records in a
 * separate transaction. checkPaymentStatus then loads the payment, maps its statuses into the
 * response, and writes the serialized response and result code back onto the stored request.
 * Validation failures and unexpected errors become normal responses carrying an error result. Only
 * failures while building those responses turn into a SOAP fault. Every result and exception it
 * returns is prebuilt once in init from the Messages table.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResponseType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResultListType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.PaymentStatusListType;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Requests;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxStatusesHistory;
import com.valritix.spg.merchant.service.exception.MerchantServiceException;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.CheckPaymentStatus;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Request;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.bind.JAXBException;
import javax.xml.ws.WebServiceContext;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class CheckPaymentStatusOperation extends BaseOperation {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckPaymentStatusOperation.class);

    /**
     * Each of these results and exceptions is built once in init and then reused for every call.
     */
    private ResultResponseType CHECK_PAYMENT_STATUS_SUCCESS;
    private ResultResponseType RESPONSE_RESULT_SYSTEM_EXCEPTION;

    private FaultResponse FAULT_SYSTEM_EXCEPTION;

    private MerchantServiceException DUPLICATE_REQUEST_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_PORTAL_RESPONSE_RESULT;
    private MerchantServiceException WRONG_RECIPIENT_RESPONSE_RESULT;
    private MerchantServiceException INITIATOR_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException SPG_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PAYMENT_NOT_FOUND_RESPONSE_RESULT;

    /**
     * The SPG merchant partner, which init loads and which is set as the sender of every response
     * header.
     */
    private SystemType spgSender;
    private Partners spgMerchant;

    /** This bean through its proxy, so that its REQUIRES_NEW methods run in transactions of their own. */
    @Resource
    private CheckPaymentStatusOperation self;

    @Resource
    private TransactionsDao transactionsDao;


    /**
     * Runs once after injection, so the SPG merchant partner row and every message referenced
     * below must already exist when the bean starts.
     */
    @Transactional
    @PostConstruct
    public void init() {

        //Отправитель SPG
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        spgSender = new SystemType();
        spgSender.setId(spgMerchant.getPartnersKey());
        spgSender.setShortName(spgMerchant.getShortName());

        //Успешные ответы
        CHECK_PAYMENT_STATUS_SUCCESS = messagesUtil.createResponseType(getMessage(Common.SUCCESS));
        //Ошибки
        RESPONSE_RESULT_SYSTEM_EXCEPTION = messagesUtil.createResponseType(getMessage(CheckPaymentStatus.SYSTEM_EXCEPTION));
        //30005 DUPLICATE_REQUEST_RESPONSE_RESULT; //Дублирующийся запрос - запрос с идентификатом requestUUID уже был обработан системой.
        DUPLICATE_REQUEST_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.DUPLICATE_REQUEST));
        //30006 PARTNER_NOT_FOUND_RESPONSE_RESULT;  //Незарегистрированный отправитель запроса ('$1$').
        PARTNER_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.PARTNER_NOT_FOUND));
        //30007 PARTNER_NOT_PORTAL_RESPONSE_RESULT;  //Отправитель запроса $1$ не является порталом предоставления услуг
        PARTNER_NOT_PORTAL_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.PARTNER_NOT_PORTAL));
        //30008 WRONG_RECIPIENT_RESPONSE_RESULT;   //Получателем запроса может быть только ЕПШ. Получатель - '$1$'
        WRONG_RECIPIENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.WRONG_RECIPIENT));
        //30011 SPG_NOT_ACTIVE_RESPONSE_RESULT;     //ЕПШ временно недоступен
        SPG_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.SPG_NOT_ACTIVE));
        //30010 PARTNER_NOT_ACTIVE_RESPONSE_RESULT;   //Отправитель запроса заблокирован
        PARTNER_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.PARTNER_NOT_ACTIVE));
        //30009 INITIATOR_NOT_FOUND_RESPONSE_RESULT;   //Инициатор запроса '$1$' не найден.
        INITIATOR_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.INITIATOR_NOT_FOUND));
        //30012 PAYMENT_NOT_FOUND_RESPONSE_RESULT;     //Платеж не найден
        PAYMENT_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatus.PAYMENT_NOT_FOUND));
        //90001 FAULT_SYSTEM_EXCEPTION; // Общая системная ошибка
        FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SYSTEM_EXCEPTION));
    }

    /**
     * Two try levels. The inner one turns business and runtime errors into a response with an
     * error result. The outer one catches what escapes, mainly errors thrown while building those
     * error responses, and turns it into a fault.
     */
    @Transactional
    public CheckPaymentStatusResponseType checkPaymentStatus(CheckPaymentStatusRequestType request, WebServiceContext context) throws FaultResponse {
        try {
            Requests requests = null;
            HeaderRequestType requestHeader = request.getRequestHeader();
            try {
                // The raw request text is taken from the message context so it can be stored with
                // the request record.
                String requestString = (String) context.getMessageContext().get(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME);

                // Called through the proxy so REQUIRES_NEW applies and the request row commits on
                // its own. It then stays stored even if this transaction rolls back, and a repeat
                // of the same requestUUID is caught as a duplicate.
                requests = self.storeRequest(requestHeader, requestString);
                //Ищем платеж с заданным UUID
                Transactions transactions = transactionsDao.getById(request.getPaymentUUID());
                // The exception is caught below and sent back as a response with the
                // payment-not-found result. Since requests is already set, the stored record also
                // gets that result code.
                if (transactions == null) {
                    LOGGER.error("Платеж не найден. '{}'", request.getPaymentUUID());
                    throw PAYMENT_NOT_FOUND_RESPONSE_RESULT;
                }

                // buildResponse already saves a response without statuses onto the request. The
                // save further down replaces it with the complete response.
                CheckPaymentStatusResponseType response = buildResponse(request, requestHeader, requests, CHECK_PAYMENT_STATUS_SUCCESS);
                //Нужно для запроса текущего статуса
                PaymentStatusListType paymentStatuses = new PaymentStatusListType();
                response.getPaymentStatusResult().setPaymentStatuses(paymentStatuses);

                // The current status always comes first in the list and uses the mapping id
                // "currentPaymentStatus". History entries use "paymentStatuses".
                PaymentStatusType currentStatus = mapper.map(transactions, PaymentStatusType.class, "currentPaymentStatus");
                paymentStatuses.getPaymentStatus().add(currentStatus);
                //нужно дополнительно получить историю
                if (Boolean.TRUE.equals(request.isIsHistory())) {
                    // The history is a linked chain that starts at the transaction. For example,
                    // transaction → H1 → H2 → null yields current, H1, H2. The loop stops at the
                    // first null link.
                    TxStatusesHistory statusesHistory = transactions.getTxStatusesHistory();
                    if (statusesHistory != null) {
                        paymentStatuses.getPaymentStatus().add(mapper.map(statusesHistory, PaymentStatusType.class, "paymentStatuses"));
                    }
                    while (statusesHistory != null) {
                        statusesHistory = statusesHistory.getTxStatusesHistory();
                        if (statusesHistory != null) {
                            paymentStatuses.getPaymentStatus().add(mapper.map(statusesHistory, PaymentStatusType.class, "paymentStatuses"));
                        }
                    }
                }
                // Serializes the full response, including its statuses, and overwrites the copy
                // that buildResponse stored, so the record holds exactly what is returned.
                requests.setResponse(jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createCheckPaymentStatusResponse(response)));
                requests.setUpdateDate(new Date());
                requestsDao.update(requests);

                return response;

            } catch (MerchantServiceException me) {
                LOGGER.error(me.getMessage(), me);
                // requests is still null when storeRequest itself threw, such as for a duplicate.
                // In that case buildResponse only builds the response and records nothing.
                return buildResponse(request, requestHeader, requests, me.getResultResponse());
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                // Any other failure, such as a mapping or serialization error, still yields a
                // normal response, but with the generic system-exception result.
                return buildResponse(request, requestHeader, requests, RESPONSE_RESULT_SYSTEM_EXCEPTION);
            }
        } catch (Exception ex) {
            // A FaultResponse is rethrown unchanged. Everything else is logged and replaced by the
            // shared system fault.
            if (ex instanceof FaultResponse) {
                throw (FaultResponse) ex;
            }
            LOGGER.error(ex.getMessage(), ex);
            throw FAULT_SYSTEM_EXCEPTION;

        }
    }


    /**
     * rollbackFor = Exception.class makes checked validation exceptions roll back too. The checks
     * run in a fixed order and all come before any write, so a rejected request stores nothing.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public Requests storeRequest(HeaderRequestType requestHeader, String stringRequest) throws MerchantServiceException {

        String requestUUID = requestHeader.getRequestUUID();

        // A request UUID that already has a stored record is rejected before any partner checks.
        Requests existingRequests = requestsDao.getById(requestUUID);

        if (existingRequests != null) {
            LOGGER.error("Дублирующий запрос - запрос с идентификатором requestUUID='{}' уже был обработан системой.", requestUUID);
            throw DUPLICATE_REQUEST_RESPONSE_RESULT;
        }

        String senderId = requestHeader.getSender().getId();

        Partners sender = partnersDao.getById(senderId);

        if (sender == null) {
            LOGGER.error("Незарегистрированный отправитель запроса ('{}').", senderId);
            throw PARTNER_NOT_FOUND_RESPONSE_RESULT;
        }

        // The sender must exist, be a portal, and be active, and it is checked in that order. An
        // inactive non-portal sender is therefore reported as not a portal.
        if (!sender.isPortal()) {
            LOGGER.error("Отправитель запроса '{}' не является порталом предоставления услуг", senderId);
            throw PARTNER_NOT_PORTAL_RESPONSE_RESULT;
        }

        if (!sender.isActive()) {
            LOGGER.error("Отправитель запроса заблокирован");
            throw PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
        }

        String recipientId = requestHeader.getRecipient().getId();

        // Only requests addressed to the SPG merchant partner id are accepted.
        if (!Partners.SPG_MERCHANT.equals(recipientId)) {
            LOGGER.error("Получателем запроса может быть только ЕПШ. Получатель - '{}'", recipientId);
            throw WRONG_RECIPIENT_RESPONSE_RESULT;
        }

        // Rereads the SPG partner on every call, so its active flag reflects the current row
        // rather than the copy loaded in init.
        if (!partnersDao.getById(Partners.SPG_MERCHANT).isActive()) {
            LOGGER.error("ЕПШ временно недоступен");
            throw SPG_NOT_ACTIVE_RESPONSE_RESULT;
        }

        String initiatorId = null;
        // The initiator is optional. A missing initiator or an empty id skips the lookup, and
        // initiatorId stays null, so the header gets no initiator link.
        if (requestHeader.getInitiator() != null && !StringUtils.isEmpty(requestHeader.getInitiator().getId())) {
            initiatorId = requestHeader.getInitiator().getId();

            Partners initiator = partnersDao.getById(initiatorId);

            if (initiator == null) {
                LOGGER.error("Инициатор запроса '{}' не найден.", initiatorId);
                throw INITIATOR_NOT_FOUND_RESPONSE_RESULT;
            }
        }

        Requests requests = new Requests();
        requests.setInsertDate(new Date());
        // The request and the header both record the sender's creation time from the header as
        // well as the local insert time.
        requests.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        requests.setRequest(stringRequest);
        requests.setRequestsKey(requestUUID);
        // Marks the stored request as a check-payment-status request.
        requests.makeCheckPaymentStatus();

        Headers headers = new Headers();
        headers.setInsertDate(new Date());
        headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        headers.setGuid(requestUUID);
        // Partners are referenced by key only, built from ids that were already validated above.
        headers.setPartnersByRecipientId(new Partners(recipientId));
        headers.setPartnersBySenderId(new Partners(senderId));
        if (initiatorId != null) {
            headers.setPartnersByInitiatorId(new Partners(initiatorId));
        }
        headers.setRequests(requests);

        // The request and header are linked to each other before saving, and the request is saved
        // first, followed by its header.
        requests.setHeaders(headers);

        requestsDao.save(requests);
        headersDao.save(headers);

        return requests;
    }

    /**
     * Builds the response envelope for both the success and error paths. When a stored request
     * exists, it also records the result code and serialized response on it.
     */
    private CheckPaymentStatusResponseType buildResponse(CheckPaymentStatusRequestType request, HeaderRequestType requestHeader, Requests requests, ResultResponseType result) throws JAXBException, IOException {
        CheckPaymentStatusResponseType response = new CheckPaymentStatusResponseType();
        response.setRequestHeader(requestHeader);
        HeaderResponseType responseHeader = new HeaderResponseType();
        // Each response gets a fresh random UUID. It is addressed back to the original sender and
        // sent from spgSender.
        responseHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        responseHeader.setResponseUUID(UUID.randomUUID().toString());
        responseHeader.setRecipient(requestHeader.getSender());
        responseHeader.setSender(spgSender);
        response.setResponseHeader(responseHeader);

        CheckPaymentStatusResultListType paymentStatusResult = new CheckPaymentStatusResultListType();
        paymentStatusResult.setResult(result);
        // The requested payment UUID is echoed even in error responses.
        paymentStatusResult.setPaymentUUID(request.getPaymentUUID());
        response.setPaymentStatusResult(paymentStatusResult);

        if (requests != null) {
            // The result code string must be numeric. For example, "30012" is stored as the
            // integer 30012, while a non-numeric code would throw and end in the outer fault
            // handler.
            requests.setMessageCode(Integer.parseInt(result.getResultCode()));
            requests.setUpdateDate(new Date());
            requests.setResponse(jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createCheckPaymentStatusResponse(response)));
            requestsDao.update(requests);
        }
        return response;
    }
}
