/*
 * Handles a bank's status confirmation for an existing payment and passes it on to the service
 * provider the payment belongs to. confirmPayment first runs storeRequest, which checks the header
 * and saves the raw request and its header. It then runs updatePayment, which applies the status
 * rules, writes a history entry and the new status, and for APRP stores the confirmation through
 * processPaymentConfirm. Last, it registers an after-commit hook that runs sendNotifications on a
 * separate thread. buildResponse builds the reply and, once a Requests row exists, writes the
 * reply back to it, using result and exception objects built once in init.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmationType;
import com.valritix.schemas.spg.sp.service.v1.ServiceProviderServiceInterface;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.AddressesDao;
import com.valritix.spg.dbaccess.dao.BanksDao;
import com.valritix.spg.dbaccess.dao.BudgetIndexesDao;
import com.valritix.spg.dbaccess.dao.IncomeConfirmsDao;
import com.valritix.spg.dbaccess.dao.PaymentConfirmsDao;
import com.valritix.spg.dbaccess.dao.PaymentInfosDao;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.TxConfirmationsDao;
import com.valritix.spg.dbaccess.dao.TxStatusesHistoryDao;
import com.valritix.spg.dbaccess.dao.UserPaymentsDao;
import com.valritix.spg.dbaccess.model.Addresses;
import com.valritix.spg.dbaccess.model.Banks;
import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentConfirms;
import com.valritix.spg.dbaccess.model.PaymentInfos;
import com.valritix.spg.dbaccess.model.Requests;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxConfirmSendStatuses;
import com.valritix.spg.dbaccess.model.TxConfirmations;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.dbaccess.model.TxStatusesHistory;
import com.valritix.spg.dbaccess.model.UserPayments;
import com.valritix.spg.merchant.service.exception.MerchantServiceException;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.ConfirmPayment;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Request;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.bind.JAXBException;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;

import ru.mirono.xsd.paymentinfo.PaymentInfoType;
import ru.mirono.xsd.paymentinfo.PaymentType;

/**
 * Spring singleton: the result and exception fields below are set once in init and afterwards only
 * read, so every request reuses the same instances.
 */
@Component
public class ConfirmPaymentOperation extends BaseOperation {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfirmPaymentOperation.class);

    /**
     * Result objects built in init from message constants and placed directly into replies by
     * buildResponse.
     */
    private ResultResponseType SUCCESS;
    private ResultResponseType RESPONSE_RESULT_SYSTEM_EXCEPTION;
    private FaultResponse FAULT_SYSTEM_EXCEPTION;
    /**
     * Thrown as they are by the checks in storeRequest and updatePayment; confirmPayment turns
     * each into a reply through getResultResponse.
     */
    private MerchantServiceException DUPLICATE_REQUEST_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_ACQUIRER_RESPONSE_RESULT;
    private MerchantServiceException WRONG_RECIPIENT_RESPONSE_RESULT;
    private MerchantServiceException INITIATOR_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException INITIATOR_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException INITIATOR_IS_NOT_AGGREGATOR_RESPONSE_RESULT;
    private MerchantServiceException SPG_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
    private MerchantServiceException PAYMENT_NOT_FOUND_RESPONSE_RESULT;
    private MerchantServiceException INCOME_CONFIRM_NOT_PRESENT_RESPONSE_RESULT;
    private MerchantServiceException PAYMENT_CONFIRM_NOT_PRESENT_RESPONSE_RESULT;
    private MerchantServiceException PAYMENT_CONFIRM_WRONG_STATUS;
    private MerchantServiceException PAYMENT_CONFIRM_WRONG_STATUS_SEQUENCE;

    /**
     * SPG's own identity, copied from the SPG_MERCHANT partner row in init; used as sender both in
     * replies and in the notifications sent to service providers.
     */
    private SystemType spgSender;
    private Partners spgMerchant;

    @Resource
    private TransactionsDao transactionsDao;
    @Resource
    private TxStatusesHistoryDao txStatusesHistoryDao;
    @Resource
    private PaymentInfosDao paymentInfosDao;
    @Resource
    private BanksDao banksDao;
    @Resource
    private BudgetIndexesDao budgetIndexesDao;
    @Resource
    private IncomeConfirmsDao incomeConfirmsDao;
    @Resource
    private AddressesDao addressesDao;
    @Resource
    private PaymentConfirmsDao paymentConfirmsDao;
    @Resource
    private TxConfirmationsDao txConfirmationsDao;
    @Resource
    private SystemPropertiesDao systemPropertiesDao;

    @Autowired
    private UserPaymentsDao userPaymentsDao;

    /**
     * Web-service client for service providers; sendNotifications sets its endpoint address on
     * each call to the target portal's URL.
     */
    @Resource
    private ServiceProviderServiceInterface serviceProviderServiceClient;


    /**
     * Runs once after injection; the SPG_MERCHANT partner must exist, since its key and short name
     * are read with no null check.
     */
    @Transactional
    @PostConstruct
    public void init() {
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        spgSender = new SystemType();
        spgSender.setId(spgMerchant.getPartnersKey());
        spgSender.setShortName(spgMerchant.getShortName());

        //1. Успех
        SUCCESS = messagesUtil.createResponseType(getMessage(Common.SUCCESS));

        //2. Системная ошибка
        RESPONSE_RESULT_SYSTEM_EXCEPTION = messagesUtil.createResponseType(getMessage(ConfirmPayment.SYSTEM_EXCEPTION));
        // Each check failure gets its own exception, built from its message key, so the reply
        // carries that key's result.
        DUPLICATE_REQUEST_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.DUPLICATE_REQUEST));
        PARTNER_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.PARTNER_NOT_FOUND));
        PARTNER_NOT_ACQUIRER_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.PARTNER_NOT_ACQUIRER));
        WRONG_RECIPIENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.WRONG_RECIPIENT));
        SPG_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.SPG_NOT_ACTIVE));
        PARTNER_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.PARTNER_NOT_ACTIVE));
        INITIATOR_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.INITIATOR_NOT_FOUND));
        INITIATOR_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.INITIATOR_NOT_ACTIVE));
        INITIATOR_IS_NOT_AGGREGATOR_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.INITIATOR_IS_NOT_AGGREGATOR));
        PAYMENT_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.PAYMENT_NOT_FOUND));
        INCOME_CONFIRM_NOT_PRESENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.INCOME_CONFIRM_NOT_PRESENT));
        PAYMENT_CONFIRM_NOT_PRESENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(ConfirmPayment.PAYMENT_CONFIRM_NOT_PRESENT));
        PAYMENT_CONFIRM_WRONG_STATUS = messagesUtil.createException(getMessage(ConfirmPayment.PAYMENT_CONFIRM_WRONG_STATUS));
        PAYMENT_CONFIRM_WRONG_STATUS_SEQUENCE = messagesUtil.createException(getMessage(ConfirmPayment.PAYMENT_CONFIRM_WRONG_STATUS_SEQUENCE));

        //3. Системная ошибка
        FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SYSTEM_EXCEPTION));
    }

    /**
     * Returns a reply in every handled case: failed checks give that check's result, and any other
     * exception gives the system-error result. Only a failure while building the reply itself
     * reaches the outer handler and ends as a fault.
     */
    @Transactional
    public ConfirmPaymentResponseType confirmPayment(final ConfirmPaymentRequestType request, final WebServiceContext context) throws FaultResponse {
        HeaderRequestType requestHeader;
        ConfirmPaymentResponseType response;
        try {
            // Stays null when storeRequest fails, which tells buildResponse that there is no row
            // to write the reply to.
            Requests requests = null;
            requestHeader = request.getRequestHeader();
            try {
                //сохраняем запрос в бд проверяем на дубли, проверяем получателя, проверяем отправителя, проверяем инициатора, если задан
                String stringRequest = (String) context.getMessageContext().get(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME);
                requests = storeRequest(requestHeader, stringRequest);
                // обновляем платеж
                final TxConfirmations confirmations = updatePayment(request.getPaymentInfo(), requests);
                // Kept in final locals because the anonymous classes below capture them.
                final String senderId =  requests.getHeaders().getPartnersBySenderId().getPartnersKey();
                // the notification thread starts once this request's changes are committed, so that it finds them
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                    @Override
                    public void afterCommit() {
                        // A fresh one-thread pool for each committed request; calling shutdown
                        // right after execute still lets the queued task run, and the thread ends
                        // once it is done.
                        ExecutorService execService = Executors.newFixedThreadPool(1);
                        execService.execute(new Runnable() {
                            @Override
                            public void run() {
                                //информируем поставщика услуг об изменении статуса
                                sendNotifications(request, confirmations, context, senderId);
                            }
                        });
                        execService.shutdown();
                    }
                });

                response = buildResponse(requestHeader, requests, SUCCESS);

            } catch (MerchantServiceException me) {
                LOGGER.error(me.getMessage(), me);
                // getResultResponse supplies the specific result, e.g. the duplicate-request
                // result when the requestUUID was already stored.
                response = buildResponse(requestHeader, requests, me.getResultResponse());
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                response = buildResponse(requestHeader, requests, RESPONSE_RESULT_SYSTEM_EXCEPTION);
            }
        } catch (Exception ex) {
            // A FaultResponse is rethrown unchanged; any other exception is logged and replaced by
            // the shared FAULT_SYSTEM_EXCEPTION.
            if (ex instanceof FaultResponse) {
                throw (FaultResponse) ex;
            }
            LOGGER.error(ex.getMessage(), ex);
            throw FAULT_SYSTEM_EXCEPTION;
        }
        return response;
    }

    /**
     * информировать поставщика услуг об изменении статуса платежа
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    private void sendNotifications(ConfirmPaymentRequestType request, TxConfirmations confirmations, WebServiceContext context, String senderId) {
        // Runs on the notification thread after the commit, so the transaction and the
        // confirmation are loaded again by id instead of reusing the request thread's objects.
        Transactions transactions = transactionsDao.getById(request.getPaymentInfo().getPaymentUUID());
        // With no confirmation (any status but APRP), the provider is still called, but no send
        // result is recorded.
        if (confirmations != null) {
            confirmations = txConfirmationsDao.getById(confirmations.getGuid());
        }
        //флаг ошибки при отправке поставщику услуг
        boolean spHasError = false;

        try {
            Headers headers = transactions.getHeaders();
            // This sender comes from the transaction's own header, not from this confirmation's
            // header (senderId).
            Partners sender = headers.getPartnersBySenderId();
            // The provider is called only if it exists, is a portal, is active and has an endpoint
            // URL; otherwise no call is made and the provider send status becomes NREQ.
            if (sender == null || !sender.isPortal() || !sender.isActive() || StringUtils.isEmpty(sender.getServiceEndpointUrl())) {
                if (confirmations != null) {
                    confirmations.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("NREQ"));
                }
            } else {
                ((BindingProvider) serviceProviderServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, sender.getServiceEndpointUrl());
                // The outgoing header names SPG as sender and the portal as recipient, and gets a
                // new random requestUUID.
                HeaderRequestType requestHeader = new HeaderRequestType();
                SystemType portal = new SystemType();
                portal.setId(sender.getPartnersKey());
                portal.setShortName(sender.getShortName());
                requestHeader.setSender(this.spgSender);
                requestHeader.setRecipient(portal);
                requestHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
                requestHeader.setRequestUUID(UUID.randomUUID().toString());
                ConfirmPaymentRequestType confirmPaymentRequest = new ConfirmPaymentRequestType();
                confirmPaymentRequest.setRequestHeader(requestHeader);
                // The bank's payment info is forwarded after its signature is cleared; this
                // changes the object inside the incoming request itself.
                ConfirmPaymentInformationType confirmPaymentIn = request.getPaymentInfo();
                ConfirmationType confirmation = confirmPaymentIn.getConfirmation();
                if (confirmation != null) {
                    PaymentInfoType paymentInfoType = confirmation.getPaymentConfirm();
                    if (paymentInfoType != null) {
                        paymentInfoType.setSignature(null);
                    }
                }
                confirmPaymentRequest.setPaymentInfo(confirmPaymentIn);
                ConfirmPaymentResponseType response = this.serviceProviderServiceClient.confirmPayment(confirmPaymentRequest);
                if (confirmations != null) {
                    // The provider's reply is stored in serialized form in responseSp.
                    confirmations.setResponseSp(jaxbUtil.jaxbObjectToStr(this.merchantObjectFactory.createConfirmPaymentResponse(response)));
                    String resultCode = response.getResponseResult().getResultCode();
                    // Success is found by comparing the reply's result code with the text form of
                    // Common.SUCCESS; any other code gives POST.
                    if (String.valueOf(Common.SUCCESS).equals(resultCode)) {
                        confirmations.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("PSOK"));
                    } else {
                        confirmations.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("POST"));
                    }
                }
            }
        } catch (com.valritix.schemas.spg.sp.service.v1.FaultResponse faultResponse) {
            // Provider faults and all other failures, including a missing transaction or header on
            // reload, set spHasError and store the stack trace, so DECL below replaces any status
            // set earlier.
            LOGGER.error("Ошибка при отправке запроса поставщику услуг", faultResponse);
            if (confirmations != null) {
                confirmations.setResponseSp(ExceptionUtils.getStackTrace(faultResponse));
            }
            spHasError = true;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            spHasError = true;
            if (confirmations != null) {
                confirmations.setResponseSp(ExceptionUtils.getStackTrace(e));
            }
        }
        // Only an APRP confirmation reaches this step. The provider status becomes DECL on error,
        // the aggregator status is always NREQ, and a single update saves the row.
        if (confirmations != null) {
            if (spHasError) {
                confirmations.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("DECL"));
            }
            confirmations.setTxConfirmSendStatusesBySendStatusAggr(new TxConfirmSendStatuses("NREQ"));
            confirmations.setUpdateDate(new Date());
            txConfirmationsDao.update(confirmations);
        }
    }

    /**
     * обновить платеж
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    private TxConfirmations updatePayment(ConfirmPaymentInformationType paymentInfo, Requests requests) throws MerchantServiceException {
        // Checks the incoming status against the transaction, then moves the old status into
        // history and writes the new one. Each check throws before anything is written here.
        TxConfirmations confirmations = null;

        //получаем транзакцию
        String paymentUUID = paymentInfo.getPaymentUUID();
        // The paymentUUID is the transaction's key; an unknown one gives PAYMENT_NOT_FOUND.
        Transactions transactions = transactionsDao.getById(paymentUUID);

        if (transactions == null) {
            LOGGER.error("Платеж не найден. '{}'", paymentUUID);
            throw PAYMENT_NOT_FOUND_RESPONSE_RESULT;
        }

        // проверяем последовательность изменения статусов
        PaymentStatusType paymentStatus = paymentInfo.getPaymentStatus();
        ConfirmationType confirmation = paymentInfo.getConfirmation();
        PaymentStatusCode status = paymentStatus.getStatus();
        // REGS and POST are SPG's internal statuses, so a bank sending either is rejected.
        if ((PaymentStatusCode.REGS.equals(status)) || (PaymentStatusCode.POST.equals(status))) {
            LOGGER.error("Банк не может присылать REGS и POST - это внутренние статусы ЕПШ, присланный статус '{}' по транзакции с paymentUUID '{}'", status.value(), paymentUUID);
            throw PAYMENT_CONFIRM_WRONG_STATUS;
        }

        // Example: the transaction is now DECL, or has DECL anywhere in its history, and the bank
        // sends PROC, so it is rejected as a wrong sequence. PROC is accepted while none of APRI,
        // APRP or DECL has occurred.
        if (PaymentStatusCode.PROC.equals(status)) {
            // После статусов DECL, APRI и APRP не может быть статуса PROC
            String[] currentStatuses = {"APRI","APRP","DECL"};
            // the transaction's own status is the latest one and is not in its history yet
            if (txStatusesHistoryDao.hasTransactionStatuses(paymentUUID, currentStatuses)
                    || Arrays.asList(currentStatuses).contains(transactions.getTxStatuses().getCode())) {
                LOGGER.error("После статусов DECL, APRI и APRP не может быть статуса PROC для транзакции с paymentUUID '{}'", paymentUUID);
                throw PAYMENT_CONFIRM_WRONG_STATUS_SEQUENCE;
            }
        }

        // APRI is rejected in every case, so this method never sets it.
        if (PaymentStatusCode.APRI.equals(status)) {  //  Если пришедший status = APRI
            // статус APRI не принимается, т.к. подтверждение зачисления отсутствует
            LOGGER.error("Невозможно выставить статус {} так как отсутствует подтверждение зачисления", status);
            throw INCOME_CONFIRM_NOT_PRESENT_RESPONSE_RESULT;
        }

        // APRP is the only status that creates a confirmation record; for all other accepted
        // statuses the method returns null.
        if (PaymentStatusCode.APRP.equals(status)) {  //  Если пришедший status = APRP
            // Без подтверждения платежа в запросе нельзя изменить статус на APRP
            if ((confirmation == null) || (confirmation.getPaymentConfirm() == null)) {
                LOGGER.error("Невозможно выставить статус {} так как отсутствует подтверждение платежа", paymentStatus.getStatus());
                throw PAYMENT_CONFIRM_NOT_PRESENT_RESPONSE_RESULT;
            }

            // сохраняем подтверждение платежа
            confirmations = processPaymentConfirm(requests, transactions, paymentInfo);
        }

        // По транзакции сохраняем информацию об уходящем статусе в TxStatusesHistory
        TxStatusesHistory history = new TxStatusesHistory();
        // The history row copies the outgoing status, reason and date and points to the previous
        // history row, so the chain runs from newest to oldest; the transaction then points at
        // this new row.
        history.setTransactionUUID(transactions.getPaymentUuid());
        history.assignGuid();
        history.setReason(transactions.getStatusReason());
        history.setStatusDate(transactions.getStatusDate());
        history.setTxStatuses(transactions.getTxStatuses());
        history.populateCurrentDate();
        history.setTxStatusesHistory(transactions.getTxStatusesHistory());
        txStatusesHistoryDao.save(history);

        // Для транзакции устанавливаем новые значения из пришедшего запроса
        transactions.setTxStatusesHistory(history);
        // Example: a transaction in PROC receives APRP. History gets PROC with its old reason and
        // date, and the transaction becomes APRP with the request's reason and date.
        transactions.setTxStatuses(new TxStatuses(status.toString()));
        transactions.setStatusReason(paymentStatus.getReason());
        transactions.setStatusDate(DateUtils.toDate(paymentStatus.getDate()));
        transactions.setUpdateDate(new Date());
        transactionsDao.update(transactions);

        return confirmations;
    }

    /**
     * Stores the bank's payment confirmation and a new TxConfirmations linked to it, and records
     * the user's payment when the additional data allows. It is reached only for APRP, after
     * updatePayment has made sure the confirmation and its payment confirm are present.
     */
    private TxConfirmations processPaymentConfirm(Requests requests, Transactions transactions, ConfirmPaymentInformationType paymentInfo) {
        ConfirmationType confirmation = paymentInfo.getConfirmation();
        PaymentStatusType paymentStatus = paymentInfo.getPaymentStatus();

        // создаем объект бд
        PaymentInfoType paymentInfoType = confirmation.getPaymentConfirm();
        // The same payment confirm is mapped twice: once as the confirmation record and once as
        // the payment details attached to it.
        PaymentConfirms paymentConfirms = mapper.map(paymentInfoType, PaymentConfirms.class);
        PaymentInfos infos = mapper.map(paymentInfoType, PaymentInfos.class);
        infos.populateCurrentDate();

        // Banks are saved before the rows that refer to them.
        saveBank(paymentConfirms);
        paymentConfirms.setPaymentInfos(infos);
        paymentConfirms.assignParentEntity();

        // сохраняем объекты бд
        saveBank(infos);
        // Budget indexes are saved only when present, and before the payment details that hold
        // them.
        if (infos.getBudgetIndexes() != null) {
            budgetIndexesDao.save(infos.getBudgetIndexes());
        }
        paymentInfosDao.save(infos);

        // создаем подтверждения
        TxConfirmations confirmations = createConfirmation(requests, transactions, paymentStatus);

        // The link is set on both sides; only paymentConfirms is saved next, with the confirmation
        // in its collection.
        confirmations.setPaymentConfirms(paymentConfirms);
        paymentConfirms.getTxConfirmationses().add(confirmations);

        paymentConfirmsDao.save(paymentConfirms);

        //если UserId, TransactionId и CardNumberMask или PhoneNumberMask не пустые, запоминаем платеж пользователя
        List<PaymentType.AdditionalData> addDatas = paymentInfoType.getAdditionalData();
        // Missing or empty additional data skips user-payment tracking entirely.
        if (!CollectionUtils.isEmpty(addDatas)) {
            String userId = null;
            String transactionId = null;
            String cardNumberMask = null;
            String phoneNumberMask = null;

            // Names are matched exactly and blank values are ignored; a later item with the same
            // name replaces an earlier one.
            for (PaymentType.AdditionalData addData : addDatas) {
                if ("UserID".equals(addData.getName()) && !StringUtils.isBlank(addData.getValue())) {
                    userId = addData.getValue();
                } else {
                    if ("TransactionID".equals(addData.getName()) && !StringUtils.isBlank(addData.getValue())) {
                        transactionId = addData.getValue();
                    } else {
                        if ("CardNumberMask".equals(addData.getName()) && !StringUtils.isBlank(addData.getValue())) {
                            cardNumberMask = addData.getValue();
                        } else {
                            if ("PhoneNumberMask".equals(addData.getName()) && !StringUtils.isBlank(addData.getValue())) {
                                phoneNumberMask = addData.getValue();
                            }
                        }
                    }
                }
            }
            // A user payment is recorded only with UserID, TransactionID and at least one mask;
            // e.g. UserID, TransactionID and PhoneNumberMask qualify, but UserID and TransactionID
            // alone do not.
            if ((!StringUtils.isBlank(userId)) && (!StringUtils.isBlank(transactionId)) && ((!StringUtils.isBlank(cardNumberMask)) || (!StringUtils.isBlank(phoneNumberMask)))) {
                // The UserID must equal the one stored on the transaction; otherwise nothing is
                // recorded.
                if(userId.equals(transactions.getUserId())){//проверка на id пользователя из запроса оплаты и запроса подтверждения
                    //проверка наличия записи по UserId, CardNumberMask, PartnersKey или PhoneNumberMask и PartnersKey
                    UserPayments userPayment = userPaymentsDao.getByAll(userId, requests.getHeaders().getPartnersBySenderId().getPartnersKey(), cardNumberMask, phoneNumberMask);
                    //если есть запись обновляем TransactionId,CardNumberMask,PhoneNumberMask и дату
                    if (userPayment != null) {
                        // A row found by getByAll for this user, sending partner and masks gets
                        // the new TransactionID and date.
                        userPayment.setTransactionId(transactionId);
                        //если есть любой из CardNumberMask или PhoneNumberMask, то другой затираем при сохранении
                        if(!StringUtils.isBlank(cardNumberMask) && !StringUtils.isBlank(phoneNumberMask)){
                            // With both masks present, only the card mask is written and the
                            // stored phone mask stays unchanged. With one present, both are
                            // written, so the missing one is set to null.
                            userPayment.setCardNumberMask(cardNumberMask);
                        }else {
                            userPayment.setCardNumberMask(cardNumberMask);
                            userPayment.setPhoneNumberMask(phoneNumberMask);
                        }
                        userPayment.setInsertDate(new Date());
                        userPaymentsDao.update(userPayment);
                    } else {//если записи нет создаем
                        // No matching row: a new one is created with a random guid and linked by
                        // key to the partner that sent this request.
                        userPayment = new UserPayments();
                        userPayment.setGuid(UUID.randomUUID().toString());
                        userPayment.setUserId(userId);
                        userPayment.setPartners(new Partners(requests.getHeaders().getPartnersBySenderId().getPartnersKey()));
                        userPayment.setTransactionId(transactionId);
                        //если есть любой из CardNumberMask или PhoneNumberMask, то другой затираем при сохранении
                        if(!StringUtils.isBlank(cardNumberMask) && !StringUtils.isBlank(phoneNumberMask)){
                            // Same mask rule as in the update branch: with both masks, only the
                            // card mask is set on the new row.
                            userPayment.setCardNumberMask(cardNumberMask);
                        }else {
                            userPayment.setCardNumberMask(cardNumberMask);
                            userPayment.setPhoneNumberMask(phoneNumberMask);
                        }
                        userPayment.setInsertDate(new Date());
                        userPaymentsDao.save(userPayment);

                    }
                }
            }
        }
        return confirmations;
    }

    /**
     * Saves the bank of the payment details and its address, if any, with the address saved before
     * the bank.
     */
    private void saveBank(PaymentInfos infos) {
        Banks banks = infos.getBanks();
        if (banks != null) {
            banks.assignParentEntity();
            Addresses addresses = banks.getAddresses();
            if (addresses != null) {
                addresses.assignParentEntity();
                addressesDao.save(addresses);
            }
            banksDao.save(banks);
        }
    }

    /**
     * Saves only the confirmation's payee bank; its address is not saved here.
     */
    private void saveBank(PaymentConfirms payment) {
        Banks bank = payment.getPayeeBank();
        if (bank != null) {
            banksDao.save(bank);
        }
    }

    /**
     * Builds, without saving, a confirmation that carries this request's header and the bank's
     * status. Both send statuses start as NEW and are set later by sendNotifications.
     */
    private TxConfirmations createConfirmation(Requests requests, Transactions transactions, PaymentStatusType paymentStatus) {
        TxConfirmations confirmations = new TxConfirmations();
        confirmations.assignGuid();
        confirmations.setHeaders(requests.getHeaders());
        confirmations.populateCurrentDate();  // Параметр insertDate
        confirmations.setStatusDate(DateUtils.toDate(paymentStatus.getDate()));
        confirmations.setStatusReason(paymentStatus.getReason());
        confirmations.setTxStatuses(new TxStatuses(paymentStatus.getStatus().toString()));
        confirmations.setTransactions(transactions);
        confirmations.setTxConfirmSendStatusesBySendStatusAggr(new TxConfirmSendStatuses("NEW"));
        confirmations.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("NEW"));
        return confirmations;
    }

    /**
     * Checks the header and then saves the request; the checks run in a fixed order and the first
     * failure throws. The order is: duplicate requestUUID, sender exists, is an acquirer, is
     * active, recipient is SPG, SPG is active, and finally the optional initiator.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    private Requests storeRequest(HeaderRequestType requestHeader, String stringRequest) throws MerchantServiceException {
        //таблица requests
        String requestUUID = requestHeader.getRequestUUID();
        //таблица requests проверка на дубли
        Requests existingRequests = requestsDao.getById(requestUUID);
        // Any stored request with this requestUUID counts as a duplicate, whatever result it got.
        if (existingRequests != null) {
            LOGGER.error("Дублирующий запрос - запрос с идентификатором requestUUID='{}' уже был обработан системой.", requestUUID);
            throw DUPLICATE_REQUEST_RESPONSE_RESULT;
        }
        //проверка отправителя
        String senderId = requestHeader.getSender().getId();
        Partners sender = partnersDao.getById(senderId);
        if (sender == null) {
            LOGGER.error("Незарегистрированный отправитель запроса. ('{}')", senderId);
            throw PARTNER_NOT_FOUND_RESPONSE_RESULT;
        }
        if (!sender.isAcquirer()) {
            LOGGER.error("Отправитель запроса '{}' не является поставщик платежных сервисов", senderId);
            throw PARTNER_NOT_ACQUIRER_RESPONSE_RESULT;
        }
        if (!sender.isActive()) {
            LOGGER.error("Отправитель запроса заблокирован.");
            throw PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
        }
        //проверка получателя
        String recipientId = requestHeader.getRecipient().getId();
        // The recipient must be exactly the SPG_MERCHANT key.
        if (!Partners.SPG_MERCHANT.equals(recipientId)) {
            LOGGER.error("Получателем запроса может быть только ЕПШ. Получатель - '{}'", recipientId);
            throw WRONG_RECIPIENT_RESPONSE_RESULT;
        }
        // SPG_MERCHANT is read again on each request rather than taken from spgMerchant, so its
        // current active flag is the one checked.
        if (!partnersDao.getById(Partners.SPG_MERCHANT).isActive()) {
            LOGGER.error("ЕПШ временно недоступен");
            throw SPG_NOT_ACTIVE_RESPONSE_RESULT;
        }
        //проверка инициатора
        String initiatorId = null;
        // The initiator is optional: a missing or empty id skips these checks, and the header then
        // gets no initiator.
        if (requestHeader.getInitiator() != null && !StringUtils.isEmpty(requestHeader.getInitiator().getId())) {
            initiatorId = requestHeader.getInitiator().getId();
            Partners initiator = partnersDao.getById(initiatorId);
            if (initiator == null) {
                LOGGER.error("Инициатор запроса не найден. Иентификатор инициатора - '{}'", initiatorId);
                throw INITIATOR_NOT_FOUND_RESPONSE_RESULT;
            }
            if (!initiator.isAggregator()) {
                LOGGER.error("Инициатор запроса {} не является агрегатором начислений и предложений услуг", initiatorId);
                throw INITIATOR_IS_NOT_AGGREGATOR_RESPONSE_RESULT;
            }
            if (!initiator.isActive()) {
                LOGGER.error("Инициатор запроса заблокирован");
                throw INITIATOR_NOT_ACTIVE_RESPONSE_RESULT;
            }
        }

        //сохранение Requests
        Requests requests = new Requests();
        // Requests and Headers share the requestUUID as key and refer to each other; the request
        // is saved before its header.
        requests.setInsertDate(new Date());
        requests.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        requests.setRequest(stringRequest);
        requests.setRequestsKey(requestUUID);
        requests.makeConfirmPayment();

        Headers headers = new Headers();
        headers.setInsertDate(new Date());
        headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        headers.setGuid(requestUUID);
        headers.setPartnersByRecipientId(new Partners(recipientId));
        headers.setPartnersBySenderId(new Partners(senderId));
        if (initiatorId != null) {
            headers.setPartnersByInitiatorId(new Partners(initiatorId));
        }
        headers.setRequests(requests);

        requests.setHeaders(headers);
        requestsDao.save(requests);
        headersDao.save(headers);

        return requests;
    }

    /**
     * Builds the reply by echoing the request header, with SPG as sender and the request's sender
     * as recipient. If a Requests row exists, the serialized reply and the numeric result code are
     * written to it.
     */
    private ConfirmPaymentResponseType buildResponse(HeaderRequestType requestHeader, Requests requests, ResultResponseType result) throws JAXBException, IOException {
        ConfirmPaymentResponseType response = new ConfirmPaymentResponseType();
        response.setRequestHeader(requestHeader);
        //заголовок ответа
        HeaderResponseType responseHeader = new HeaderResponseType();
        responseHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
        responseHeader.setResponseUUID(UUID.randomUUID().toString());
        responseHeader.setRecipient(requestHeader.getSender());
        responseHeader.setSender(spgSender);
        response.setResponseHeader(responseHeader);
        //результат
        response.setResponseResult(result);

        if (requests != null) {
            requests.setResponse(jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createConfirmPaymentResponse(response)));
            // The result code must be numeric text, because Integer.parseInt throws otherwise;
            // that exception leaves this method and is handled by confirmPayment's catch blocks.
            requests.setMessageCode(Integer.parseInt(result.getResultCode()));
            requestsDao.update(requests);
        }

        return response;
    }
}
