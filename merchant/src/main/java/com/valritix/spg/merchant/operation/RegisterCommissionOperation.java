/*
 * Handles a commission registration call: it checks and stores the incoming request, creates or
 * updates the sender's commission row while keeping the old values as a history record, and
 * returns a response whose result is also saved on the stored request. registerCommission calls
 * storeRequest and then storeCommissions through the self proxy, so each runs in its own
 * REQUIRES_NEW transaction, and then calls buildResponse. A failed check throws one of the
 * prebuilt MerchantServiceException instances made in init, and that exception becomes a result in
 * the response, not a fault. Only exceptions that escape this inner handling, such as one thrown
 * by buildResponse, become a SOAP fault.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionRequestType;
import com.valritix.schemas.spg.merchant.service.register.commission.v1.RegisterCommissionResponseType;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.CommissionsDao;
import com.valritix.spg.dbaccess.dao.CommissionsHistoryDao;
import com.valritix.spg.dbaccess.model.Commissions;
import com.valritix.spg.dbaccess.model.CommissionsHistory;
import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Requests;
import com.valritix.spg.merchant.service.exception.MerchantServiceException;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.RegisterCommission;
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

/**
 * A Spring singleton: the results, exceptions and sender built in init are shared by every call
 * and are not rebuilt per request.
 */
@Component
public class RegisterCommissionOperation
    extends BaseOperation {

    private static final Logger LOGGER = LoggerFactory.getLogger(RegisterCommissionOperation.class);

    /**
     * This result is put into the response after both store steps succeed; its result code is also
     * saved on the request row.
     */
    private ResultResponseType REGISTER_COMMISSION_SUCCESS;

    private ResultResponseType RESPONSE_RESULT_SYSTEM_EXCEPTION;

    private FaultResponse      FAULT_SYSTEM_EXCEPTION;

    /**
     * Each exception is created once and thrown again on every matching failure, so all requests
     * share the same instance; registerCommission reads its result through getResultResponse.
     */
    private MerchantServiceException DUPLICATE_REQUEST_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_ACQUIRER_RESPONSE_RESULT;
    private MerchantServiceException WRONG_RECIPIENT_RESPONSE_RESULT;
    private MerchantServiceException INITIATOR_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException SPG_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_ACTIVE_RESPONSE_RESULT;

    /**
     * This is the sender of every response header, built from the gateway's own partner row.
     */
    private SystemType spgSender;

    private Partners spgMerchant;

    /** This bean through its proxy, so that its REQUIRES_NEW methods run in transactions of their own. */
    @Resource
    private RegisterCommissionOperation self;

    @Resource
    private CommissionsDao commissionsDao;

    @Resource
    private CommissionsHistoryDao commissionsHistoryDao;

    /**
     * Runs once after injection. If partnersDao returns null for SPG_MERCHANT, getPartnersKey
     * throws and the bean fails to start.
     */
    @PostConstruct
    @Transactional
    public void init() {
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        spgSender = new SystemType();
        spgSender.setId(spgMerchant.getPartnersKey());
        spgSender.setShortName(spgMerchant.getShortName());

        REGISTER_COMMISSION_SUCCESS = messagesUtil.createResponseType(getMessage(Common.SUCCESS));

        RESPONSE_RESULT_SYSTEM_EXCEPTION = messagesUtil.createResponseType(getMessage(RegisterCommission.SYSTEM_EXCEPTION));

        DUPLICATE_REQUEST_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.DUPLICATE_REQUEST));
        PARTNER_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.PARTNER_NOT_FOUND));
        PARTNER_NOT_ACQUIRER_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.PARTNER_NOT_ACQUIRER));
        WRONG_RECIPIENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.WRONG_RECIPIENT));
        INITIATOR_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.INITIATOR_NOT_FOUND));
        SPG_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.SPG_NOT_ACTIVE));
        PARTNER_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(RegisterCommission.PARTNER_NOT_ACTIVE));

        FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SYSTEM_EXCEPTION));
    }

    @Transactional
    public RegisterCommissionResponseType registerCommission(RegisterCommissionRequestType request, WebServiceContext context) throws FaultResponse {
        RegisterCommissionResponseType response = null;
        try {
            Requests requests = null;
            HeaderRequestType requestHeader = request.getRequestHeader();
            try {
                // The raw request text is stored verbatim on the request row, and a missing entry
                // gives null.
                String requestString = (String) context.getMessageContext().get(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME);
                // Going through self lets REQUIRES_NEW apply. The request row commits before
                // storeCommissions runs, so even if the commission step fails, a retry with the
                // same UUID is rejected as a duplicate.
                requests = self.storeRequest(requestHeader, requestString);
                self.storeCommissions(request, requests);
                response = buildResponse(requestHeader, requests, REGISTER_COMMISSION_SUCCESS);
            } catch (MerchantServiceException me) {
                LOGGER.error(me.getMessage(), me);
                response = buildResponse(requestHeader, requests, me.getResultResponse());
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                response = buildResponse(requestHeader, requests, RESPONSE_RESULT_SYSTEM_EXCEPTION);
            }
        } catch (Exception ex) {
            if (ex instanceof FaultResponse) {
                throw (FaultResponse) ex;
            } else {
                LOGGER.error(ex.getMessage(), ex);
                throw FAULT_SYSTEM_EXCEPTION;
            }
        }
        return response;
    }

    /**
     * There is one commission row per partner, keyed by the sender id. The first call inserts it,
     * and each later call archives the current values as a new history record before overwriting
     * them.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void storeCommissions(
        RegisterCommissionRequestType request,
        Requests requests) {

        String partnerId = request.getRequestHeader().getSender().getId();
        Commissions commissions = commissionsDao.getById(partnerId);

        // The first request for a sender has no history, so the new row gets no history link.
        if (commissions == null) {
            //при первом запросе не будет истории
            commissions = mapper.map(request.getCommission(), Commissions.class);
            commissions.setHeaders(requests.getHeaders());
            commissions.setPartners(new Partners(partnerId));
            commissions.setCommissionsKey(partnerId);
            commissions.setInsertDate(new Date());
            commissionsDao.save(commissions);
        } else {
            // The history record is a snapshot of the row before the update, including its dates
            // and the header of the request that last set it.
            CommissionsHistory history = new CommissionsHistory();
            history.setAmount(commissions.getAmount());
            history.setPercent(commissions.getPercent());
            history.setMaxAmount(commissions.getMaxAmount());
            history.setMinAmount(commissions.getMinAmount());
            history.setCommissionId(commissions.getCommissionsKey());
            history.setInsertDate(commissions.getInsertDate());
            history.setUpdateDate(commissions.getUpdateDate());
            history.setGuid(UUID.randomUUID().toString());
            history.setHeaderGuid(commissions.getHeaders().getGuid());
            // This builds a chain from newest to oldest. After values A, then B, then C, the
            // current row C points to history B, B points to history A, and A points to nothing.
            history.setCommissionsHistory(commissions.getCommissionsHistory());

            // The existing row must have a commission type, or this throws and the whole
            // transaction rolls back, including the history save.
            history.setType(commissions.getCommissionTypes().getCode());
            commissionsHistoryDao.save(history);

            // The mapper copies the requested values onto the loaded row, and insertDate keeps its
            // first value.
            mapper.map(request.getCommission(), commissions);
            commissions.setCommissionsHistory(history);
            commissions.setUpdateDate(new Date());
            commissions.setHeaders(requests.getHeaders());

            commissionsDao.update(commissions);
        }
    }

    /**
     * The checks run in a fixed order: duplicate UUID, then sender exists, is an acquirer and is
     * active, then recipient, then gateway active, then initiator. The first check that fails
     * decides the result code. Nothing is saved until all checks pass.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public Requests storeRequest(HeaderRequestType requestHeader, String stringRequest) throws MerchantServiceException {

        String requestUUID = requestHeader.getRequestUUID();
        Requests existingRequest = requestsDao.getById(requestUUID);

        if (existingRequest != null) {
            LOGGER.error("Дублирующий запрос - запрос с идентификатором requestUUID='{}' уже был обработан системой.", requestUUID);
            throw DUPLICATE_REQUEST_RESPONSE_RESULT;
        }

        String senderId = requestHeader.getSender().getId();
        Partners sender = partnersDao.getById(senderId);
        if (sender == null) {
            LOGGER.error("Незарегистрированный отправитель запроса. ('{}')", senderId);
            throw PARTNER_NOT_FOUND_RESPONSE_RESULT;
        }
        if (!sender.isAcquirer()) {
            LOGGER.error("Отправитель запроса '{}' не является поставщиком платежных сервисов", senderId);
            throw PARTNER_NOT_ACQUIRER_RESPONSE_RESULT;
        }
        if (!sender.isActive()) {
            LOGGER.error("Отправитель запроса заблокирован");
            throw PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
        }

        String recipientId = requestHeader.getRecipient().getId();
        // Only the gateway itself is an accepted recipient, and a null recipient id also fails
        // this check.
        if (!Partners.SPG_MERCHANT.equals(recipientId)) {
            LOGGER.error("Получателем запроса может быть только ЕПШ. Получатель - '{}'", recipientId);
            throw WRONG_RECIPIENT_RESPONSE_RESULT;
        }
        // The gateway's active flag is read anew for each request.
        if (!partnersDao.getById(Partners.SPG_MERCHANT).isActive()) {
            LOGGER.error("ЕПШ временно недоступен");
            throw SPG_NOT_ACTIVE_RESPONSE_RESULT;
        }

        String initiatorId = null;
        // The initiator is optional: if it is missing or has an empty id, it is skipped and no
        // initiator link is stored.
        if (requestHeader.getInitiator() != null && !StringUtils.isEmpty(requestHeader.getInitiator().getId())) {
            initiatorId = requestHeader.getInitiator().getId();
            Partners initiator = partnersDao.getById(initiatorId);
            if (initiator == null) {
                LOGGER.error("Инициатор запроса '{}' не найден.", initiatorId);
                throw INITIATOR_NOT_FOUND_RESPONSE_RESULT;
            }
        }

        // The request row is keyed by the request UUID, which is the key the duplicate check looks
        // up.
        Requests requests = new Requests();
        requests.setInsertDate(new Date());
        requests.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        requests.setRequest(stringRequest);
        requests.setRequestsKey(requestUUID);
        requests.makeRegisterCommission();

        // The header reuses the request UUID as its guid. It is linked to the request in both
        // directions before either is saved.
        Headers headers = new Headers();
        headers.setInsertDate(new Date());
        headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        headers.setGuid(requestUUID);
        headers.setPartnersByRecipientId(new Partners(recipientId));
        headers.setPartnersBySenderId(new Partners(senderId));
        if (initiatorId != null) headers.setPartnersByInitiatorId(new Partners(initiatorId));
        headers.setRequests(requests);
        requests.setHeaders(headers);

        // The request is saved before its header, then returned so later steps can attach
        // commissions and the response to it.
        requestsDao.save(requests);
        headersDao.save(headers);
        return requests;
    }

    /**
     * Builds the response by echoing the request header, with sender and recipient swapped: the
     * caller becomes the recipient and the gateway the sender.
     */
    private RegisterCommissionResponseType buildResponse(
        HeaderRequestType requestHeader,
        Requests requests,
        ResultResponseType result) throws JAXBException, IOException {

        RegisterCommissionResponseType response = new RegisterCommissionResponseType();
        response.setRequestHeader(requestHeader);
        HeaderResponseType responseHeader = new HeaderResponseType();
        // Each response gets a fresh UUID and the current time, so repeated calls never share a
        // response id.
        responseHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        responseHeader.setResponseUUID(UUID.randomUUID().toString());
        responseHeader.setRecipient(requestHeader.getSender());
        responseHeader.setSender(spgSender);
        response.setResponseHeader(responseHeader);
        response.setResponseResult(result);

        // If the request row exists, the serialized response and its result code are stored on it.
        // A result code that is not an integer makes parseInt throw, which ends in the system
        // fault.
        if (requests != null) {
            requests.setResponse(jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createRegisterCommissionResponse(response)));
            requests.setMessageCode(Integer.parseInt(result.getResultCode()));
            requestsDao.update(requests);
        }

        return response;
    }
}
