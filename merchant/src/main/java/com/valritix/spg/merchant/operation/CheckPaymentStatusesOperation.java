/*
 * Answers a merchant's request for the statuses of several payments at once. The request is first
 * checked and recorded by storeRequest, called on the proxied self so that it commits in its own
 * transaction, and a failed check ends the call with that check's result and no payment list. Each
 * payment UUID is then looked up on its own, giving its current status and, when history is asked
 * for, every status in its history chain, each with a result of its own. buildHeaderResponse wraps
 * everything in a response header and writes the response back onto the stored request row. init
 * builds the shared result objects and exceptions once.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResultListType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusResultsListType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.CheckPaymentStatusesResponseType;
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
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.CheckPaymentStatuses;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Request;

import java.io.IOException;
import java.util.Date;
import java.util.List;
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

/**
 * Запрос о проверке статуса платежей. ЕПШ
 * 1. Запрос уникален
 * 2. В ответ всегда входит текущий статус платежа; если запрошена история, то добавляются все статусы из истории платежа
 */
@Component
public class CheckPaymentStatusesOperation extends BaseOperation {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckPaymentStatusOperation.class);

    /**
     * init prepares these result objects and exceptions once and then hands them to every call, so
     * all requests share the same instances and each exception is thrown again whenever its case
     * occurs.
     */
    private ResultResponseType CHECK_PAYMENT_STATUS_SUCCESS;
    private ResultResponseType RESPONSE_RESULT_SYSTEM_EXCEPTION;
    private com.valritix.schemas.spg.merchant.service.v1.FaultResponse FAULT_SYSTEM_EXCEPTION;
    private MerchantServiceException DUPLICATE_REQUEST_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_PORTAL_RESPONSE_RESULT;
    private MerchantServiceException WRONG_RECIPIENT_RESPONSE_RESULT;
    private MerchantServiceException INITIATOR_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException SPG_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PAYMENT_NOT_FOUND_RESPONSE_RESULT;

    /**
     * Sender identity put into every response header, built in init from the SPG merchant partner
     * record.
     */
    private SystemType spgSender;
    private Partners spgMerchant;

    /** This bean through its proxy, so that its REQUIRES_NEW methods run in transactions of their own. */
    @Resource
    private CheckPaymentStatusesOperation self;

    @Resource
    private TransactionsDao transactionsDao;

    /**
     * Runs once after injection, inside a transaction for the partner lookup. spgSender keeps the
     * key and short name read here, so a later change to that partner does not reach response
     * headers.
     */
    @Transactional
    @PostConstruct
    public void init() {
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);

        spgSender = new SystemType();
        spgSender.setId(spgMerchant.getPartnersKey());
        spgSender.setShortName(spgMerchant.getShortName());

        CHECK_PAYMENT_STATUS_SUCCESS = messagesUtil.createResponseType(getMessage(Common.SUCCESS));
        RESPONSE_RESULT_SYSTEM_EXCEPTION = messagesUtil.createResponseType(getMessage(CheckPaymentStatuses.SYSTEM_EXCEPTION));
        DUPLICATE_REQUEST_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.DUPLICATE_REQUEST));
        PARTNER_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.PARTNER_NOT_FOUND));
        PARTNER_NOT_PORTAL_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.PARTNER_NOT_PORTAL));
        WRONG_RECIPIENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.WRONG_RECIPIENT));
        SPG_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.SPG_NOT_ACTIVE));
        PARTNER_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.PARTNER_NOT_ACTIVE));
        INITIATOR_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.INITIATOR_NOT_FOUND));
        PAYMENT_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(CheckPaymentStatuses.PAYMENT_NOT_FOUND));
        FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SYSTEM_EXCEPTION));
    }

    /**
     * The outer try turns anything that escapes the inner handling into a fault. A FaultResponse
     * passes through unchanged, and anything else is logged and replaced by
     * FAULT_SYSTEM_EXCEPTION.
     */
    @Transactional
    public CheckPaymentStatusesResponseType checkPaymentStatuses(CheckPaymentStatusesRequestType request,
                                                                 WebServiceContext context) throws FaultResponse {
        try {
            Requests requests = null;
            HeaderRequestType requestHeader = request.getRequestHeader();
            // A failure caught by this inner try gives a normal response with a failure result and
            // no payment list. If storeRequest threw, requests is still null and nothing is
            // written back.
            try {

                String requestString = (String) context.getMessageContext().get(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME);
                // Called through self so that the Spring proxy applies REQUIRES_NEW, since a
                // direct call would skip the proxy. The stored row therefore commits even if this
                // method later fails, and a repeat of the same requestUUID is rejected as a
                // duplicate.
                requests = self.storeRequest(requestHeader, requestString);

                CheckPaymentStatusResultsListType results = new CheckPaymentStatusResultsListType();
                List<CheckPaymentStatusResultListType> resultItems = results.getPaymentStatusResult();

                // Each UUID's failures are caught inside the loop, so a missing or broken payment
                // only marks its own item and the overall result stays success. A UUID listed
                // twice gets two items.
                for (String paymentUUID : request.getPaymentUUIDs().getPaymentUUID()) {
                    CheckPaymentStatusResultListType paymentStatusResult = new CheckPaymentStatusResultListType();
                    paymentStatusResult.setPaymentUUID(paymentUUID);
                    try {
                        Transactions transactions = transactionsDao.getById(paymentUUID);
                        if (transactions == null) {
                            LOGGER.error("Платеж не найден. '{}'", paymentUUID);
                            // The shared exception is caught just below, giving this item the
                            // payment-not-found result.
                            throw PAYMENT_NOT_FOUND_RESPONSE_RESULT;
                        }
                        PaymentStatusListType paymentStatuses = new PaymentStatusListType();
                        PaymentStatusType currentStatus = mapper.map(transactions, PaymentStatusType.class, "currentPaymentStatus");
                        //Текущий платеж всегда будет в ответе
                        paymentStatuses.getPaymentStatus().add(currentStatus);

                        // History is added only when the flag is true, and a null flag counts as
                        // false.
                        if (Boolean.TRUE.equals(request.isIsHistory())) {
                            //Вытаскиваем всю историю транзакции и добавляем в ответ
                            TxStatusesHistory statusesHistory = transactions.getTxStatusesHistory();
                            // The history is a linked chain that starts at the transaction. The
                            // first entry is added here, and the loop then follows each entry's
                            // link until it is null. Example: transaction → H1 → H2 → null yields
                            // the current status, H1 and H2, three statuses in that order.
                            if (statusesHistory!=null){
                                paymentStatuses.getPaymentStatus().add(mapper.map(statusesHistory, PaymentStatusType.class, "paymentStatuses"));
                            }
                            while (statusesHistory != null) {
                                statusesHistory = statusesHistory.getTxStatusesHistory();
                                if (statusesHistory!=null){
                                    paymentStatuses.getPaymentStatus().add(mapper.map(statusesHistory, PaymentStatusType.class, "paymentStatuses"));
                                }
                            }
                        }

                        paymentStatusResult.setPaymentStatuses(paymentStatuses);
                        // The item gets the shared success result.
                        resultItems.add(buildTxResponse(paymentStatusResult, CHECK_PAYMENT_STATUS_SUCCESS));
                    } catch (MerchantServiceException me) {
                        LOGGER.error(me.getMessage(), me);
                        // The item carries the result held by the thrown exception, for example
                        // payment not found.
                        resultItems.add(buildTxResponse(paymentStatusResult, me.getResultResponse()));
                    } catch (Exception e) {
                        LOGGER.error(e.getMessage(), e);
                        // Any other error, such as one from the mapper, gives this payment alone
                        // the system-exception result.
                        resultItems.add(buildTxResponse(paymentStatusResult, RESPONSE_RESULT_SYSTEM_EXCEPTION));
                    }
                }

                // If building or saving this response throws, the catch below builds it again with
                // the system-exception result. If that also fails, the outer catch turns it into a
                // fault.
                return buildHeaderResponse(requestHeader, requests, CHECK_PAYMENT_STATUS_SUCCESS, results);

            } catch (MerchantServiceException me) {
                LOGGER.error(me.getMessage(), me);
                return buildHeaderResponse(requestHeader, requests, me.getResultResponse(), null);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                return buildHeaderResponse(requestHeader, requests, RESPONSE_RESULT_SYSTEM_EXCEPTION, null);
            }
        } catch (Exception e) {
            if (e instanceof FaultResponse) {
                throw (FaultResponse) e;
            } else {
                LOGGER.error(e.getMessage(), e);
            }
            throw FAULT_SYSTEM_EXCEPTION;
        }
    }

    /**
     * Sets the result on the item and returns the same object, so the item can be added to the
     * list in one expression.
     */
    private CheckPaymentStatusResultListType buildTxResponse(CheckPaymentStatusResultListType paymentStatusResult, ResultResponseType result) {
        paymentStatusResult.setResult(result);
        return paymentStatusResult;
    }

    /**
     * Checks run in a fixed order, and the first failure throws its prepared exception before
     * anything is written. The order is: duplicate requestUUID, unknown sender, sender not a
     * portal, blocked sender, recipient other than the SPG merchant, inactive SPG merchant,
     * unknown initiator. Only when all pass are the request and its header saved and committed in
     * this new transaction. rollbackFor covers checked exceptions as well.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public Requests storeRequest(HeaderRequestType requestHeader, String stringRequest) throws MerchantServiceException {
        String requestUUID = requestHeader.getRequestUUID();

        Requests requests = requestsDao.getById(requestUUID);
        // проверка на дубль запроса
        if (requests != null) {
            LOGGER.error("Дублирующий запрос - запрос с идентификатором requestUUID='{}' уже был обработан системой.", requestUUID);
            throw DUPLICATE_REQUEST_RESPONSE_RESULT;
        }

        // проверка, что отправитель запроса зарегистрирован
        String senderId = requestHeader.getSender().getId();
        Partners sender = partnersDao.getById(senderId);
        if (sender == null) {
            LOGGER.error("Незарегистрированный отправитель запроса ('{}').", senderId);
            throw PARTNER_NOT_FOUND_RESPONSE_RESULT;
        }

        if (!sender.isPortal()) {
            LOGGER.error("Отправитель запроса '{}' не является порталом предоставления услуг", senderId);
            throw PARTNER_NOT_PORTAL_RESPONSE_RESULT;
        }

        if (!sender.isActive()) {
            LOGGER.error("Отправитель запроса заблокирован");
            throw PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
        }

        // проверка, что указан правильный получатель запроса - ЕПШ
        String recipientId = requestHeader.getRecipient().getId();
        // The recipient id must equal Partners.SPG_MERCHANT exactly.
        if (!Partners.SPG_MERCHANT.equals(recipientId)) {
            LOGGER.error("Получателем запроса может быть только ЕПШ. Получатель - '{}'", recipientId);
            throw WRONG_RECIPIENT_RESPONSE_RESULT;
        }

        // Reads the partner again instead of using spgMerchant from init, so each request checks
        // the current active flag.
        if (!partnersDao.getById(Partners.SPG_MERCHANT).isActive()) {
            LOGGER.error("ЕПШ временно недоступен");
            throw SPG_NOT_ACTIVE_RESPONSE_RESULT;
        }


        String initiatorId = null;
        // The initiator is optional. A missing initiator or an empty id skips the check and leaves
        // initiatorId null, so no initiator link is saved.
        if (requestHeader.getInitiator() != null
            && !StringUtils.isEmpty(requestHeader.getInitiator().getId())) {

            // проверка, что инициатор запроса зарегистрирован
            initiatorId = requestHeader.getInitiator().getId();
            Partners initiator = partnersDao.getById(initiatorId);
            if (initiator == null) {
                LOGGER.error("Инициатор запроса '{}' не найден.", initiatorId);
                throw INITIATOR_NOT_FOUND_RESPONSE_RESULT;
            }
        }

        //Пишем запрос типа 'Проверка статуса платежа'
        Requests newRequests = new Requests();
        newRequests.setInsertDate(new Date());
        newRequests.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        newRequests.setRequest(stringRequest);
        newRequests.setRequestsKey(requestUUID);
        newRequests.makeCheckPaymentStatus();

        Headers headers = new Headers();
        headers.setInsertDate(new Date());
        headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        // The header's guid and the request's key are both the requestUUID.
        headers.setGuid(requestUUID);
        // Partners built from ids alone link the header to the sender and recipient that were
        // checked above.
        headers.setPartnersByRecipientId(new Partners(recipientId));
        headers.setPartnersBySenderId(new Partners(senderId));

        if (initiatorId != null) {
            headers.setPartnersByInitiatorId(new Partners(initiatorId));
        }

        // The request and header are linked both ways before saving, and the request is saved
        // before the header.
        headers.setRequests(newRequests);
        newRequests.setHeaders(headers);

        requestsDao.save(newRequests);
        headersDao.save(headers);

        return newRequests;
    }


    /**
     * Builds the response around result and, when given, the payment list. The request header is
     * echoed back, and the reply goes to the original sender from spgSender, with a fresh random
     * responseUUID and the current time.
     */
    private CheckPaymentStatusesResponseType buildHeaderResponse(HeaderRequestType requestHeader,
                                                                 Requests requests, ResultResponseType result,
                                                                 CheckPaymentStatusResultsListType results) throws JAXBException, IOException {
        CheckPaymentStatusesResponseType response = new CheckPaymentStatusesResponseType();
        response.setRequestHeader(requestHeader);
        HeaderResponseType responseHeader = new HeaderResponseType();
        responseHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        responseHeader.setResponseUUID(UUID.randomUUID().toString());
        responseHeader.setRecipient(requestHeader.getSender());
        responseHeader.setSender(spgSender);
        response.setResponseHeader(responseHeader);
        response.setResult(result);

        if (results != null) {
            response.setPaymentStatusResults(results);
        }

        // requests is null when storeRequest failed, so a rejected request has no row to update.
        // Integer.parseInt needs a numeric result code, and a non-numeric one throws, which the
        // caller's catch handles. The serialized response XML is stored with the code.
        if (requests != null) {
            requests.setMessageCode(Integer.parseInt(result.getResultCode()));
            requests.setUpdateDate(new Date());
            requests.setResponse(jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createCheckPaymentStatusesResponse(response)));
            requestsDao.update(requests);
        }

        return response;
    }
}
