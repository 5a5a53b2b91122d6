/*
 * Serves JSON endpoints for a payment page: one asks an acquirer's web service for the commission
 * on a stored transaction, one reports a transaction's status, and one deletes a payer's saved
 * payment. Each handler takes a POST, fills a string map and returns it through Gson as a flat
 * JSON object, whose keys tell the page whether it got a result or an error text. init loads the
 * merchant partner once and builds the sender identity that clarifyCommission puts in every
 * outgoing header, so that identity is in place before any request is served. removeSavedPayment
 * calls deleteSavedPayment through the injected self reference, so the deletion gets a transaction
 * of its own.
 */
package com.valritix.spg.ui.control;

import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.clarify.commission.v1.ClarifyCommissionResultType;
import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.TxStatusesDao;
import com.valritix.spg.dbaccess.dao.TxStatusesHistoryDao;
import com.valritix.spg.dbaccess.dao.UserPaymentsDao;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.dbaccess.model.UserPayments;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.ws.BindingProvider;

import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BaseAjaxController {

    private final static Logger logger = LoggerFactory.getLogger(PaymentController.class);

    /**
     * Built once by init from the merchant partner and read by every clarifyCommission call, where
     * the same object becomes the sender in each request header.
     */
    private SystemType spgSender;

    private Partners spgMerchant;

    private TxStatuses TX_STATUS_POSTED;

    @Resource
    protected MessageSource messageSource;

    @Autowired
    private TransactionsDao transactionsDao;

    @Autowired
    private PartnersDao partnersDao;

    @Autowired
    private TxStatusesDao txStatusesDao;

    @Autowired
    private UserPaymentsDao userPaymentsDao;

    @Autowired
    private TxStatusesHistoryDao txStatusesHistoryDao;

    /**
     * The target endpoint is not fixed here; clarifyCommission sets it before each call from the
     * chosen acquirer's record.
     */
    @Autowired
    private AcquirerServiceInterface acquirerServiceClient;

    /**
     * Used by clarifyCommission to turn a Transactions entity into the service's PaymentDetails.
     */
    @Resource(name="merchantDozerMapper")
    protected Mapper mapper;

    /** This bean through its proxy, so that deleteSavedPayment runs in a transaction of its own. */
    @Autowired
    private BaseAjaxController self;

    @PostConstruct
    @Transactional
    public void init() {
        // Partners.SPG_MERCHANT keys the merchant's own partner record, whose key and short name
        // become the sender; if getById yields null here, the next line throws and bean creation
        // fails.
        this.spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        this.spgSender = new SystemType();
        this.spgSender.setId(this.spgMerchant.getPartnersKey());
        this.spgSender.setShortName(this.spgMerchant.getShortName());
        this.TX_STATUS_POSTED = this.txStatusesDao.getById("POST");
    }

    @ResponseBody
    @RequestMapping(value = "clarifyCommission.json", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @Transactional
    public String clarifyCommission(@RequestParam(value = "paymentUUID", required = false) String paymentUUID,
                                    @RequestParam(value = "acquirerGuid", required = false) String acquirerGuid) {
        logger.debug("paymentUUID={}", paymentUUID);
        logger.debug("acquirerGuid={}", acquirerGuid);
        Gson gson = new Gson();
        Map<String, String> result = new HashMap<String, String>();
        // The checks run in this order and the first one that fails returns at once, so the reply
        // then holds a single errorText key; for example, a known transaction with a blank
        // acquirerGuid gives the acquirer.guid.required message.
        try {
            if (StringUtils.isBlank(paymentUUID)) {
                logger.error("Не передан идентификатор платежных реквизитов.");
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.payment.uuid.required", null, null));
                return gson.toJson(result);
            }
            Transactions tx = transactionsDao.getById(paymentUUID);
            if (tx == null) {
                logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.", paymentUUID);
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.payment.uuid.not.found", null, null));
                return gson.toJson(result);
            }
            if (StringUtils.isBlank(acquirerGuid)) {
                logger.error("Не передан идентификатор поставщика платежных сервисов.");
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.acquirer.guid.required", null, null));
                return gson.toJson(result);
            }
            Partners acquirer = partnersDao.getById(acquirerGuid);
            if (acquirer == null) {
                logger.error("Не найден поставщик платежных сервисов с идентификатором guid '{}'.", acquirerGuid);
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.acquirer.guid.not.found", null, null));
                return gson.toJson(result);
            }
            if (!acquirer.isActive()) {
                logger.error("Поставщик платежных сервисов с идентификатором guid '{}' заблокирован.", acquirerGuid);
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.acquirer.guid.blocked", null, null));
                return gson.toJson(result);
            }
            // Only partners whose type code is ACQR may be asked, so an active partner of any
            // other type is still rejected.
            if (!"ACQR".equals(acquirer.getPartnerTypes().getCode())) {
                logger.error("Поставщик платежных сервисов с идентификатором guid '{}' не является поставщик платежных сервисов, тип: '{}'.", acquirerGuid, acquirer.getPartnerTypes().getCode());
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.acquirer.is.not.acquirer", null, null));
                return gson.toJson(result);
            }
            // A blocked payment method on the acquirer is refused even when the acquirer itself is
            // active.
            if (!acquirer.getPaymentMethods().isActive()) {
                logger.error("Для поставщика платежных сервисов с идентификатором guid '{}' заблокирован способ оплаты '{}'.", acquirerGuid, acquirer.getPaymentMethods().getName());
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.acquirer.method.blocked", null, null));
                return gson.toJson(result);
            }
            // The acquirer's own service address; a blank one stops the request before any remote
            // call is made.
            String endpointUrl = acquirer.getServiceEndpointUrl();
            if (StringUtils.isBlank(endpointUrl)) {
                logger.error("Для поставщика платежных сервисов с идентификатором guid '{}' не определен адрес сервиса.", acquirerGuid);
                result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.acquirer.endpoint.url.empty", null, null));
                return gson.toJson(result);
            }
            // Point the shared service client at this acquirer's endpoint, in this thread's request context
            ((BindingProvider)this.acquirerServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointUrl);
            // Each call gets a fresh random request UUID and the current time, and the recipient
            // is the acquirer's key and short name, built the same way init builds the sender.
            ClarifyCommissionRequestType clarifyCommissionRequest = new ClarifyCommissionRequestType();
            HeaderRequestType headerRequest = new HeaderRequestType();
            headerRequest.setRequestUUID(UUID.randomUUID().toString());
            headerRequest.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
            headerRequest.setSender(this.spgSender);
            SystemType recipient = new SystemType();
            recipient.setId(acquirer.getPartnersKey());
            recipient.setShortName(acquirer.getShortName());
            headerRequest.setRecipient(recipient);
            clarifyCommissionRequest.setRequestHeader(headerRequest);
            PaymentDetails paymentDetails = this.mapper.map(tx, PaymentDetails.class);
            clarifyCommissionRequest.setPaymentDetails(paymentDetails);
            // Any exception from this call, or from reading the response parts below, ends in the
            // catch, which replies with the generic exception message instead of the details.
            ClarifyCommissionResponseType clarifyCommissionResponse = acquirerServiceClient.clarifyCommission(clarifyCommissionRequest);
            ClarifyCommissionResultType clarifyCommissionResult = clarifyCommissionResponse.getClarifyCommissionResult();
            ResultResponseType resultResponse = clarifyCommissionResult.getResult();
            // Result code 0 is taken as success, and the amount gets a ruble suffix, so an amount
            // that prints as 150 gives commissionText "150 руб."; any other code passes the
            // acquirer's own resultText back as errorText.
            if ("0".equals(resultResponse.getResultCode())) {
                result.put("commissionText", clarifyCommissionResult.getAmount() + " руб.");
            }
            else {
                result.put("errorText", resultResponse.getResultText());
            }
        }
        catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            result.put("errorText", messageSource.getMessage("payment.method.acquirer.clarify.commission.exception", null, null));
        }
        // Reached after success, an acquirer error or an exception, and in each case the map holds
        // exactly one key.
        return gson.toJson(result);
    }

    /**
     * Its keys carry a Status suffix (errorTextStatus, statusTextStatus, statusCodeStatus), so
     * they stay apart from the keys clarifyCommission returns.
     */
    @ResponseBody
    @RequestMapping(value = "checkPaymentStatus.json", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @Transactional
    public String checkPaymentStatus(@RequestParam(value = "paymentUUID", required = false) String paymentUUID) {
        logger.debug("paymentUUID={}", paymentUUID);
        Gson gson = new Gson();
        Map<String, String> result = new HashMap<String, String>();
        try {
            if (StringUtils.isBlank(paymentUUID)) {
                logger.error("Не передан идентификатор платежных реквизитов.");
                result.put("errorTextStatus", messageSource.getMessage("payment.status.check.payment.status.payment.uuid.required", null, null));
                return gson.toJson(result);
            }
            Transactions tx = transactionsDao.getById(paymentUUID);
            if (tx == null) {
                logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.", paymentUUID);
                result.put("errorTextStatus", messageSource.getMessage("payment.status.check.payment.status.payment.uuid.not.found", null, null));
                return gson.toJson(result);
            }
            // A transaction without a status skips both branches and leaves the map empty, so the
            // reply is {}.
            TxStatuses txStatuses = tx.getTxStatuses();
            if (txStatuses != null) {
                // Status code DECL is reported as an error whose text is the status name; any
                // other status returns both its name and its code.
                if ("DECL".equals(txStatuses.getCode())) {
                    result.put("errorTextStatus", txStatuses.getName());
                }
                else {
                    result.put("statusTextStatus", txStatuses.getName());
                    result.put("statusCodeStatus", txStatuses.getCode());
                }
            }
        }
        catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            result.put("errorTextStatus", messageSource.getMessage("payment.status.check.payment.status.exception", null, null));
        }
        return gson.toJson(result);
    }

    /**
     * paymentUUID names the saved payment to delete, and txPaymentUUID names a transaction whose
     * user must own that saved payment.
     */
    @ResponseBody
    @RequestMapping(value = "removeSavedPayment.json", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
    @Transactional
    public String removeSavedPayment(@RequestParam(value = "paymentUUID", required = false) String paymentUUID,
                                     @RequestParam(value = "txPaymentUUID", required = false) String txPaymentUUID) {
        logger.debug("paymentUUID={}", paymentUUID);
        Gson gson = new Gson();
        Map<String, String> result = new HashMap<String, String>();
        try {
            if (StringUtils.isBlank(paymentUUID)) {
                logger.error("Не передан идентификатор платежа.");
                result.put("errorText", messageSource.getMessage("payment.start.saved.payment.uuid.required", null, null));
                return gson.toJson(result);
            }
            // the saved payment is removed only for the payer of the payment at hand
            Transactions tx = StringUtils.isBlank(txPaymentUUID) ? null : transactionsDao.getById(txPaymentUUID);
            // Calling through self goes through the Spring proxy, so REQUIRES_NEW takes effect,
            // which a plain this-call would bypass. A blank or unknown txPaymentUUID passes a null
            // user, and deleteSavedPayment rejects that as not found.
            self.deleteSavedPayment(paymentUUID, tx == null ? null : tx.getUserId());
            result.put("statusText", messageSource.getMessage("payment.start.payment.delete.success", null, null));
        }
        catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            // Exceptions thrown by deleteSavedPayment already carry a localized text, so that text
            // is shown as it is; any other exception shows its own message.
            result.put("errorText", ex.getMessage());
        }
        return gson.toJson(result);
    }

    /**
     * Runs in its own transaction, so an exception thrown here rolls back only this deletion,
     * while the caller catches it and still answers with JSON.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void deleteSavedPayment(String guid, String userId) {
        UserPayments userPayments = userPaymentsDao.getById(guid);
        // The saved payment must exist and belong to the given user, and a null user never
        // matches. All three failures give the same not-found message; for example, an existing
        // record of user A requested for user B is reported as not found.
        if (userPayments == null || userId == null || !userId.equals(userPayments.getUserId())) {
            logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.", guid);
            throw new RuntimeException(messageSource.getMessage("payment.start.saved.payment.uuid.not.found", null, null));
        }
        // A failure inside delete is rethrown with the localized delete-error message in place of
        // the original one, and removeSavedPayment then shows that message as errorText.
        try {
            userPaymentsDao.delete(userPayments);
        }
        catch (Exception ex) {
            throw new RuntimeException(messageSource.getMessage("payment.start.payment.delete.error", null, null));
        }
    }
}
