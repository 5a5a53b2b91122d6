/*
 * Handles a merchant service call that asks for undelivered payment-status notifications. It
 * checks the request header, records the request and its header, and registers a pending lookup
 * for the requested status codes. It then answers with a result code. getDeadPayments drives the
 * flow and calls storeRequest and then storeUndeliveredRequest through the self proxy, so each
 * write commits before the response is built and saved onto the request record. Validation
 * failures are prebuilt exceptions whose result is returned in a normal response rather than as a
 * fault. init must run first, because every request shares the result objects and the sender
 * identity it builds.
 */
package com.valritix.spg.merchant.operation;

import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsRequestType;
import com.valritix.schemas.spg.merchant.service.payment.status.v1.GetDeadPaymentsResponseType;
import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.service.common.v1.DeadPaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.HeaderResponseType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.UndelRequestTxStatusesDao;
import com.valritix.spg.dbaccess.dao.UndeliveredRequestsDao;
import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Requests;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.dbaccess.model.UndelRequestTxStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequestStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequests;
import com.valritix.spg.merchant.service.exception.MerchantServiceException;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.Common;
import com.valritix.spg.merchant.util.MerchantServiceMessagesConstants.GetDeadPayments;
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
 * Операция получения недоставленных уведомлений о статусе платежа
 */
@Component
public class GetDeadPaymentsOperation extends BaseOperation  {
	
	private final static Logger  LOGGER = LoggerFactory.getLogger(GetDeadPaymentsOperation.class);
	
	/**
	 * Built once in init and handed to every response as the same instance, so no request may
	 * modify them.
	 */
	private ResultResponseType   SUCCESS;
	private ResultResponseType   RESPONSE_RESULT_SYSTEM_EXCEPTION; 
	private FaultResponse FAULT_SYSTEM_EXCEPTION; 

	/**
	 * One instance per failure kind, thrown again on every matching request; getDeadPayments
	 * catches it and puts its getResultResponse() into the reply.
	 */
	private MerchantServiceException DUPLICATE_REQUEST_RESPONSE_RESULT;
	private MerchantServiceException PARTNER_NOT_FOUND_RESPONSE_RESULT;
	private MerchantServiceException PARTNER_NOT_PORTAL_RESPONSE_RESULT;
	private MerchantServiceException WRONG_RECIPIENT_RESPONSE_RESULT;
	private MerchantServiceException INITIATOR_NOT_FOUND_RESPONSE_RESULT;
	private MerchantServiceException SPG_NOT_ACTIVE_RESPONSE_RESULT;
	private MerchantServiceException PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
	private MerchantServiceException REQUEST_IS_ALREADY_EXIST;
	
	/**
	 * spgSender is the identity placed as sender in every response header; spgMerchant is read
	 * only at startup to build it, while storeRequest reads the gateway's active flag again for
	 * each request.
	 */
	private SystemType spgSender;
	private Partners   spgMerchant;
	
	/** This bean through its proxy, so that its REQUIRES_NEW methods run in transactions of their own. */
	@Resource
	private GetDeadPaymentsOperation self;

	@Resource 
	private TransactionsDao transactionsDao;
	@Resource
	private UndeliveredRequestsDao undeliveredRequestsDao;
	@Resource
	private UndelRequestTxStatusesDao undelRequestTxStatusesDao;

	@Transactional
	@PostConstruct
	public void init() {
		// The gateway partner row is read here, and its key and short name are copied into
		// spgSender, so the row has to exist when the bean starts.
		spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
		spgSender = new SystemType();
		spgSender.setId(spgMerchant.getPartnersKey());
		spgSender.setShortName(spgMerchant.getShortName());
		SUCCESS = messagesUtil.createResponseType(getMessage(Common.SUCCESS));
		RESPONSE_RESULT_SYSTEM_EXCEPTION = messagesUtil.createResponseType(getMessage(GetDeadPayments.SYSTEM_EXCEPTION));
		DUPLICATE_REQUEST_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.DUPLICATE_REQUEST));
		PARTNER_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.PARTNER_NOT_FOUND));
		PARTNER_NOT_PORTAL_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.PARTNER_NOT_PORTAL));
		WRONG_RECIPIENT_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.WRONG_RECIPIENT));
		SPG_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.SPG_NOT_ACTIVE));
		PARTNER_NOT_ACTIVE_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.PARTNER_NOT_ACTIVE));
		INITIATOR_NOT_FOUND_RESPONSE_RESULT = messagesUtil.createException(getMessage(GetDeadPayments.INITIATOR_NOT_FOUND));
		REQUEST_IS_ALREADY_EXIST = messagesUtil.createException(getMessage(GetDeadPayments.REQUEST_IS_ALREADY_EXIST));
		FAULT_SYSTEM_EXCEPTION = messagesUtil.createFault(getMessage(Common.FAULT_SYSTEM_EXCEPTION));
	}
	
	/**
	 * The inner catches turn every processing error into a normal response carrying a result code.
	 * The outer catch is reached only if reading the header or building the response inside a
	 * catch fails, and the caller then receives the shared fault.
	 */
	@Transactional
	public GetDeadPaymentsResponseType getDeadPayments( 
    		GetDeadPaymentsRequestType request, 
    		WebServiceContext context ) throws FaultResponse {
		GetDeadPaymentsResponseType   response = null;
		try {
			Requests requests = null;
			HeaderRequestType requestHeader = request.getRequestHeader();
			try {
				// The raw message text is taken from the message context under this key and saved
				// with the request record.
				String stringRequest = (String)context.getMessageContext().get(Request.REQUEST_MESSAGE_CONTEXT_PARAM_NAME);
				// storeRequest commits in its own transaction, so if storeUndeliveredRequest later
				// throws, the request row stays behind and a resend with the same requestUUID is
				// refused as a duplicate.
				requests = self.storeRequest( requestHeader, stringRequest );
				self.storeUndeliveredRequest(requests, request.getDeadPaymentsParameters().getStatuses());
				// A non-null requests lets buildResponse save the result code; the serialized
				// response text is then added only on this success path.
				response = buildResponse( requestHeader,  requests, SUCCESS );
				requests.setResponse( jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createGetDeadPaymentsResponse( response ) ) );
				requests.setUpdateDate(new Date());
				requestsDao.update( requests );
			} catch ( MerchantServiceException me ) {
				LOGGER.error( me.getMessage(), me );
				// For example, with a duplicate UUID storeRequest throws, requests stays null, and
				// the reply carries the duplicate result while nothing is written to the database.
				response = buildResponse( requestHeader, requests, me.getResultResponse() );
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				// If this follows a committed storeRequest, requests is non-null, so the
				// system-error code is recorded on the stored request but no response text is
				// saved.
				response = buildResponse( requestHeader, requests, RESPONSE_RESULT_SYSTEM_EXCEPTION );
			}
		}catch (Exception ex) {
			if ( ex instanceof FaultResponse) {
				throw (FaultResponse)ex;
			} else {
				//Обработка стандартных исключений и исключений в БД
				LOGGER.error(ex.getMessage(), ex);
		        // Any failure that is not a FaultResponse is logged and replaced by the shared
		        // system fault.
		        throw FAULT_SYSTEM_EXCEPTION;
			}
		}
		
		return response;
	};

	/**
	 * Сохранение обращения за недоставленными уведомлениями и запрошенных статусов платежей.
	 * Если для портала уже существует необработанное обращение в статусе NEW, обращение не принимается.
	 * @param requests
	 * @param deadPaymentStatuses
	 * @throws MerchantServiceException
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor=Exception.class)
	public void storeUndeliveredRequest(Requests requests, List<DeadPaymentStatusCode> deadPaymentStatuses) 
	        throws MerchantServiceException {
		// The sender comes from the Headers object that storeRequest linked onto requests in
		// memory.
		Partners partner = requests.getHeaders().getPartnersBySenderId();
		// A portal may have only one request in state NEW; any further request is refused until
		// that one leaves NEW.
		if( undeliveredRequestsDao.isExistByPartnerIdAndStatus(partner.getPartnersKey(), "NEW")){
			LOGGER.error("Обращение не может быть принято, так как в системе уже существует необработанное обращение для данного портала с идентификатором '{}'.", partner.getPartnersKey());
			throw REQUEST_IS_ALREADY_EXIST;
		}
		
		UndeliveredRequests undelRequest = new UndeliveredRequests();
		undelRequest.setRequests(requests);
		undelRequest.setInsertDate(new Date());
		undelRequest.setPartners(partner);
		undelRequest.setUndeliveredRequestStatuses(new UndeliveredRequestStatuses("NEW"));
		undeliveredRequestsDao.save(undelRequest);
		
		// One status row is saved per list element, each with a fresh random GUID, so repeated
		// codes give repeated rows and an empty list saves only the request row. A null list
		// throws, which rolls back this transaction, and the caller answers with the system-error
		// result.
		for(DeadPaymentStatusCode paymentStatus : deadPaymentStatuses){
			UndelRequestTxStatuses undelRequestTxStatuses = new UndelRequestTxStatuses();
			undelRequestTxStatuses.setGuid(UUID.randomUUID().toString());
			undelRequestTxStatuses.setUndeliveredRequests(undelRequest);
			// The enum constant's name, not an XML value, identifies the status row.
			undelRequestTxStatuses.setTxStatuses(new TxStatuses(paymentStatus.name()));
			undelRequestTxStatusesDao.save(undelRequestTxStatuses);
		}
		
	}
	
	/**
	 * Построение заголовка ответа и результата обработки запроса на получение недоставленных уведомлений о статусе платежа
	 * @param requestHeader
	 * @param requests
	 * @param result
	 * @return GetDeadPaymentsResponseType
	 * @throws JAXBException
	 * @throws IOException
	 */
	private GetDeadPaymentsResponseType buildResponse(HeaderRequestType requestHeader, Requests requests, ResultResponseType result ) throws JAXBException, IOException {
		// The reply echoes the request header, gets a fresh UUID and timestamp, and swaps the
		// parties: the caller's sender becomes the recipient and the gateway becomes the sender.
		GetDeadPaymentsResponseType response = new GetDeadPaymentsResponseType();
		response.setRequestHeader( requestHeader );
		HeaderResponseType responseHeader = new HeaderResponseType();
		responseHeader.setCreateDateTime( DateUtils.toXMLCalendar( new Date() ) );
		responseHeader.setResponseUUID( UUID.randomUUID().toString() );
		responseHeader.setRecipient( requestHeader.getSender() );
		responseHeader.setSender( spgSender );
		response.setResponseHeader( responseHeader );
		response.setResult( result );
		if (requests != null) {
			// The result code must be numeric text. Otherwise parseInt throws, and when this
			// happens inside getDeadPayments' catch blocks the error escapes to the outer handler
			// and becomes a fault.
			requests.setMessageCode(Integer.parseInt(result.getResultCode()));
			requestsDao.update(requests);
		}
		return response;
	}
	
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor=Exception.class)
	public Requests storeRequest(HeaderRequestType requestHeader, String stringRequest) throws MerchantServiceException {
        // The checks run in a fixed order and the first failure wins: duplicate, unknown sender,
        // not a portal, blocked sender, wrong recipient, gateway inactive, unknown initiator. For
        // example, an unknown sender addressing the wrong recipient gets PARTNER_NOT_FOUND.
        String requestUUID = requestHeader.getRequestUUID();
        Requests requests = requestsDao.getById( requestUUID );
        if ( requests != null ) {
        	LOGGER.error("Дублирующий запрос - запрос с идентификатором requestUUID='{}' уже был обработан системой.", requestUUID);
        	throw DUPLICATE_REQUEST_RESPONSE_RESULT;
        } else {
        	String senderId = requestHeader.getSender().getId();
        	Partners sender = partnersDao.getById( senderId );
        	if ( sender == null ) {
        		LOGGER.error("Незарегистрированный отправитель запроса ('{}').", senderId);
        		throw PARTNER_NOT_FOUND_RESPONSE_RESULT;
        	} else if (!sender.isPortal()){
        		LOGGER.error("Отправитель запроса '{}' не является порталом предоставления услуг", senderId );
        		throw PARTNER_NOT_PORTAL_RESPONSE_RESULT;
        	}
    		// Because this check follows the portal check, a blocked partner that is not a portal
    		// gets PARTNER_NOT_PORTAL instead.
    		if (!sender.isActive()) {
    			LOGGER.error("Отправитель запроса заблокирован");
    			throw PARTNER_NOT_ACTIVE_RESPONSE_RESULT;
    		}
        	String recipientId = requestHeader.getRecipient().getId();
        	if ( !Partners.SPG_MERCHANT.equals( recipientId ) ) {
        		LOGGER.error("Получателем запроса может быть только ЕПШ. Получатель - '{}'", recipientId);
        		throw WRONG_RECIPIENT_RESPONSE_RESULT;
        	}
        	// The gateway's active flag is read anew for each request.
        	if (!partnersDao.getById(Partners.SPG_MERCHANT).isActive()) {
        		LOGGER.error("ЕПШ временно недоступен");
        		throw SPG_NOT_ACTIVE_RESPONSE_RESULT;
        	}
        	String initiatorId = null;
        	// The initiator is optional; a missing initiator or an empty id is treated as absent
        	// and skips the lookup.
        	if ( requestHeader.getInitiator() != null && !StringUtils.isEmpty( requestHeader.getInitiator().getId() ) ) {
        		initiatorId = requestHeader.getInitiator().getId(); 
            	Partners initiator = partnersDao.getById( initiatorId );
            	if ( initiator == null ) {
            		LOGGER.error("Инициатор запроса '{}' не найден.", initiatorId);
            		throw INITIATOR_NOT_FOUND_RESPONSE_RESULT;
            	}
        	}
    		// The request key and the header guid are both the requestUUID, and the two objects
    		// are linked both ways before saving.
    		requests = new Requests();
    		requests.setInsertDate(new Date());
    		requests.setCreateDateTime(DateUtils.toDate( requestHeader.getCreateDateTime() ) );
    		requests.setRequest(stringRequest);
    		requests.setRequestsKey(requestUUID);
    		requests.makeGetDeadPayments();
    		Headers headers = new Headers();
    		headers.setInsertDate(new Date());
    		headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime() ));
    		headers.setGuid(requestUUID);
    		headers.setPartnersByRecipientId(new Partners(recipientId));
    		headers.setPartnersBySenderId(new Partners(senderId));
    		if (initiatorId != null) {
    			headers.setPartnersByInitiatorId(new Partners(initiatorId));
    		}
    		headers.setRequests(requests);
    		requests.setHeaders(headers);
    		
    		// Both rows are written in this separate transaction, which commits when the method
    		// returns, so the lookup at the start of the method catches later resends.
    		requestsDao.save( requests );
    		headersDao.save(headers);
    	}
		return requests;
	}
}
