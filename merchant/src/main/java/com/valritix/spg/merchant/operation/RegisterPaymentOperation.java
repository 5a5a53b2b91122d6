/*
 * Registers a payment request from a portal or broker. registerPayment stores and validates the
 * request header through storeRequest, then records the payment through storePayment, and turns
 * every outcome into a response through buildResponse, which also writes that response back onto
 * the stored request. When the check property is on, storePayment first sends a charge or catalog
 * query to the initiator's aggregator and compares the organisation details. When storeRequest has
 * marked the thread as a broker call, storePayment also forwards the payment to the recipient
 * acquirer. init must run before any request, because it builds the shared result objects, URL
 * prefixes and message-header template.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentMerchantResultType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.AddressesDao;
import com.valritix.spg.dbaccess.dao.BanksDao;
import com.valritix.spg.dbaccess.dao.BudgetIndexesDao;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.TxSupplierOrgInfosDao;
import com.valritix.spg.dbaccess.model.Accounts;
import com.valritix.spg.dbaccess.model.Addresses;
import com.valritix.spg.dbaccess.model.Banks;
import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Requests;
import com.valritix.spg.dbaccess.model.SystemProperties;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxSupplierOrgInfos;
import com.valritix.spg.merchant.service.exception.MerchantServiceException;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.RegisterPayment;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Request;
import com.valritix.spg.merchant.util.UUIDUtil;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;
import javax.xml.ws.WebServiceContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.SAXException;

import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.OrgExternalType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.gosuslugi.smev.rev120315.TypeCodeType;
import ru.mirono.gisgmp._02000000.smevgisgmpservice.RsmevUnpService;
import ru.mirono.gisgmp.xsd._116.catalog.ServiceType;
import ru.mirono.gisgmp.xsd._116.message.RequestMessageType;
import ru.mirono.gisgmp.xsd._116.messagedata.ExportCatalogResponse;
import ru.mirono.gisgmp.xsd._116.pgu_chargesresponse.ExportChargesResponseType;
import ru.mirono.xsd.organization.AccountType;
import ru.mirono.xsd.organization.BankType;
import ru.mirono.xsd.organization.OrganizationType;

/**
 * Операция регистрации платежных реквизитов.
 * При включенной процедуре проверки платежных реквизитов выполняет их сверку
 * через вызов сервиса агрегатора.
 */

@Component
public class RegisterPaymentOperation extends BaseOperation {

	private static final Logger LOGGER = LoggerFactory.getLogger(RegisterPaymentOperation.class);


    /**
     * Prebuilt results, created once in init and reused by every call. The ResultResponseType ones
     * go straight into a response. The MerchantServiceException ones are thrown, and
     * registerPayment reads their getResultResponse to build the reply.
     */
    private ResultResponseType SUCCESS;
	private ResultResponseType RESPONSE_RESULT_SYSTEM_EXCEPTION;
	private ResultResponseType RESPONSE_RESULT_ACQUIRER_SYSTEM_EXCEPTION;
	private FaultResponse FAULT_SYSTEM_EXCEPTION;
	private MerchantServiceException DUPLICATE_REQUEST_RESPONSE_RESULT;
	private MerchantServiceException PARTNER_NOT_FOUND_RESPONSE_RESULT;
	private MerchantServiceException PARTNER_NOT_PORTAL_AND_NOT_BROKER_RESPONSE_RESULT;
	private MerchantServiceException WRONG_RECIPIENT_RESPONSE_RESULT;
	private MerchantServiceException RECIPIENT_NOT_FOUND_RESPONSE_RESULT;
	private MerchantServiceException RECIPIENT_NOT_ACTIVE_RESPONSE_RESULT;
	private MerchantServiceException RECIPIENT_NOT_ACQUIRER_RESPONSE_RESULT;
	private MerchantServiceException INITIATOR_NOT_FOUND_RESPONSE_RESULT;
	private MerchantServiceException INITIATOR_NOT_ACTIVE_RESPONSE_RESULT;
	private MerchantServiceException INITIATOR_IS_NOT_AGGREGATOR_RESPONSE_RESULT;
	private MerchantServiceException SPG_NOT_ACTIVE_RESPONSE_RESULT;
	private MerchantServiceException PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
	private MerchantServiceException DUPLICATE_PAYMENT_RESPONSE_RESULT;
	private MerchantServiceException INITIATOR_REQUIRED_RESPONSE_RESULT;
	private MerchantServiceException RESPONSE_RESULT_AGGREGATOR_SYSTEM_EXCEPTION;
	private MerchantServiceException RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
	private MerchantServiceException RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
	private MerchantServiceException RESPONSE_RESULT_SUPPLIER_BILL_ID_IS_REQUIRED;

    /**
     * Prefixes read from system properties in init; the payment UUID is appended to them to form
     * the start-page and status-page links.
     */
    private String PAYMENT_START_URL;
    private String PAYMENT_STATUS_URL;

	/**
	 * SPG identity taken from the SPG partner record; it is the sender of every response and of
	 * the request forwarded to an acquirer.
	 */
	private SystemType spgSender;

	/**
	 * Loaded once at startup; storeRequest re-reads the same partner per request to check that it
	 * is still active, so this copy only supplies the key and short name.
	 */
	private Partners spgMerchant;

	@Resource
	private TransactionsDao transactionsDao;

	@Resource
	private BudgetIndexesDao budgetIndexesDao;

	@Resource
	private TxSupplierOrgInfosDao txSupplierOrgInfosDao;

	@Resource
	private SystemPropertiesDao systemPropertiesDao;

	@Resource
	private BanksDao banksDao;

	@Resource
	private AddressesDao addressesDao;

	/**
	 * Shared client whose endpoint address is overwritten before each forwarded call with the
	 * chosen acquirer's URL.
	 */
	@Autowired
	private AcquirerServiceInterface acquirerServiceClient;

	/**
	 * Shared client whose endpoint address is overwritten before each check call with the
	 * initiator's URL.
	 */
	@Resource
	private RsmevUnpService aggrServiceClient;

	// Отправитель сообщения
	private String RNIP_SENDER_IDENTIFIER;
	private String RNIP_SENDER_CODE;
	private String RNIP_SENDER_NAME;
	// Получатель сообщения
	private String RNIP_RECIPIENT_CODE;
	private String RNIP_RECIPIENT_NAME;

	private String RNIP_TYPE_CODE;
	private String RNIP_STATUS;
	private String RNIP_EXCHANGE_TYPE;
	private String RNIP_SERVICE_NAME;

	/**
	 * Template for the aggregator message header, filled in init with every field except the date;
	 * createRnipMessageType copies from it per call.
	 */
	private Holder<MessageType> rnipMessageType;

	/**
	 * Per-thread flag: storeRequest sets it when a broker sender passes validation, storePayment
	 * reads it to decide on forwarding, and registerPayment clears it in finally.
	 */
	private ThreadLocal<Boolean> isBroker = new ThreadLocal<Boolean>();

	/**
	 * Prefix given to UUIDUtil when generating the XML id of each aggregator request message.
	 */
	public static final String UNP_XSD_ID_PREFIX = "U_";

	private static final ru.mirono.gisgmp.xsd._116.messagedata.ObjectFactory MESSAGE_DATA_FACTORY =
			new ru.mirono.gisgmp.xsd._116.messagedata.ObjectFactory();

    /**
     * Runs once after injection. It reads the SPG partner, the message texts and the system
     * properties, so the partner and every property named here must exist before the component can
     * start.
     */
    @PostConstruct
	@Transactional
    public void init() {

		spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);

		spgSender = new SystemType();
		spgSender.setId(spgMerchant.getPartnersKey());
		spgSender.setShortName(spgMerchant.getShortName());

		this.SUCCESS = messagesUtil.createResponseType(this.getMessage(Common.SUCCESS));
		this.RESPONSE_RESULT_SYSTEM_EXCEPTION = messagesUtil.createResponseType(this.getMessage(RegisterPayment.SYSTEM_EXCEPTION));
		this.RESPONSE_RESULT_ACQUIRER_SYSTEM_EXCEPTION = messagesUtil.createResponseType(this.getMessage(RegisterPayment.ACQUIRER_SYSTEM_EXCEPTION));
		this.DUPLICATE_REQUEST_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.DUPLICATE_REQUEST));
		this.PARTNER_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.PARTNER_NOT_FOUND));
		this.PARTNER_NOT_PORTAL_AND_NOT_BROKER_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.PARTNER_NOT_PORTAL_AND_NOT_BROKER));
		this.WRONG_RECIPIENT_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.WRONG_RECIPIENT));
		this.RECIPIENT_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.RECIPIENT_NOT_FOUND));
		this.RECIPIENT_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.RECIPIENT_NOT_ACTIVE));
		this.RECIPIENT_NOT_ACQUIRER_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.RECIPIENT_NOT_ACQUIRER));
		this.SPG_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.SPG_NOT_ACTIVE));
		this.PARTNER_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.PARTNER_NOT_ACTIVE));
		this.INITIATOR_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.INITIATOR_NOT_FOUND));
		this.INITIATOR_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.INITIATOR_NOT_ACTIVE));
		this.INITIATOR_IS_NOT_AGGREGATOR_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.INITIATOR_IS_NOT_AGGREGATOR));
		this.DUPLICATE_PAYMENT_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.DUPLICATE_PAYMENT));
		this.INITIATOR_REQUIRED_RESPONSE_RESULT = messagesUtil.createException(this.getMessage(RegisterPayment.INITIATOR_REQUIRED));

		this.RESPONSE_RESULT_AGGREGATOR_SYSTEM_EXCEPTION = messagesUtil.createException(this.getMessage(RegisterPayment.AGGREGATOR_SYSTEM_EXCEPTION));
		this.RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED = messagesUtil.createException(this.getMessage(RegisterPayment.AGGREGATOR_CHARGE_FAILED));
		this.RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED = messagesUtil.createException(this.getMessage(RegisterPayment.AGGREGATOR_SERVICE_FAILED));
		this.RESPONSE_RESULT_SUPPLIER_BILL_ID_IS_REQUIRED = messagesUtil.createException(this.getMessage(RegisterPayment.SUPPLIER_BILL_ID_IS_REQUIRED));

		this.FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(this.getMessage(Common.FAULT_SYSTEM_EXCEPTION));

		PAYMENT_START_URL = systemPropertiesDao.getById("spg.merchant.ui.page.prefix.payment.start").getValue();
		PAYMENT_STATUS_URL = systemPropertiesDao.getById("spg.merchant.ui.page.prefix.payment.status").getValue();

		RNIP_SENDER_CODE = systemPropertiesDao.getById("spg.rnip.transfer.message.type.sender.code").getValue();
		RNIP_SENDER_NAME = systemPropertiesDao.getById("spg.rnip.transfer.message.type.sender.name").getValue();

		RNIP_RECIPIENT_CODE = systemPropertiesDao.getById("spg.rnip.transfer.message.type.recipient.code").getValue();
		RNIP_RECIPIENT_NAME = systemPropertiesDao.getById("spg.rnip.transfer.message.type.recipient.name").getValue();

		RNIP_TYPE_CODE = systemPropertiesDao.getById("spg.rnip.transfer.message.type.type.code").getValue();
		RNIP_STATUS = systemPropertiesDao.getById("spg.rnip.transfer.message.type.status").getValue();
		RNIP_EXCHANGE_TYPE = systemPropertiesDao.getById("spg.rnip.transfer.message.type.exchange.type").getValue();

		RNIP_SENDER_IDENTIFIER = systemPropertiesDao.getById("spg.rnip.import.sender.identifier").getValue();
		RNIP_SERVICE_NAME = systemPropertiesDao.getById("spg.rnip.transfer.message.type.service.name").getValue();

		//Все поля message type, кроме date, будем заполнять при старте системы
		MessageType messageTypeRequest = new MessageType();

		//settings message type
		OrgExternalType rnipSender = new OrgExternalType();
		rnipSender.setCode(RNIP_SENDER_CODE);
		rnipSender.setName(RNIP_SENDER_NAME);
		messageTypeRequest.setSender(rnipSender);

		OrgExternalType rnipRecipient = new OrgExternalType();
		rnipRecipient.setCode(RNIP_RECIPIENT_CODE);
		rnipRecipient.setName(RNIP_RECIPIENT_NAME);
		messageTypeRequest.setRecipient(rnipRecipient);

		// The type code and status are stored as text and converted to the schema enums here, so
		// the property values must be valid enum values.
		messageTypeRequest.setTypeCode(TypeCodeType.fromValue(RNIP_TYPE_CODE));
		messageTypeRequest.setStatus(StatusType.fromValue(RNIP_STATUS));
		messageTypeRequest.setExchangeType(RNIP_EXCHANGE_TYPE);
		messageTypeRequest.setServiceName(RNIP_SERVICE_NAME);

		// Kept in a holder only as a template; per-call headers are built from it and never sent
		// as this object.
		rnipMessageType = new Holder<MessageType>(messageTypeRequest);
    }

    /**
     * Entry point. The inner try maps business failures into a normal response, which is also
     * stored with the request. The outer try handles failures that happen while that response is
     * being built, and reports them as a SOAP fault.
     */
    @Transactional
	public RegisterPaymentMerchantResponseType registerPayment(RegisterPaymentRequestType request, WebServiceContext context) throws FaultResponse {

		Requests requests = null;

		RegisterPaymentMerchantResponseType response = null;

		try {

			HeaderRequestType requestHeader = request.getRequestHeader();
			try {

				// Raw incoming message text, read from the message context under a name set
				// outside this class; it is stored as-is on the Requests record.
				String requestString = (String) context.getMessageContext().get(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME);

					// Сохраняем запрос
				requests = this.storeRequest(requestHeader, requestString);
					// Сохраняем платеж
				response = this.storePayment(request, requests);

			} catch (MerchantServiceException me) {

				LOGGER.error(me.getMessage(), me);

				// Result codes are text, so the numeric DUPLICATE_PAYMENT code is compared in
				// string form. Only this failure gets payment links, built from the payment UUID
				// in the request, because that payment already exists.
				if (String.valueOf(RegisterPayment.DUPLICATE_PAYMENT).equals(me.getResultResponse().getResultCode())) {
					// при дублировании платежа возвращаем ответ, содержащий ссылки на платеж
					response = this.buildResponse(requestHeader, requests, me.getResultResponse(), request.getPaymentDetails().getPaymentUUID());
				} else {
					// If storeRequest itself failed, requests is still null, so buildResponse
					// returns the reply without persisting it.
					response = this.buildResponse(requestHeader, requests, me.getResultResponse());
				}

			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);

				response = this.buildResponse(requestHeader,requests, RESPONSE_RESULT_SYSTEM_EXCEPTION);
			} finally {
				// Cleared on every exit path so a reused pool thread never carries a broker mark
				// into another request.
				resetBroker();
			}
		} catch (Exception ex) {
			// Reached when the request header access or a buildResponse call inside the handlers
			// fails. Examples are a serialisation error or a non-numeric result code in parseInt;
			// these are replaced by the prebuilt system fault.
			if (ex instanceof FaultResponse)
				throw (FaultResponse) ex;

			LOGGER.error(ex.getMessage(), ex);
			throw FAULT_SYSTEM_EXCEPTION;
		} finally {
			resetBroker();
		}
		return response;

    }


	/**
	 * Checks for a duplicate payment, maps the payment details onto a new transaction, optionally
	 * verifies them with the aggregator, and saves the transaction with its child records. It then
	 * optionally forwards the payment to an acquirer and builds the success response with links.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
	private RegisterPaymentMerchantResponseType storePayment(RegisterPaymentRequestType request, Requests requests) throws MerchantServiceException, FaultResponse, JAXBException, IOException, ParserConfigurationException, SAXException {

		PaymentDetails paymentDetails = request.getPaymentDetails();
		String paymentUUID = paymentDetails.getPaymentUUID();

		// The payment UUID is the transaction key, so an existing row means the same payment was
		// registered before; registerPayment answers that case with links to the existing payment.
		if (transactionsDao.getById(paymentUUID) != null) {

			LOGGER.error("Платежные реквизиты уже зарегистрированы в системе. '{}'", paymentUUID);
			throw DUPLICATE_PAYMENT_RESPONSE_RESULT;
		}

		// Маппим данные запроса
		Transactions transactions = new Transactions();

		Headers txHeader = requests.getHeaders();
		transactions.setHeaders(txHeader);

		// One timestamp is used for both insert and status dates, so a newly registered
		// transaction shows no gap between them.
		Date insertDate = new Date();
		transactions.setInsertDate(insertDate);
		transactions.setStatusDate(insertDate);
		transactions.setRegisterStatus();
		String returnURL = request.getReturnURL();
		transactions.setSpReturnUrl(returnURL);

		mapper.map(paymentDetails, transactions);

		transactions.assignTransactions();

		//если включено использование процедуры проверки платежных реквизитов
		boolean checkPaymentOn = Boolean.valueOf(systemPropertiesDao.getById("spg.rnip.check.payment.on").getValue());
		if (checkPaymentOn) {

			//проверка наличия обязательных параметров
			String supplierBillId = paymentDetails.getSupplierBillID();
			// StringUtils.isEmpty treats both null and "" as missing; the check cannot choose a
			// query kind without an identifier.
			if (StringUtils.isEmpty(supplierBillId)) {
				LOGGER.error("Не передан обязательный элемент paymentDetails/supplierBillID при использовании процедуры проверки платежных реквизитов.");
				throw RESPONSE_RESULT_SUPPLIER_BILL_ID_IS_REQUIRED;
			}

			boolean isService = false;
			// Either of the two four-letter prefixes marks a service catalog code and sends a
			// CATALOG query. Any other value, such as "X123", is treated as a charge identifier
			// and sent as a CHARGE query.
			if (StringUtils.startsWith(supplierBillId, "AAAA") || StringUtils.startsWith(supplierBillId, "АААА")) {
				//первые четыре символа - AAAA или АААА?
				//тогда это услуга
				isService = true;
			}

			// данные запроса к сервису агрегатора
			MessageDataType messageData = new MessageDataType();
			AppDataType appData = new AppDataType();
			messageData.setAppData(appData);

			//структура самого запроса
			RequestMessageType requestMessage = createEmptyRequestMessage();

			ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest dataRequest =
					new ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest();
			ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest.Filter filter =
					new ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest.Filter();
			dataRequest.setFilter(filter);
			ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest.Filter.Conditions condition =
					new ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest.Filter.Conditions();
			filter.setConditions(condition);

			// A catalog query filters by the code, while a charge query puts the identifier into
			// the list of supplier bill ids; the response type checked below must match this kind.
			if (isService) {
				dataRequest.setKind("CATALOG");
				condition.setCode(supplierBillId);
			} else {
				//charge
				dataRequest.setKind("CHARGE");

				ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest.Filter.Conditions.ChargesIdentifiers chargesIdents =
						new ru.mirono.gisgmp.xsd._116.pgu_datarequest.DataRequest.Filter.Conditions.ChargesIdentifiers();
				condition.setChargesIdentifiers(chargesIdents);
				chargesIdents.getSupplierBillID().add(supplierBillId);
			}

			requestMessage.setRequestMessageData(
					MESSAGE_DATA_FACTORY.createExportRequest(dataRequest)
			);

			appData.setRequestMessage(requestMessage);

			// Only the date changes per call. Every other field is copied from the header fixed
			// once in init; the holder is new per call, as the aggregator's answer overwrites it.
			Holder<MessageType> messageTypeHolder = createRnipMessageType();
			messageTypeHolder.value.setDate(DateUtils.toXMLCalendar(new Date()));

			Holder<MessageDataType> messageDataTypeHolder = new Holder<MessageDataType>(messageData);

			//Находим инициатора - нужен его УРЛ
			Partners initiator = partnersDao.getById(request.getRequestHeader().getInitiator().getId());

			((BindingProvider) aggrServiceClient).getRequestContext().put(
					BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
					initiator.getServiceEndpointUrl());

			// в ответ, который прилетит назад, в это же поле - возвратится body (requestMessageData)
			// respond-а, в зависимости от запроса (CHARGE/CATALOG) будет лежать ExportChargesResponseType или ExportCatalogResponse

			try {
				// вызываем сервис агрегатора
				aggrServiceClient.gisgmpTransferMsg(messageTypeHolder, messageDataTypeHolder);
			} catch (Exception ex) {
				LOGGER.error("Ошибка вызова сервиса агрегатора '{}'", initiator.getServiceEndpointUrl());
				LOGGER.error("Ошибка вызова сервиса агрегатора", ex);
				throw RESPONSE_RESULT_AGGREGATOR_SYSTEM_EXCEPTION;
			}

			// The portal's own organisation, account and bank details from the request, compared
			// field by field with the aggregator's data below.
			OrganizationType spgOrg = paymentDetails.getSupplierOrgInfo();
			AccountType spgAccount = spgOrg.getAccount();
			BankType spgBank = spgAccount.getBank();

			// Read from the same holder that was sent, because the call replaced its content with
			// the response.
			JAXBElement exportDataResponse = messageDataTypeHolder.value.getAppData().getResponseMessage().getResponseMessageData();

			// Anything other than a charge or catalog export response, including no response
			// element at all, counts as an aggregator system error rather than a failed check.
			if (exportDataResponse == null ||
					!(
							exportDataResponse.getValue() instanceof ExportChargesResponseType ||
									exportDataResponse.getValue() instanceof ExportCatalogResponse
					)
					) {
				LOGGER.error("Ошибка вызова сервиса агрегатора '{}', ExportChargesResponseType или ExportCatalogResponse - пусто.", initiator.getServiceEndpointUrl());
				throw RESPONSE_RESULT_AGGREGATOR_SYSTEM_EXCEPTION;
			}

			// The response type must match the kind that was asked for; for example, a catalog
			// response to a CHARGE query is rejected as a system error.
			if (!isService) {
				if (!(exportDataResponse.getValue() instanceof ExportChargesResponseType)) {
					LOGGER.error("Ошибка вызова сервиса агрегатора '{}', тип ответа не ExportChargesResponse.", initiator.getServiceEndpointUrl());
					throw RESPONSE_RESULT_AGGREGATOR_SYSTEM_EXCEPTION;
				}
				//charge
				ExportChargesResponseType chargeResponse = (ExportChargesResponseType) exportDataResponse.getValue();
				ExportChargesResponseType.Charges chargesJaxb = chargeResponse.getCharges();

				// Exactly one charge is required. With zero there is nothing to compare, and with
				// two or more (for example two charges under one identifier) the right one cannot
				// be chosen, so both cases fail the charge check.
				if (chargesJaxb == null || chargesJaxb.getChargeInfo().isEmpty()) {
					LOGGER.error("Начисление не найдено, сервис агрегатора '{}', идентификатор начисления '{}'.", initiator.getServiceEndpointUrl(), supplierBillId);
					throw RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
				}

				List<ExportChargesResponseType.Charges.ChargeInfo> charges = chargesJaxb.getChargeInfo();
				if (charges.size() > 1) {
					LOGGER.debug("Полученно '{}' начислений по идентификатору '{}', невозможно определить начисление для сравнения реквизитов.", charges.size(), supplierBillId);
					throw RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
				}

				// Each charge arrives as UTF-8 encoded XML bytes, which are decoded and then
				// unmarshalled into a ChargeType for comparison.
				byte[] chargeDataByteArray = chargesJaxb.getChargeInfo().get(0).getChargeData();
				String chargeData = new String(chargeDataByteArray, "UTF-8");

				LOGGER.debug("Полученное начисление '{}'.", chargeData);

				//сверяем реквизиты портала с реквизитами начисления агрегатора
				ru.mirono.gisgmp.xsd._116.charge.ChargeType charge =
						jaxbUtil.stringToJaxbObject(
								chargeData, ru.mirono.gisgmp.xsd._116.charge.ChargeType.class
						);

				ru.mirono.gisgmp.xsd._116.organization.OrganizationType aggrOrg = charge.getSupplierOrgInfo();
				ru.mirono.gisgmp.xsd._116.organization.AccountType aggrAccount = aggrOrg.getAccount();
				ru.mirono.gisgmp.xsd._116.organization.BankType aggrBank = aggrAccount.getBank();

				// INN, KPP, account number and bank BIK are compared in that order, and the first
				// mismatch stops the check with the charge-failed result.
				if (!spgOrg.getINN().equals(aggrOrg.getINN())) {
					LOGGER.error("Не пройдена проверка реквизитов по ИНН, ИНН от портала '{}', ИНН от агрегатора '{}'.", spgOrg.getINN(), aggrOrg.getINN());
					throw RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
				}

				if (!spgOrg.getKPP().equals(aggrOrg.getKPP())) {
					LOGGER.error("Не пройдена проверка реквизитов по КПП, КПП от портала '{}', КПП от агрегатора '{}'.", spgOrg.getKPP(), aggrOrg.getKPP());
					throw RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
				}

				if (!spgAccount.getAccount().equals(aggrAccount.getAccountNumber())) {
					LOGGER.error("Не пройдена проверка реквизитов по номеру счета, счет от портала '{}', счет от агрегатора '{}'.", spgAccount.getAccount(), aggrAccount.getAccountNumber());
					throw RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
				}

				if (!spgBank.getBIK().equals(aggrBank.getBIK())) {
					LOGGER.error("Не пройдена проверка реквизитов по БИК банка, БИК банка от портала '{}', БИК банка от агрегатора '{}'.", spgBank.getBIK(), aggrBank.getBIK());
					throw RESPONSE_RESULT_AGGREGATOR_CHARGE_FAILED;
				}

			} else {

				//service

				if (!(exportDataResponse.getValue() instanceof ExportCatalogResponse)) {
					LOGGER.error("Ошибка вызова сервиса агрегатора '{}', тип ответа не ExportCatalogResponse.", initiator.getServiceEndpointUrl());
					throw RESPONSE_RESULT_AGGREGATOR_SYSTEM_EXCEPTION;
				}

				ExportCatalogResponse servicesResponse = (ExportCatalogResponse) exportDataResponse.getValue();
				// As with charges, exactly one catalog service must match the code; none or
				// several fail the service check.
				List<ServiceType> services = servicesResponse.getCatalog().getService();

				if (services == null || services.isEmpty()) {
					LOGGER.error("Услуга не найдена, сервис агрегатора '{}', идентификатор услуги '{}'.", initiator.getServiceEndpointUrl(), supplierBillId);
					throw RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
				}

				if (services.size() > 1) {
					LOGGER.debug("Полученно '{}' услуг по идентификатору '{}', невозможно определить услугу для сравнения реквизитов.", services.size(), supplierBillId);
					throw RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
				}

				ServiceType service = services.get(0);
				ru.mirono.gisgmp.xsd._116.organization.PayeeType aggrOrg = service.getPayee();
				// Only the first account listed for the payee is compared, so a payee whose
				// matching account is listed later fails the check.
				ru.mirono.gisgmp.xsd._116.organization.AccountCatalogType aggrAccount = aggrOrg.getAccounts().getAccount().get(0);
				ru.mirono.gisgmp.xsd._116.organization.BankType aggrBank = aggrAccount.getBank();

				// The same four fields as for a charge are compared, but a mismatch gives the
				// service-failed result.
				if (!spgOrg.getINN().equals(aggrOrg.getINN())) {
					LOGGER.error("Не пройдена проверка реквизитов по ИНН, ИНН от портала '{}', ИНН от агрегатора '{}'.", spgOrg.getINN(), aggrOrg.getINN());
					throw RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
				}

				if (!spgOrg.getKPP().equals(aggrOrg.getKPP())) {
					LOGGER.error("Не пройдена проверка реквизитов по КПП, КПП от портала '{}', КПП от агрегатора '{}'.", spgOrg.getKPP(), aggrOrg.getKPP());
					throw RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
				}

				if (!spgAccount.getAccount().equals(aggrAccount.getAccount())) {
					LOGGER.error("Не пройдена проверка реквизитов по номеру счета, счет от портала '{}', счет от агрегатора '{}'.", spgAccount.getAccount(), aggrAccount.getAccount());
					throw RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
				}

				if (!spgBank.getBIK().equals(aggrBank.getBIK())) {
					LOGGER.error("Не пройдена проверка реквизитов по БИК банка, БИК банка от портала '{}', БИК банка от агрегатора '{}'.", spgBank.getBIK(), aggrBank.getBIK());
					throw RESPONSE_RESULT_AGGREGATOR_SERVICE_FAILED;
				}

				// After a successful service check, the stored transaction gets "0" as its
				// supplier bill id instead of the catalog code; charge payments keep their
				// identifier.
				transactions.setSupplierBillId("0");
			}
		}

		// Child records are saved before the records that refer to them. Budget indexes go first,
		// then each bank's address before the bank, then the organisation info, and the
		// transaction last.
		if (transactions.getBudgetIndexes() != null)
			budgetIndexesDao.save(transactions.getBudgetIndexes());

		TxSupplierOrgInfos supplierOrgInfos = transactions.getTxSupplierOrgInfos();
		if (!supplierOrgInfos.getAccountses().isEmpty()) {

			for (Accounts account : supplierOrgInfos.getAccountses()) {
				Banks banks = account.getBanks();
				banks.assignParentEntity();

				Addresses addresses = banks.getAddresses();
				if (addresses != null) {
					addresses.assignParentEntity();
					addressesDao.save(addresses);
				}

				banksDao.save(banks);
			}

		}

		txSupplierOrgInfosDao.save(supplierOrgInfos);

		// The transaction is saved before any acquirer call, so a later forwarding failure still
		// leaves the payment registered.
		transactionsDao.save(transactions);

		RegisterPaymentAcquirerResponseType brokerResponse = null;
		// Starts as success and is downgraded only when the acquirer call fails unexpectedly; a
		// failed check never reaches this point.
		ResultResponseType resultResponse = SUCCESS;

		try {
			//После подготовки читаем данные о поставщике платежных сервисов для вызова сервиса сбора оплаты
			if (isBroker()) {
				Partners acquirer = partnersDao.getById(transactions.getHeaders().getPartnersByRecipientId().getPartnersKey());
				if (acquirer != null && acquirer.isActive() && !org.apache.commons.lang.StringUtils.isEmpty(acquirer.getServiceEndpointUrl())) {
					RegisterPaymentRequestType brokerRequest = new RegisterPaymentRequestType();

					// A new header is built for the forwarded request, with a fresh request UUID
					// and SPG as the sender. Only the recipient is copied from the incoming
					// header.
					HeaderRequestType requestHeader = new HeaderRequestType();
					//Подменяем отпровителя на СПГ
					requestHeader.setSender(spgSender);
					requestHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
					requestHeader.setRequestUUID(UUID.randomUUID().toString());
					requestHeader.setRecipient(request.getRequestHeader().getRecipient());
					brokerRequest.setRequestHeader(requestHeader);

					//Убираем подпись, если она была передана
					paymentDetails.setSignature(null);
					brokerRequest.setPaymentDetails(paymentDetails);
					brokerRequest.setReturnURL(returnURL);

					((BindingProvider) acquirerServiceClient).getRequestContext().put(
							BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
							acquirer.getServiceEndpointUrl());

					brokerResponse = acquirerServiceClient.registerPayment(brokerRequest);
				}
			}
		} catch (com.valritix.schemas.spg.acquirer.service.v1.FaultResponse faultResponse) {
			//Если возникнет fault, то просто оборачиваем его
			throw new FaultResponse(faultResponse.getMessage(), faultResponse.getFaultInfo(), faultResponse.getCause());
		} catch (Exception ex) {
			//Если возникнет не управляемая ошибка...
			LOGGER.error("Ошибка вызова сервиса ПСС", ex);
			resultResponse = RESPONSE_RESULT_ACQUIRER_SYSTEM_EXCEPTION;
		}

		// формируем ответ
		RegisterPaymentMerchantResponseType response = this.buildResponse(request.getRequestHeader(),requests, resultResponse);
		// The status link is the prefix plus the payment UUID; for example, prefix "S/" and UUID
		// "p1" give "S/p1".
		response.getResponseResult()
                .setPaymentStatusFormURL(PAYMENT_STATUS_URL + transactions.getPaymentUuid());
		// When the acquirer answered, its result replaces the SUCCESS result and its form URL
		// replaces the local start-page link.
		if (brokerResponse != null) {
			RegisterPaymentMerchantResultType resultMerchant = response.getResponseResult();
			resultMerchant.setResult(brokerResponse.getResponseResult().getResult());
			resultMerchant.setFormURL(brokerResponse.getResponseResult().getFormURL());
		} else {
			response.getResponseResult()
                .setFormURL(PAYMENT_START_URL + transactions.getPaymentUuid());
		}

		return response;
	}

	/**
	 * Builds a fresh header for each call by copying the six template fields and leaving the date
	 * unset. The sender and recipient objects are passed by reference, so they are shared with the
	 * template.
	 */
	private Holder<MessageType> createRnipMessageType() {
		MessageType header = new MessageType();
		header.setSender(rnipMessageType.value.getSender());
		header.setRecipient(rnipMessageType.value.getRecipient());
		header.setTypeCode(rnipMessageType.value.getTypeCode());
		header.setStatus(rnipMessageType.value.getStatus());
		header.setExchangeType(rnipMessageType.value.getExchangeType());
		header.setServiceName(rnipMessageType.value.getServiceName());
		return new Holder<MessageType>(header);
	}

	/**
	 * Fills the fields every aggregator request message needs and leaves the message data empty
	 * for the caller to set.
	 */
	public RequestMessageType createEmptyRequestMessage() {

		RequestMessageType requestMessage
				= new RequestMessageType();

		requestMessage.setTimestamp(DateUtils.toXMLCalendar(new Date()));
		requestMessage.setSenderIdentifier(RNIP_SENDER_IDENTIFIER);
		requestMessage.setId(UUIDUtil.generateXmlID(UNP_XSD_ID_PREFIX));

		return requestMessage;
	}

	/**
	 * Validates the header and saves the request with its Headers record. The checks run in a
	 * fixed order: duplicate request UUID, sender existence, sender role, sender activity,
	 * recipient by role, initiator, and initiator required when the check is on.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
	private Requests storeRequest(HeaderRequestType requestHeader, String stringRequest) throws MerchantServiceException {
		//Проверяем наличие запроса в  базе данных
		String requestUUID = requestHeader.getRequestUUID();
		// A request UUID already stored means this exact request was processed before; it is
		// rejected before any other check.
		Requests requests = requestsDao.getById(requestUUID);
		if( requests != null ){
			LOGGER.error("Дублирующий запрос - запрос с идентификатором requestUUID='{}' уже был обработан системой.", requestUUID);
			throw DUPLICATE_REQUEST_RESPONSE_RESULT;
		}
		//Проверяем отправителя
		String senderId = requestHeader.getSender().getId();
		Partners sender = partnersDao.getById( senderId );
		if( sender == null ){
			LOGGER.error("Незарегистрированный отправитель запроса. ('{}')", senderId);
			throw PARTNER_NOT_FOUND_RESPONSE_RESULT;
		}
		// A sender must be a portal or a broker. A partner that is both follows the portal branch
		// below and is never marked as a broker.
		if( !sender.isPortal() && !sender.isBroker()){
			LOGGER.error("Отправитель запроса '{}' не является порталом предоставления услуг и не платежным брокером", senderId);
			throw PARTNER_NOT_PORTAL_AND_NOT_BROKER_RESPONSE_RESULT;
		}
		if (sender.isActive() == false) {
			LOGGER.error("Отправитель запроса заблокирован.");
			throw PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
		}
		// Проверяем получателя
		String recipientId = requestHeader.getRecipient().getId();
		// A portal may only address SPG, and only while the SPG partner, read anew for each
		// request, is active.
		if( sender.isPortal() ){
			if( !Partners.SPG_MERCHANT.equals(recipientId) ){
				LOGGER.error("Получателем запроса может быть только ЕПШ. Получатель - '{}'", recipientId);
				throw WRONG_RECIPIENT_RESPONSE_RESULT;
			}
			if (partnersDao.getById(Partners.SPG_MERCHANT).isActive() == false) {
				LOGGER.error("ЕПШ временно недоступен");
				throw SPG_NOT_ACTIVE_RESPONSE_RESULT;
			}
		} else if( sender.isBroker() ){
			// Брокер может оправлять запрос только в ПСС
			Partners recipient = partnersDao.getById(recipientId);
			if (recipient == null) {
				LOGGER.error("Получатель запроса '{}' не найден", recipientId);
				throw RECIPIENT_NOT_FOUND_RESPONSE_RESULT;
			}
			if (recipient.isAcquirer() == false) {
				LOGGER.error("Получатель запроса '{}' не является поставщиком платежных сервисов", recipientId);
				throw RECIPIENT_NOT_ACQUIRER_RESPONSE_RESULT;
			}
			if (recipient.isActive() == false) {
				LOGGER.error("Получатель запроса '{}' заблокирован", recipientId);
				throw RECIPIENT_NOT_ACTIVE_RESPONSE_RESULT;
			}
			//Помечаем, что запрос пришел от платежного брокера
			setIsBroker();
		}
		//Проверяем инициатора
		String initiatorId = null;
		// An initiator element with an empty id is treated as absent. A given id must name an
		// existing, active aggregator.
		if ( requestHeader.getInitiator() != null && !org.apache.commons.lang.StringUtils.isEmpty(requestHeader.getInitiator().getId())) {
			initiatorId = requestHeader.getInitiator().getId();
			Partners initiator = partnersDao.getById(initiatorId);
			if (initiator == null) {
				LOGGER.error("Инициатор запроса не найден. Иентификатор инициатора - '{}'", initiatorId);
				throw INITIATOR_NOT_FOUND_RESPONSE_RESULT;
			}
			if( !initiator.isAggregator() ){
				LOGGER.error("Инициатор запроса {} не является агрегатором начислений и предложений услуг", initiatorId);
				throw INITIATOR_IS_NOT_AGGREGATOR_RESPONSE_RESULT;
			}
			if( !initiator.isActive() ) {
				LOGGER.error("Инициатор запроса заблокирован");
				throw INITIATOR_NOT_ACTIVE_RESPONSE_RESULT;
			}
		}

		//если включено использование процедуры проверки платежных реквизитов
		boolean checkPaymentOn = Boolean.valueOf(systemPropertiesDao.getById("spg.rnip.check.payment.on").getValue());
		// Read separately from storePayment's read of the same property. With the check on, a
		// missing initiator is rejected here, because the check needs the initiator's endpoint.
		if (checkPaymentOn) {
			if (initiatorId == null) {
				//если инициатор не передан, то ошибка
				LOGGER.error("Инициатор запроса обязателен в случае, если включено использование процедуры проверки платежных реквизитов.");
				throw INITIATOR_REQUIRED_RESPONSE_RESULT;
			}
		}

		//Создаем запрос
		requests = new Requests();
		requests.setInsertDate(new Date());
		requests.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
		requests.setRequest(stringRequest);
		requests.setRequestsKey(requestUUID);
		requests.makeRegisterPayment();

		// The Headers and Requests records reference each other, and the partners are set as new
		// objects built from their ids alone, not loaded records.
		Headers headers = new Headers();
		headers.setInsertDate(new Date());
		headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
		headers.setGuid(requestUUID);
		headers.setPartnersByRecipientId(new Partners(recipientId));
		headers.setPartnersBySenderId(new Partners(senderId));
		if( initiatorId != null ){
			headers.setPartnersByInitiatorId(new Partners(initiatorId));
		}
		headers.setRequests(requests);
		requests.setHeaders(headers);

		// The request is saved before its headers; buildResponse later updates this same record
		// with the response.
		requestsDao.save(requests);
		headersDao.save(headers);

		return requests;
	}

	/**
	 * Builds a response that echoes the request header and answers the original sender with SPG as
	 * the new sender. When a stored request exists, the response is serialised onto it and the
	 * numeric result code is recorded.
	 */
	private RegisterPaymentMerchantResponseType buildResponse(HeaderRequestType requestHeader, Requests requests, ResultResponseType result) throws  JAXBException, IOException  {
		// Формирование ответа
		RegisterPaymentMerchantResponseType response = new RegisterPaymentMerchantResponseType();

		response.setRequestHeader(requestHeader);

		HeaderResponseType responseHeader = new HeaderResponseType();
		responseHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
		responseHeader.setResponseUUID(UUID.randomUUID().toString());
		responseHeader.setRecipient(requestHeader.getSender());
		responseHeader.setSender(spgSender);
		response.setResponseHeader( responseHeader );

		RegisterPaymentMerchantResultType responseResult = new RegisterPaymentMerchantResultType();
		responseResult.setResult(result);
		response.setResponseResult(responseResult);

		if( requests != null ) {
			requests.setResponse( jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createRegisterPaymentResponse(response)));
			// The result code must be numeric text, because parseInt throws on anything else.
			requests.setMessageCode( Integer.parseInt(result.getResultCode()) );
			requestsDao.update(requests);
		}
		return response;
	}

	/**
	 * Adds the start-page and status-page links for the given payment id; it is used when the
	 * payment already exists.
	 */
	private RegisterPaymentMerchantResponseType buildResponse(HeaderRequestType requestHeader, Requests requests, ResultResponseType result, String paymentId) throws  JAXBException, IOException  {
		RegisterPaymentMerchantResponseType response = buildResponse(requestHeader, requests, result);
		response.getResponseResult()
				.setFormURL(PAYMENT_START_URL + paymentId);
		response.getResponseResult()
				.setPaymentStatusFormURL(PAYMENT_STATUS_URL + paymentId);
		return response;
	}

	private void setIsBroker(){
		this.isBroker.set(true);
	}

	private boolean isBroker(){
		return Boolean.TRUE.equals(this.isBroker.get());
	}

	/**
	 * Sets the flag to false rather than removing it; isBroker treats false and unset alike.
	 */
	private void resetBroker(){
		//Помечаем, что не имеем дело с брокером (могли не корректно отработать ранее из-за исключения)
		this.isBroker.set(false);
	}
}
