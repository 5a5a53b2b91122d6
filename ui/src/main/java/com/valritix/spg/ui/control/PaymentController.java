/*
 * Spring MVC controller for the payment pages. It shows the method choice, status and method
 * detail pages, and sends a payment to an acquirer (a Partners row). It also receives
 * confirmations and redirects back to the service provider. Each handler first loads and checks
 * the Transactions row named by paymentUUID, and the Partners and PaymentMethods rows where used.
 * On a failed check it throws RequestMethodException with the view built so far and a message key.
 * Sending and confirming are handed to PaymentContext. The start, method and submit flows share
 * one step that builds the list of active payment methods and the isAB/isBM flags.
 */
package com.valritix.spg.ui.control;

import com.valritix.spg.dbaccess.dao.ExternalProtocolSettingsDao;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.PaymentMethodsDao;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.TxStatusesDao;
import com.valritix.spg.dbaccess.dao.TxStatusesHistoryDao;
import com.valritix.spg.dbaccess.dao.UserPaymentsDao;
import com.valritix.spg.dbaccess.model.ExternalProtocolSettings;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentMethods;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.ui.exception.NoReturnUrlException;
import com.valritix.spg.ui.exception.NotSuccessAcquirerCall;
import com.valritix.spg.ui.exception.RequestMethodException;
import com.valritix.spg.ui.model.PaymentMethodWrapper;
import com.valritix.spg.ui.payment.PaymentContext;
import com.valritix.spg.ui.util.MessageInfo;
import com.valritix.spg.ui.util.converter.PaymentMethodConverter;
import com.valritix.spg.ws.security.util.EncryptionUtils;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * Контроллер оплаты услуг.
 */
@Controller
public class PaymentController {

    private static final Logger logger = LoggerFactory.getLogger(PaymentController.class);

    //Указатель на статус "Отправлен"
    private TxStatuses TX_STATUS_POSTED;

    /**
     *   DAO для работы с параметрами Системы.
     */
    @Resource
    private SystemPropertiesDao systemPropertiesDao;

    /**
     * DAO для работы с Транзакциями.
     */
    @Autowired
    private TransactionsDao transactionsDao;

    /**
     * DAO для работы с Историей исполнения Операции.
     */
    @Resource
    private TxStatusesHistoryDao txStatusesHistoryDao;

    /**
     * DAO для выбора Способов оплаты.
     */
    @Autowired
    private PaymentMethodsDao paymentMethodsDao;

    /**
     * DAO для выбора Партнеров.
     */
    @Autowired
    private PartnersDao partnersDao;

    /**
     * DAO для выбора статусов оплаты (транзакции)
     */
    @Autowired
    private TxStatusesDao txStatusesDao;

    /**
     * Settings row keyed by the value that EncryptionUtils.encryptString derives from the
     * transaction's getClientPreMd5Value(). If it is missing, both isAB and isBM stay false.
     */
    @Autowired
    protected ExternalProtocolSettingsDao externalProtocolSettingsDao;

    /**
     * DAO для выбора лицевых счетов пользователя
     */
    @Autowired
    private UserPaymentsDao userPaymentsDao;

    /**
     * Информация о ошибках.
     */
    @Autowired
    private MessageInfo messageInfo;

    /**
     * Наш версия Dozer.
     */
    @Resource(name = "merchantDozerMapper")
    protected Mapper mapper;

    /**
     * Контекст исполнения операции оплаты (взаимодействие с подсистемой эквайринга).
     */
    @Resource
    protected PaymentContext paymentContext;

    /**
     * Turns PaymentMethods entities into PaymentMethodWrapper view objects, to which
     * updateWithPaymentMethods then attaches partner lists.
     */
    @Resource
    protected PaymentMethodConverter paymentMethodConverter;

    /**
     * Runs once after dependency injection. The loaded status sits in an instance field, so every
     * request handled by this controller instance shares the same TxStatuses object.
     */
    @PostConstruct
    @Transactional
    public void init() {
        // If the DAO finds no "POST" row, the field holds whatever getById returns for a missing
        // id, and nothing here checks it.
        TX_STATUS_POSTED = txStatusesDao.getById("POST");
    }

    /**
     * Индексная страница
     */
    @RequestMapping("/index.html")
    public ModelAndView index() {
        return new ModelAndView("index");
    }

    /**
     * Страница выбора способа оплаты
     */
    @RequestMapping(value = "/payment-start.html", method = RequestMethod.GET)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView paymentStart(@RequestParam(required = false, value = "paymentUUID") String paymentUUID,
            @RequestParam(required = false, value = "paymentMethodGuid") String paymentMethodGuid,
            HttpServletRequest request) {

        // The view is created before validation so that each RequestMethodException below carries
        // the "paymentStart" view along with its message key.
        logger.debug("paymentUUID={}, paymentMethodGuid={}", paymentUUID, paymentMethodGuid);

        ModelAndView modelAndView = new ModelAndView("paymentStart");

        if (StringUtils.isBlank(paymentUUID)) {
            logger.error("Не передан идентификатор платежных реквизитов.");
            // The blank identifier is put into the model before throwing, so the error view
            // receives the value that was passed, even if it is null or whitespace.
            modelAndView.addObject("paymentUUID", paymentUUID);
            throw new RequestMethodException(modelAndView, "payment.start.payment.uuid.required");
        }

        // A non-blank paymentUUID that matches no transaction ends in the not.found key rather
        // than the required key.
        Transactions tx = transactionsDao.getById(paymentUUID);
        if (tx == null) {
            logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.",
                    paymentUUID);
            throw new RequestMethodException(modelAndView, "payment.start.payment.uuid.not.found");
        }

        modelAndView.addObject("tx", tx);
        // Saved user payments are looked up by the user id stored on the transaction, not by any
        // request parameter.
        modelAndView.addObject("easyPayments", userPaymentsDao.getAllByUserId(tx.getUserId()));
        modelAndView.addObject("transactionAmount", tx.getAmount());

        // Adds the "paymentMethods" wrapper list and the isAB/isBM flags, and returns the same
        // ModelAndView instance it was given.
        modelAndView = updateWithPaymentMethods(tx, modelAndView);

        // A preselected method is exposed only when it has non-whitespace text. Otherwise the
        // attribute is absent from the model, not null.
        if (StringUtils.isNotBlank(paymentMethodGuid)) {
            modelAndView.addObject("paymentMethodGuid", paymentMethodGuid);
        }
          
        List<PaymentMethods> methodsList = paymentMethodsDao.getAllActive();
        for (PaymentMethods method: methodsList) {
              paymentMethodConverter.convertTo(method);
        }
        return modelAndView;
    }
 
    
     /**
      * Linear search that returns the first method whose guid equals uuid, or null if none does.
      * uuid must be non-null, because equals is called on it.
      */
     private  PaymentMethods getByUuid(String uuid, List<PaymentMethods> methodsList) {
        for(PaymentMethods pm: methodsList)
            if (uuid.equals(pm.getGuid())) return pm;
        return null;
    }

    @RequestMapping(value = "/payment-status.html", method = RequestMethod.GET)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView paymentStatus(@RequestParam(required = false, value = "paymentUUID") String paymentUUID, HttpServletRequest request) {

        // Handler for the status page that confirmPayment and simplePaymentStatus redirect to.
        logger.debug("paymentUUID=" + paymentUUID);

        ModelAndView modelAndView = new ModelAndView("paymentStatus");

        if (StringUtils.isBlank(paymentUUID)) {
            logger.error("Не передан идентификатор платежных реквизитов.");
            throw new RequestMethodException(modelAndView, "payment.status.payment.uuid.required");
        }

        Transactions tx = transactionsDao.getById(paymentUUID);
        if (tx == null) {
            logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.",
                    paymentUUID);
            throw new RequestMethodException(modelAndView, "payment.status.payment.uuid.not.found");
        }

        modelAndView.addObject("tx", tx);
        // refreshStatus is always true here, so the view is told to refresh for every transaction
        // whatever its current status.
        modelAndView.addObject("refreshStatus", true);

        // The transaction is expected to have a status. A transaction without one would fail on
        // getCode() below with a NullPointerException.
        TxStatuses txStatus = tx.getTxStatuses();

        // A fresh local MessageInfo, separate from the injected messageInfo field, carries the
        // status code and name to the view as an info-type message.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setCode(txStatus.getCode());
        messageInfo.setText(txStatus.getName());
        messageInfo.setType(MessageInfo.TYPE_INFO);
        modelAndView.addObject("messageStatus", messageInfo);

        return modelAndView;
    }

    @RequestMapping(value = "/payment-method.html", method = RequestMethod.GET)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView paymentMethod(@RequestParam(required = false, value = "paymentUUID") String paymentUUID,
            @RequestParam(required = false, value = "paymentMethodGuid") String paymentMethodGuid, HttpServletRequest request) {

        // Checks run in this order: paymentUUID present, transaction found, paymentMethodGuid
        // present, method found, method active. The first failure decides the message key.
        logger.debug("paymentMethodGuid=" + paymentMethodGuid);
        logger.debug("paymentUUID=" + paymentUUID);

        ModelAndView modelAndView = new ModelAndView("paymentMethod");

        if (StringUtils.isBlank(paymentUUID)) {
            logger.error("Не передан идентификатор платежных реквизитов.");
            throw new RequestMethodException(modelAndView, "payment.method.payment.uuid.required");
        }

        Transactions tx = transactionsDao.getById(paymentUUID);
        if (tx == null) {
            logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.",
                    paymentUUID);
            throw new RequestMethodException(modelAndView, "payment.method.payment.uuid.not.found");
        }

        // tx and the amount go into the model before paymentMethodGuid is checked, so a missing or
        // bad method guid still renders with the transaction data.
        modelAndView.addObject("tx", tx);
        modelAndView.addObject("transactionAmount", tx.getAmount());

        if (StringUtils.isBlank(paymentMethodGuid)) {
            logger.error("Не передан идентификатор группы способов оплаты.");
            throw new RequestMethodException(modelAndView, "payment.method.payment.method.guid.required");
        }

        // A null result gives not.found and an inactive method gives blocked. Only an existing
        // active method reaches the settings lookup.
        PaymentMethods paymentMethod = paymentMethodsDao.getById(paymentMethodGuid);
        if (paymentMethod == null) {
            logger.error("Не найдена группа способов оплаты с идентификатором guid '{}'.",
                    paymentMethodGuid);
            throw new RequestMethodException(modelAndView, "payment.method.payment.method.guid.not.found");

        } else if (!paymentMethod.isActive()) {
            logger.error("Группа способов оплаты с идентификатором guid '{}' заблокирована.",
                    paymentMethodGuid);
            throw new RequestMethodException(modelAndView, "payment.method.payment.method.guid.blocked");
        }
        // Same flag logic as updateWithPaymentMethods. Each flag becomes true only when the
        // settings row exists and the matching value (getAlfaBankLogin() or getBmClientId()) has
        // non-whitespace text.
        boolean isAB = false;
        boolean isBM = false;
        String md5 = EncryptionUtils.encryptString(tx.getClientPreMd5Value());
        ExternalProtocolSettings settings = externalProtocolSettingsDao.getById(md5);
        if (null != settings) {
            if ((null != settings.getAlfaBankLogin()) && !StringUtils.isBlank(settings.getAlfaBankLogin())) {
                isAB = true;
            }
            if ((null != settings.getBmClientId()) && !StringUtils.isBlank(settings.getBmClientId())) {
                isBM = true;
            }
        }
        modelAndView.addObject("tx", tx);
        modelAndView.addObject("isAB", isAB);
        modelAndView.addObject("isBM", isBM);
        modelAndView.addObject("paymentMethod", paymentMethod);

        // Only active partners tied to the chosen method are offered as acquirers on this page.
        List<Partners> acquirers = partnersDao.findActiveByPaymentMethod(paymentMethodGuid);
        modelAndView.addObject("acquirers", acquirers);

        // формирование списка доступных способов оплаты
        List<PaymentMethods> paymentMethods = paymentMethodsDao.getAllActive();

        // Here "paymentMethods" holds raw PaymentMethods entities. paymentStart puts
        // PaymentMethodWrapper objects with partner lists under the same key, so the two views get
        // different types.
        modelAndView.addObject("paymentMethods", paymentMethods);

        return modelAndView;
    }

    /**
     * Builds one wrapper per active method and sets each wrapper's partner list with its own
     * query. With 3 active methods that is 1 method query, 3 partner queries and 1 settings
     * lookup.
     */
    private ModelAndView updateWithPaymentMethods(Transactions tx, ModelAndView modelAndView) {

        // формирование списка доступных способов оплаты
        List<PaymentMethodWrapper> paymentMethodsWrapper = new LinkedList<PaymentMethodWrapper>();

        List<PaymentMethods> paymentMethods = paymentMethodsDao.getAllActive();
        for (PaymentMethods paymentMethod : paymentMethods) {
            // Logged once per method, so the log shows which guids were wrapped for this request.
            logger.debug("paymentMethodGuid=" + paymentMethod.getGuid());
            PaymentMethodWrapper pmWrapper = paymentMethodConverter.convertTo(paymentMethod);
            List<Partners> acquirers = partnersDao.findActiveByPaymentMethod(paymentMethod.getGuid());
            pmWrapper.setPartners(acquirers);
            paymentMethodsWrapper.add(pmWrapper);

        }
        modelAndView.addObject("paymentMethods", paymentMethodsWrapper);

        boolean isAB = false;
        boolean isBM = false;
        // The settings key comes from the transaction, not from the request, so the flags depend
        // only on which client created the payment.
        String md5 = EncryptionUtils.encryptString(tx.getClientPreMd5Value());
        ExternalProtocolSettings settings =  externalProtocolSettingsDao.getById(md5);
        if( null != settings){
            if ((null != settings.getAlfaBankLogin()) && !StringUtils.isBlank(settings.getAlfaBankLogin())) {
               isAB = true;
            }
            if ((null != settings.getBmClientId()) && !StringUtils.isBlank(settings.getBmClientId())) {
               isBM = true;
            }
        }
        modelAndView.addObject("isAB", isAB);
        modelAndView.addObject("isBM", isBM);

        return modelAndView;
    }

    /**
     * Validation errors render "paymentStart", the page the form was posted from. A valid request
     * swaps in whatever View the payment context returns.
     */
    @RequestMapping(value = "/paymentSubmit.html", method = RequestMethod.POST)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView paymentSubmit(@RequestParam(required = false, value = "paymentUUID") String paymentUUID,
            @RequestParam(required = false, value = "acquirerGuid") String acquirerGuid,
            @RequestParam(required = false, value = "paymentMethodGuid") String paymentMethodGuid,
            @RequestParam(required = false, value = "transactionId") String transactionId,
            HttpServletRequest request) {

        logger.debug("paymentMethodGuid=" + paymentMethodGuid + ", paymentUUID=" + paymentUUID + ", acquirerGuid="
                + acquirerGuid + ", transactionId=" + transactionId);

        ModelAndView modelAndView = new ModelAndView("paymentStart");

        if (StringUtils.isBlank(paymentUUID)) {
            logger.error("Не передан идентификатор платежных реквизитов.");
            throw new RequestMethodException(modelAndView, "payment.submit.payment.uuid.required");

        }

        // The transaction must exist before the method and acquirer are checked. Every later step,
        // including registerPayment, uses this tx.
        Transactions tx = transactionsDao.getById(paymentUUID);
        if (tx == null) {
            logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.",
                    paymentUUID);
            throw new RequestMethodException(modelAndView, "payment.submit.payment.uuid.not.found");

        }


        if (StringUtils.isBlank(paymentMethodGuid)) {
            logger.error("Не передан идентификатор группы способов оплаты.");
            throw new RequestMethodException(modelAndView, "payment.submit.payment.method.guid.required");

        }

        PaymentMethods paymentMethod = paymentMethodsDao.getById(paymentMethodGuid);
        if (paymentMethod == null) {
            logger.error("Не найдена группа способов оплаты с идентификатором guid '{}'.",
                    paymentMethodGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.payment.method.guid.not.found");

        } else if (!paymentMethod.isActive()) {
            logger.error("Группа способов оплаты с идентификатором guid '{}' заблокирована.",
                    paymentMethodGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.payment.method.guid.blocked");

        }

        // The acquirer checks run as an if/else-if chain, so only the first failing rule is
        // reported. The null check must come first because every later branch calls methods on
        // acquirer.
        if (StringUtils.isBlank(acquirerGuid)) {
            logger.error("Не передан идентификатор поставщика платежных сервисов.");
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.guid.required");

        }

        Partners acquirer = partnersDao.getById(acquirerGuid);
        if (acquirer == null) {
            logger.error("Не найден поставщик платежных сервисов с идентификатором guid '{}'.",
                    acquirerGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.guid.not.found");

        } else if (!acquirer.isActive()) {
            logger.error("Поставщик платежных сервисов с идентификатором guid '{}' заблокирован.",
                    acquirerGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.guid.blocked");

        } else if (!acquirer.isAcquirer()) {
            logger.error(
                    "Поставщик платежных сервисов с идентификатором guid '{}' не является поставщик платежных сервисов, тип: '{}'.",
                    acquirerGuid, acquirer.getPartnerTypes().getCode());
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.is.not.acquirer");

        } else if (!paymentMethodGuid.equals(acquirer.getPaymentMethods().getGuid())) {
            logger.error(
                    "Поставщик платежных сервисов с идентификатором guid '{}' не принадлежит переданному способу оплаты '{}'.",
                    acquirerGuid, acquirer.getPaymentMethods().getName());
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.wrong.payment.method");

        } else if (StringUtils.isBlank(acquirer.getServiceEndpointUrl())) {
            logger.error(
                    "Для поставщика платежных сервисов с идентификатором guid '{}' не определен адрес сервиса.",
                    acquirerGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.endpoint.url.empty");

        } else {

            try {
                // A blank transactionId becomes null, so registerPayment gets either a real
                // account value or null, never an empty or whitespace string.
                String serviceProviderPersonalAccount = StringUtils.isBlank(transactionId) ? null : transactionId;
                // registerPayment returns the View the client is sent to. If it throws, the view
                // set here is discarded by the catch blocks below.
                modelAndView.setView(paymentContext.registerPayment(acquirer, tx, request, serviceProviderPersonalAccount));

            } catch (NoReturnUrlException ex) {
                logger
                        .error(
                                "Платежный сервис с идентификатором '{}' на регистрации платежных реквизитов не вернул URL страницы для перенаправления клиента.",
                                acquirerGuid);
                messageInfo.addMessage(request, "payment.submit.acquirer.send.exception",
                        MessageInfo.TYPE_ERROR);
                // paymentStart runs every check again and may itself throw RequestMethodException,
                // for example if the transaction has been removed since.
                modelAndView = paymentStart(paymentUUID, paymentMethodGuid, request);

            } catch (NotSuccessAcquirerCall ex) {
                logger
                        .error(
                                "Платежный сервис с идентификатором '{}' на регистрации платежных реквизитов вернул код '{}'.",
                                acquirerGuid, ex.getAcquirerErrorCode());
                // For a refused call, the acquirer's own error text is shown as is, while the
                // other two branches use a message key.
                messageInfo.addMessageText(request, ex.getAcquirerErrorMessage(),
                        MessageInfo.TYPE_ERROR);
                modelAndView = paymentStart(paymentUUID, paymentMethodGuid, request);

            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
                messageInfo.addMessage(request, "payment.submit.acquirer.send.exception",
                        MessageInfo.TYPE_ERROR);
                modelAndView = paymentStart(paymentUUID, paymentMethodGuid, request);
            }
        }

        return modelAndView;
    }

    /**
     * Confirmation requires the transaction and the acquirer but does not check the payment method
     * or the endpoint URL. It also tests isAcquirer before isActive, the reverse of paymentSubmit.
     */
    @RequestMapping(value = "/confirmPayment.html", method = RequestMethod.GET)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView confirmPayment(@RequestParam(required = false, value = "paymentUUID") String paymentUUID,
            @RequestParam(required = false, value = "acquirerId") String acquirerGuid,
            @RequestParam(required = false, value = "orderId") String acquirerOrderId, HttpServletRequest request) {

        logger.debug("paymentUUID=" + paymentUUID);
        // orderId is bound to acquirerOrderId but is only logged, and is not passed on to
        // confirmPayment.
        logger.debug("acquirerOrderId=" + acquirerOrderId);
        logger.debug("acquirerGuid=" + acquirerGuid);

        // "paymentMethod" is only the view carried by the validation exceptions. A request that
        // passes the checks always ends with the redirect below.
        ModelAndView modelAndView = new ModelAndView("paymentMethod");

        if (StringUtils.isBlank(paymentUUID)) {
            logger.error("Не передан идентификатор платежных реквизитов.");
            throw new RequestMethodException(modelAndView, "payment.submit.payment.uuid.required");

        }

        Transactions tx = transactionsDao.getById(paymentUUID);
        if (tx == null) {
            logger.error("Не найдены платежные реквизиты с идентификатором paymentUUID '{}'.",
                    paymentUUID);
            throw new RequestMethodException(modelAndView, "payment.submit.payment.uuid.not.found");

        }

        if (StringUtils.isBlank(acquirerGuid)) {
            logger.error("Не передан идентификатор поставщика платежных сервисов.");
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.guid.required");

        }

        Partners acquirer = partnersDao.getById(acquirerGuid);
        if (acquirer == null) {
            logger.error("Не найден поставщик платежных сервисов с идентификатором guid '{}'.",
                    acquirerGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.guid.not.found");

        } else if (!acquirer.isAcquirer()) {
            logger.error(
                    "Поставщик платежных сервисов с идентификатором guid '{}' не является поставщик платежных сервисов, тип: '{}'.",
                    acquirerGuid, acquirer.getPartnerTypes().getCode());
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.is.not.acquirer");

        } else if (!acquirer.isActive()) {
            logger.error("Поставщик платежных сервисов с идентификатором guid '{}' заблокирован.",
                    acquirerGuid);
            throw new RequestMethodException(modelAndView, "payment.submit.acquirer.guid.blocked");

        } else {

            // Any failure while confirming is logged and turned into a request message. It is not
            // rethrown, so the transaction is not rolled back for it and the client is still
            // redirected to the status page.
            try {
                paymentContext.confirmPayment(acquirer, tx, request);
            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
                messageInfo.addMessage(request, "payment.submit.acquirer.send.exception",
                        MessageInfo.TYPE_ERROR);
            }
        }

        // Spring puts the paymentUUID model attribute on the redirect URL as a query parameter,
        // which paymentStatus then reads.
        return new ModelAndView("redirect:/payment-status.html", "paymentUUID", paymentUUID);
    }

    /**
     * No HTTP method is set, so any method reaches this handler. It returns no view, and a
     * successful call yields an empty response body.
     */
    @RequestMapping(value = "/paymentHandler.html")
    @Transactional(rollbackFor = Exception.class)
    @ResponseBody
    @com.valritix.spg.ui.aspect.RequestMethod
    public void paymentHandler(@RequestParam(required = false, value = "acquirerId") String acquirerGuid,

            HttpServletRequest request) {

        logger.debug("acquirerGuid=" + acquirerGuid);

        // Every failed check logs the reason, then the common "cannot continue" line, then throws
        // RuntimeException. The exception makes the @Transactional method roll back and ends the
        // request with an error.
        if (StringUtils.isBlank(acquirerGuid)) {
            logger.error("Не передан идентификатор поставщика платежных сервисов.");
            logImpossibleConfirm();
            throw new RuntimeException("Не передан идентификатор поставщика платежных сервисов.");
        }

        Partners acquirer = partnersDao.getById(acquirerGuid);
        if (acquirer == null) {
            logger.error("Не найден поставщик платежных сервисов с идентификатором guid '{}'.",
                    acquirerGuid);
            logImpossibleConfirm();
            throw new RuntimeException("Не найден поставщик платежных сервисов.");
        } else if (!acquirer.isAcquirer()) {
            logger
                    .error(
                            "Поставщик платежных сервисов с идентификатором guid '{}' не является поставщиком платежных сервисов, тип: '{}'.",
                            acquirerGuid, acquirer.getPartnerTypes().getCode());
            logImpossibleConfirm();
            throw new RuntimeException("Поставщик платежных сервисов не является поставщиком платежных сервисов.");
        } else if (!acquirer.isActive()) {
            logger.error("Поставщик платежных сервисов с идентификатором guid '{}' заблокирован.",
                    acquirerGuid);
            logImpossibleConfirm();
            throw new RuntimeException("Поставщик платежных сервисов заблокирован.");
        }

        try {
            // A null transaction is passed because this request carries no paymentUUID, so
            // confirmPayment must work out the payment from the request itself.
            paymentContext.confirmPayment(acquirer, null, request);
        } catch (Exception ex) {
            logger.error("Ошибка при обработке ответа о статусе платежа", ex);
            logImpossibleConfirm();
            // The cause is wrapped, not swallowed, so the failure reaches the caller. This differs
            // from confirmPayment, which redirects even after an error.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Shared by every failure branch of paymentHandler, so each one logs the same final line after
     * its own specific error.
     */
    private void logImpossibleConfirm() {
        logger.error("Дальнейшая обработка подтверждения невозможна");
    }

    @RequestMapping(value = "/backToPersonalProfile.html", method = RequestMethod.POST)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView backToPersonalProfile(
            @RequestParam(required = true, value = "spReturnUrl") String spReturnUrl,
            @RequestParam(required = true, value = "paymentUUID") String paymentUUID, HttpServletRequest request) {

        // Both parameters are required, so Spring rejects the request before this method runs if
        // either is absent, and spReturnUrl is never null below.
        logger.debug("spReturnUrl=" + spReturnUrl);

        // Only the return address the portal registered with the payment is followed
        Transactions tx = transactionsDao.getById(paymentUUID);
        // tx == null is checked first to avoid dereferencing a missing transaction. The match is
        // exact string equality, so a URL that differs only by a trailing slash or letter case is
        // refused.
        if (tx == null || !spReturnUrl.equals(tx.getSpReturnUrl())) {
            logger.error("Адрес возврата '{}' не зарегистрирован с платежом '{}'.", spReturnUrl, paymentUUID);
            // The rejection reuses the submit not.found key and carries a redirect to the index
            // page as its view.
            throw new RequestMethodException(new ModelAndView("redirect:/index.html"), "payment.submit.payment.uuid.not.found");
        }

        ModelAndView modelAndView = new ModelAndView();
        // The redirect goes to the stored address that was just matched. Any other value was
        // rejected above.
        modelAndView.setView(new RedirectView(spReturnUrl));

        return modelAndView;
    }

    @RequestMapping(value = "/simplePaymentStatus.html", method = RequestMethod.GET)
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.spg.ui.aspect.RequestMethod
    public ModelAndView simplePaymentStatus(
            @RequestParam(required = true, value = "simplePaymentId") String simplePaymentId, HttpServletRequest request) {

        // A lookup by the simple payment identifier instead of the full paymentUUID. Both
        // parameters are required, so a missing value never reaches this code.
        logger.debug("simplePaymentId=" + simplePaymentId);

        // A value matching no transaction produces a redirect to the index page with the not.found
        // key.
        Transactions tx = transactionsDao.getTransactionBySimplePaymentId(simplePaymentId);
        if (tx == null) {
            logger.error("Не найдены платежные реквизиты с упрощенным идентификатором paymentUUID '{}'.",
                    simplePaymentId);
            throw new RequestMethodException(new ModelAndView("redirect:/index.html"),
                    "payment.submit.payment.uuid.not.found");
        }

        // Does not render a status itself. It converts the simple id into the transaction's
        // paymentUuid and redirects, so paymentStatus does the checks and display.
        return new ModelAndView("redirect:/payment-status.html", "paymentUUID", tx.getPaymentUuid());
    }

}
