/*
 * Asks each acquiring partner for its current commission terms over SOAP and stores the answer.
 * init reads the gateway's own partner record once and builds the sender identity used in every
 * request header. doSchedule fetches the partners due for an update, sends each one a
 * receiveCommission request at that partner's endpoint, and passes any response that carries a
 * commission to storeCommissions. storeCommissions runs through the self proxy in a separate
 * transaction. It logs the request and response, then inserts the partner's commission or archives
 * the old values into history before overwriting them.
 */
package com.valritix.spg.quartz;

import com.valritix.schemas.spg.acquirer.service.messages.v1.ObjectFactory;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionRequestType;
import com.valritix.schemas.spg.acquirer.service.receive.commission.v1.ReceiveCommissionResponseType;
import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.common.util.JAXBUtil;
import com.valritix.spg.dbaccess.dao.CommissionsDao;
import com.valritix.spg.dbaccess.dao.CommissionsHistoryDao;
import com.valritix.spg.dbaccess.dao.HeadersDao;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.RequestsDao;
import com.valritix.spg.dbaccess.model.Commissions;
import com.valritix.spg.dbaccess.model.CommissionsHistory;
import com.valritix.spg.dbaccess.model.Headers;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Requests;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.ws.BindingProvider;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class AcquirerReceiveCommissionCronScheduler {

    private static final Logger logger = LoggerFactory.getLogger(AcquirerReceiveCommissionCronScheduler.class);

    private final ObjectFactory objectFactory = new ObjectFactory();
    /**
     * Built once by init and shared by every request header, so init must have run before
     * doSchedule sends anything.
     */
    private SystemType spgSender;
    private Partners spgMerchant;
    /**
     * Both timeouts are filled by the setters at the end of the class and copied into the request
     * context before each call; they stay 0 if never set.
     */
    private int connectTimeout;
    private int requestTimeout;

    @Resource
    private CommissionsDao commissionsDao;
    @Resource
    private CommissionsHistoryDao commissionsHistoryDao;
    @Resource
    private HeadersDao headersDao;
    @Resource
    protected RequestsDao requestsDao;
    @Resource
    private Mapper mapper;
    @Resource
    private JAXBUtil jaxbUtil;
    @Resource(name = "acquirerServiceClient")
    private AcquirerServiceInterface acquirerServiceClient;
    @Resource
    private PartnersDao partnersDao;
    /** This bean through its proxy, so that storeCommissions runs in a transaction of its own. */
    @Resource
    private AcquirerReceiveCommissionCronScheduler self;

    @PostConstruct
    @Transactional
    public void init() {
        // spgMerchant is kept because storeCommissions reads its key again as the sender of every
        // stored header.
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);

        spgSender = new SystemType();
        spgSender.setId(spgMerchant.getPartnersKey());
        spgSender.setShortName(spgMerchant.getShortName());
    }

    @Transactional
    public void doSchedule() {
        logger.debug("AcquirerReceiveCommissionCronScheduler job start.");

        try {

            // Each partner gets its own request, header and UUID inside the loop below.
            List<Partners> partners = partnersDao.findPartnersToUpdateCommissions();

            if (!partners.isEmpty()) {
                for (Partners partner : partners) {
                    // Catching Throwable per partner means a network error, timeout or rolled-back
                    // storeCommissions for one partner is logged and the loop goes on to the next.
                    try {
                        ReceiveCommissionRequestType request = new ReceiveCommissionRequestType();
                        HeaderRequestType header = new HeaderRequestType();
                        header.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
                        // This one UUID becomes both the Requests key and the Headers guid in
                        // storeCommissions, which ties the stored rows to this exchange.
                        header.setRequestUUID(UUID.randomUUID().toString());
                        header.setSender(spgSender);
                        SystemType recipient = new SystemType();
                        recipient.setId(partner.getPartnersKey());
                        recipient.setShortName(partner.getShortName());
                        header.setRecipient(recipient);
                        request.setRequestHeader(header);

                        // The request is serialized before the call, so the stored text is exactly
                        // what was sent.
                        String stringRequest = jaxbUtil.jaxbObjectToStr(objectFactory.createReceiveCommissionRequest(request));
                        ((BindingProvider) acquirerServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, partner.getServiceEndpointUrl());

                        // acquirerServiceClient is a single shared client, so the endpoint and
                        // timeouts must be set again on every iteration for the current partner.
                        Map requestContext = ((BindingProvider) acquirerServiceClient).getRequestContext();
                        requestContext.put("com.sun.xml.internal.ws.request.timeout", requestTimeout);
                        requestContext.put("com.sun.xml.internal.ws.connect.timeout", connectTimeout);

                        logger.debug("Отправка запроса на получение комиссии");

                        ReceiveCommissionResponseType response = acquirerServiceClient.receiveCommission(request);

                        logger.debug("Запрос на обновление комиссии получен");

                        // A response without a commission element stores nothing, not even the
                        // request and response log.
                        if (response.getReceiveCommissionResult().getCommission() != null) {
                            String stringResponse = jaxbUtil.jaxbObjectToStr(objectFactory.createReceiveCommissionResponse(response));

                            // Going through self instead of this lets the transactional proxy
                            // apply REQUIRES_NEW, so each partner's rows commit or roll back apart
                            // from the outer job transaction.
                            self.storeCommissions(response, partner, stringRequest, stringResponse, header);
                        }
                    } catch (Throwable e) {
                        logger.error("Could not receive commission for partner {}", partner.getPartnersKey(), e);
                    }
                }
            } else {
                logger.debug("Not partners were found to receive commissions");
            }

            logger.debug("AcquirerReceiveCommissionCronScheduler job end.");
        } catch (Exception e) {
            logger.error("AcquirerReceiveCommissionCronScheduler job end with error.");
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Any exception rolls back all rows written here for this partner: the request log, the
     * header, the history entry and the commission change.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void storeCommissions(ReceiveCommissionResponseType response, Partners partner, String stringRequest, String stringResponse, HeaderRequestType requestHeader) {
        logger.debug("Сохранение комиссии");
        String partnerId = partner.getPartnersKey();
        Requests requests;
        Headers headers;
        requests = new Requests();
        requests.setInsertDate(new Date());
        requests.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        requests.setRequest(stringRequest);
        requests.setResponse(stringResponse);
        // Requests and Headers share the request UUID as key and guid.
        requests.setRequestsKey(requestHeader.getRequestUUID());
        requests.makeReceiveCommission();

        headers = new Headers();
        headers.setInsertDate(new Date());
        headers.setCreateDateTime(DateUtils.toDate(requestHeader.getCreateDateTime()));
        headers.setGuid(requestHeader.getRequestUUID());
        headers.setPartnersByRecipientId(new Partners(partnerId));
        headers.setPartnersBySenderId(new Partners(spgMerchant.getPartnersKey()));
        headers.setRequests(requests);
        // The Requests row is saved before the header that points to it.
        requestsDao.save(requests);
        headersDao.save(headers);

        // Commissions are keyed by partner id, so each partner has at most one current commission
        // row.
        Commissions commissions = commissionsDao.getById(partnerId);
        if (commissions == null) {
            // комиссия не существует. Добавим
            commissions = mapper.map(response.getReceiveCommissionResult().getCommission(), Commissions.class);
            commissions.setHeaders(headers);
            commissions.setPartners(new Partners(partnerId));
            commissions.setCommissionsKey(partnerId);
            commissions.setInsertDate(new Date());
            commissionsDao.save(commissions);
        } else {
            // комиссия существует. Добавим в историю и изменим
            CommissionsHistory history = new CommissionsHistory();
            history.setAmount(commissions.getAmount());
            history.setPercent(commissions.getPercent());
            history.setMaxAmount(commissions.getMaxAmount());
            history.setMinAmount(commissions.getMinAmount());
            history.setCommissionId(commissions.getCommissionsKey());
            history.setInsertDate(commissions.getInsertDate());
            history.setUpdateDate(commissions.getUpdateDate());
            history.setCommissionId(commissions.getCommissionsKey());
            history.setGuid(UUID.randomUUID().toString());
            // Records which earlier exchange set the values now being archived.
            history.setHeaderGuid(commissions.getHeaders().getGuid());
            // Each history row points to the one before it. Example: first insert has no history;
            // update 1 gives C→H1; update 2 stores H2→H1 and then C→H2, so the chain runs from
            // newest to oldest.
            history.setCommissionsHistory(commissions.getCommissionsHistory());
            history.setType(commissions.getCommissionTypes().getCode());
            commissionsHistoryDao.save(history);
            // The mapper writes the response fields into the existing entity in place, keeping its
            // key and insertDate.
            mapper.map(response.getReceiveCommissionResult().getCommission(), commissions);
            commissions.setCommissionsHistory(history);
            // updateDate marks this change, while insertDate keeps the first arrival.
            commissions.setUpdateDate(new Date());
            commissions.setHeaders(headers);
            commissionsDao.update(commissions);
        }
    }

    /**
     * Set from configuration; the value is passed as is to the request timeout properties on each
     * call.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }
}
