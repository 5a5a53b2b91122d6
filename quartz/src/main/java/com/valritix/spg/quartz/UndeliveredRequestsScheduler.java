/*
 * Delivers a partner's pending payment confirmations in answer to a queued undelivered-request
 * record. Each run of doSchedule takes the next request, collects its transaction status codes,
 * and pages through that partner's confirmations whose send status is POST or DECL. Each
 * confirmation goes out as a ConfirmPayment SOAP call through the self proxy in a transaction of
 * its own, and the call's result is stored as the confirmation's send status. The request is then
 * marked FINISHED, or ERROR with the stack trace if anything threw. init must have built the
 * sender, and the setter must have given a positive transactionBlock, before a run.
 */
package com.valritix.spg.quartz;

import com.valritix.schemas.spg.merchant.service.messages.v1.ObjectFactory;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentResponseType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmationType;
import com.valritix.schemas.spg.sp.service.v1.ServiceProviderServiceInterface;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.common.util.JAXBUtil;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.TxConfirmationsDao;
import com.valritix.spg.dbaccess.dao.UndeliveredRequestsDao;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentConfirms;
import com.valritix.spg.dbaccess.model.TxConfirmSendStatuses;
import com.valritix.spg.dbaccess.model.TxConfirmations;
import com.valritix.spg.dbaccess.model.UndelRequestTxStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequestStatuses;
import com.valritix.spg.dbaccess.model.UndeliveredRequests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.xml.ws.BindingProvider;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import ru.mirono.xsd.paymentinfo.PaymentInfoType;

public class UndeliveredRequestsScheduler {

    private final static Logger logger = LoggerFactory.getLogger(UndeliveredRequestsScheduler.class);

    // Число подтверждений, для доставки в рамках одной транзакции
    private int transactionBlock;

    @Resource
    private Mapper mapper;

    @Resource
    private JAXBUtil jaxbUtil;

    /**
     * Wraps each response in a JAXB element so jaxbUtil can turn it into the text stored on the
     * confirmation.
     */
    private final ObjectFactory merchantObjectFactory = new ObjectFactory();

    @Autowired
    private UndeliveredRequestsDao undeliveredRequestsDao;
    @Autowired
    private TxConfirmationsDao txConfirmationsDao;
    @Autowired
    private PartnersDao partnersDao;

    // Для отправки ConfirmPayment
    private SystemType spgSender;
    /**
     * Loaded once in init; its key and short name become the sender of every request header built
     * by this bean.
     */
    private Partners spgMerchant;

    @Resource
    private ServiceProviderServiceInterface serviceProviderServiceClient;

    /** This bean through its proxy, so that each send and the request's update run in transactions of their own. */
    @Resource
    private UndeliveredRequestsScheduler self;


    @PostConstruct
    @Transactional
    public void init() {
        // Runs once after injection, so every later run reuses the same sender object rather than
        // reading the partner again.
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        spgSender = new SystemType();
        spgSender.setId(spgMerchant.getPartnersKey());
        spgSender.setShortName(spgMerchant.getShortName());
    }

    @Transactional
    public void doSchedule() {
        try {
            doSendUndeliveredMessages();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Transactional
    private void doSendUndeliveredMessages() {

        // Ищем требование в таблице UNDELIVERED_REQUESTS
        UndeliveredRequests undelRequest = undeliveredRequestsDao.findNext();

        // Обрабатываем требование, если оно найдено
        if (undelRequest != null) {
            try {
                Set<UndelRequestTxStatuses> statusesIn = undelRequest.getUndelRequestTxStatuseses();
                List<String> statuses = new ArrayList<String>();
                for (UndelRequestTxStatuses status : statusesIn) {
                    statuses.add(status.getTxStatuses().getCode());
                }

                //отправить ConfirmPayment Партнеру Partners.partnerKey = UndeliveredRequests.partnerKey
                String partnerId = undelRequest.getPartners().getPartnersKey();
                // These are the send statuses doSend writes when a call fails (POST on a non-zero
                // result, DECL on an exception), so failed items come up again on later runs.
                String[] sendStatuses = {"POST", "DECL"};

                int itemsCount = txConfirmationsDao.getUndeliveredItemsCount(partnerId, statuses, sendStatuses);
                // With no matching items, nothing is sent and the request is still marked FINISHED
                // below.
                if (itemsCount != 0) {

                    Partners recipient = partnersDao.getById(partnerId);

                    // This single header is shared by every confirmation sent for this request;
                    // doSend overwrites its timestamp and UUID before each call.
                    HeaderRequestType requestHeader = new HeaderRequestType();
                    SystemType portal = new SystemType();
                    portal.setId(partnerId);
                    portal.setShortName(recipient.getShortName());

                    requestHeader.setSender(spgSender);
                    requestHeader.setRecipient(portal);

                    // Ceiling division, e.g. 25 items with a block of 10 gives 2 pages plus 1 for
                    // the remainder, so 3. A zero block throws ArithmeticException here, which the
                    // catch turns into an ERROR status.
                    int pageCount = itemsCount / transactionBlock;
                    pageCount += itemsCount % transactionBlock > 0 ? 1 : 0;
                    // Each delivered item (PSOK) is committed at once and leaves the filtered rows,
                    // so the later pages start that many rows earlier.
                    int delivered = 0;
                    for (int i = 0; i < pageCount; i++) {
                        // E.g. block 10: if all 10 items of page 0 came back PSOK, page 1 reads
                        // from offset 10 - 10 = 0, since the committed rows no longer match the
                        // filter.
                        int offset = i * transactionBlock - delivered;
                        List<TxConfirmations> txConfirms = txConfirmationsDao.getUndeliveredItems(offset, transactionBlock, partnerId, statuses, sendStatuses);

                        for (TxConfirmations txConfirm : txConfirms) {
                            // Goes through the proxy so REQUIRES_NEW applies, and each
                            // confirmation's outcome is committed even if a later send fails.
                            self.doSend(recipient, requestHeader, txConfirm);
                            if ("PSOK".equals(txConfirm.getTxConfirmSendStatusesBySendStatusSp().getCode())) {
                                delivered++;
                            }
                        }
                    }
                }

                // Обновление требования в таблице UNDELIVERED_REQUESTS
                self.updateUndelRequest(undelRequest, null, "FINISHED");
            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
                // Runs in a new transaction, so the ERROR status and stack trace are saved even
                // when the surrounding work fails.
                self.updateUndelRequest(undelRequest, ExceptionUtils.getStackTrace(ex), "ERROR");
            }
        }
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = {Exception.class})
    public void doSend(Partners recipient, HeaderRequestType requestHeader, TxConfirmations txConfirm) {
        try {
            // A fresh timestamp and UUID on each call give every ConfirmPayment message its own
            // identity, even though the header object is reused.
            requestHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
            requestHeader.setRequestUUID(UUID.randomUUID().toString());

            ConfirmPaymentRequestType confirmPaymentRequest = new ConfirmPaymentRequestType();
            confirmPaymentRequest.setRequestHeader(requestHeader);

            ConfirmPaymentInformationType confirmation = new ConfirmPaymentInformationType();
            confirmPaymentRequest.setPaymentInfo(confirmation);

            confirmation.setPaymentUUID(txConfirm.getTransactions().getPaymentUuid());
            confirmation.setPaymentStatus(mapper.map(txConfirm, PaymentStatusType.class));

            ConfirmationType confirmIncomeOrPayment = new ConfirmationType();
            confirmation.setConfirmation(confirmIncomeOrPayment);

            txConfirm.getIncomeConfirms();
            PaymentConfirms payment = txConfirm.getPaymentConfirms();
            // The payment part is added only when the confirmation has a payment confirm;
            // otherwise the ConfirmationType goes out empty.
            if (payment != null) {
                PaymentInfoType paymentJAXB = new PaymentInfoType();
                mapper.map(payment, paymentJAXB);
                mapper.map(payment.getPaymentInfos(), paymentJAXB);
                confirmIncomeOrPayment.setPaymentConfirm(paymentJAXB);
            }

            // Отправить ConfirmPayment
            ((BindingProvider) serviceProviderServiceClient).getRequestContext()
                    .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, recipient.getServiceEndpointUrl());
            ConfirmPaymentResponseType response = serviceProviderServiceClient.confirmPayment(confirmPaymentRequest);
            txConfirm.setResponseSp(jaxbUtil.jaxbObjectToStr(merchantObjectFactory.createConfirmPaymentResponse(response)));
            txConfirm.setUpdateDate(new Date());

            String resultCode = response.getResponseResult().getResultCode();
            // Only result code "0" counts as delivered (PSOK); any other code leaves the item as
            // POST, so it matches the filter again on a later run.
            if ("0".equals(resultCode)) {
                txConfirm.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("PSOK"));
            } else {
                txConfirm.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("POST"));
            }

        } catch (Exception e) {
            // A failure during mapping or the call is caught here, so the item is still saved
            // below as DECL, with the stack trace as its response, rather than rolled back.
            logger.error(e.getMessage(), e);

            txConfirm.setResponseSp(ExceptionUtils.getStackTrace(e));
            txConfirm.setUpdateDate(new Date());
            txConfirm.setTxConfirmSendStatusesBySendStatusSp(new TxConfirmSendStatuses("DECL"));
        }
        // Runs on both paths; only an exception from this update itself rolls the new transaction
        // back and reaches the caller's catch.
        txConfirmationsDao.update(txConfirm);
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = {Exception.class})
    public void updateUndelRequest(UndeliveredRequests undelRequest, String errorText, String statusCode) {
        undelRequest.setErrorText(errorText);
        undelRequest.setUndeliveredRequestStatuses(new UndeliveredRequestStatuses(statusCode));
        undelRequest.setUpdateDate(new Date());
        undeliveredRequestsDao.update(undelRequest);
    }

    public void setTransactionBlock(int transactionBlock) {
        // Page size for the confirmation query. It must be positive, since
        // doSendUndeliveredMessages divides by it.
        this.transactionBlock = transactionBlock;
    }
}
