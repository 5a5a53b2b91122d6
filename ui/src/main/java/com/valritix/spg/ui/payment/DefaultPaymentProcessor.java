/*
 * Handles payments for acquirers that use the protocol. registerPayment sends the transaction as a
 * payment order to the acquirer's JAX-WS endpoint. On a success code that comes with a form URL,
 * it marks the transaction as sent and redirects the payer to that form. init must run first,
 * because it loads the sender identity and the return URL prefix that each request uses.
 */
package com.valritix.spg.ui.payment;

import com.valritix.schemas.spg.acquirer.service.v1.AcquirerServiceInterface;
import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.ResultResponseType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetails;
import com.valritix.schemas.spg.service.payment.details.v1.PaymentDetailsType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResponseType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentAcquirerResultType;
import com.valritix.schemas.spg.service.register.payment.v1.RegisterPaymentRequestType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.SystemProperties;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.ui.exception.NoReturnUrlException;
import com.valritix.spg.ui.exception.NotSuccessAcquirerCall;

import java.util.Date;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.BindingProvider;

import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.RedirectView;

/**
 * Обработчик платежей дефолтного эквайра.
 * Передает заявку на платеж эквайеру по протоколу.
 */
@Component("defaultPaymentProcessor")
@Qualifier("paymentProcessor")
public class DefaultPaymentProcessor extends AbstractPaymentProcessor {

    /**
     * Set once in init from the partner with id Partners.SPG_MERCHANT, and reused as the sender in
     * every request header.
     */
    private SystemType spgSender;
    private Partners spgMerchant;

    /**
     * This field hides the inherited merchantMapper, so code in this class uses this injection;
     * both are filled from the same bean name.
     */
    @Resource(name = "merchantDozerMapper")
    private Mapper merchantMapper;

    @Autowired
    private AcquirerServiceInterface acquirerServiceClient;

    private String PAYMENT_STATUS_URL;

    /**
     * Дополнительная инициализация: получаем ссылку на СПГ, формируем системные настройки.
     */
    @Transactional
    @PostConstruct
    public void init() {
        // init reads both lookup results directly, so each lookup must return a row.
        this.spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        this.spgSender = new SystemType();
        this.spgSender.setId(spgMerchant.getPartnersKey());
        this.spgSender.setShortName(spgMerchant.getShortName());

        final String PAYMENT_STATUS_PREFIX_KEY = "spg.merchant.ui.page.prefix.payment.status";
        final SystemProperties systemProperty = systemPropertiesDao.getById(PAYMENT_STATUS_PREFIX_KEY);
        this.PAYMENT_STATUS_URL = systemProperty.getValue();
    }

    /**
     * Регистрация платежа.
     *
     * Формирует заявку на платеж, передает ее эквайеру.
     *
     * @param acquirer эквайер
     * @param tx транзакция
     * @param request запрос
     * @param transactionId идентификатор транзакции
     * @return переадресация на форму оплаты, полученную от эквайера
     */
    @Override
    public View registerPayment(Partners acquirer, Transactions tx, HttpServletRequest request, String transactionId) {

        try {
            // Формируем запрос
            RegisterPaymentRequestType registerPaymentRequest = new RegisterPaymentRequestType();
            // заполняем заголовок
            HeaderRequestType headerRequest = new HeaderRequestType();
            // Each call gets a fresh request UUID and the current time; the recipient carries the
            // acquirer's key and short name.
            headerRequest.setRequestUUID(UUID.randomUUID().toString());
            headerRequest.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
            headerRequest.setSender(spgSender);
            SystemType recipient = new SystemType();
            recipient.setId(acquirer.getPartnersKey());
            recipient.setShortName(acquirer.getShortName());
            headerRequest.setRecipient(recipient);
            registerPaymentRequest.setRequestHeader(headerRequest);

            // Заполняем заказ на платеж
            PaymentDetails paymentDetails = merchantMapper.map(tx, PaymentDetails.class);
            // A null transactionId adds nothing; any other value travels as additional data named
            // TransactionID.
            if (transactionId != null) {
                PaymentDetailsType.AdditionalData addDataTxId =new  PaymentDetailsType.AdditionalData();
                addDataTxId.setName("TransactionID");
                addDataTxId.setValue(transactionId);
                paymentDetails.getAdditionalData().add(addDataTxId);
            }

            registerPaymentRequest.setPaymentDetails(paymentDetails);

            registerPaymentRequest.setReturnURL(PAYMENT_STATUS_URL + tx.getPaymentUuid());

            //Устанавливаем адрес шлюза СПГ эквайера

            ((BindingProvider) acquirerServiceClient).getRequestContext().
                    put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, acquirer.getServiceEndpointUrl());



            // регистрация платежа
            RegisterPaymentAcquirerResponseType respFromAcquirer = acquirerServiceClient.registerPayment(registerPaymentRequest);
            RegisterPaymentAcquirerResultType responseResult = respFromAcquirer.getResponseResult();
            // The response, its result and the inner result are read without checks, so the
            // acquirer must return all three.
            ResultResponseType result = responseResult.getResult();

            String acquirerResultCode = result.getResultCode();
            // Any code other than the string "0", including null, counts as a refusal and carries
            // the acquirer's code and text.
            if (!"0".equals(acquirerResultCode)) {
                throw new NotSuccessAcquirerCall(acquirerResultCode,result.getResultText());
            }
            String formUrl = responseResult.getFormURL();
            // A success without a non-blank form URL leaves the transaction untouched; a form URL
            // of "   " counts as missing.
            if (!StringUtils.isNotBlank(formUrl)){
                throw new NoReturnUrlException();
            }

            // The transaction moves on only after both checks pass. sendTransactionToBank archives
            // the old status and sets the post status, and then the following lines set the post
            // status and fresh dates and save once more.
            sendTransactionToBank(tx);
            tx.setPostStatus();
            Date d = new Date();
            tx.setStatusDate(d);
            tx.setUpdateDate(d);
            transactionsDao.update(tx);
            // Spring renders the RedirectView as an HTTP redirect to the acquirer's payment form.
            return new RedirectView(formUrl);
        } catch (NotSuccessAcquirerCall | NoReturnUrlException e) {
            // paymentSubmit shows the acquirer's own answer for these two
            throw e;
        } catch (Exception e) {
            // Every other failure is wrapped, so callers see RuntimeException with the original as
            // its cause; the acquirer's refusals above pass unwrapped.
            throw new RuntimeException(e);
        }
    }


    @Override
    public void confirmPayment(Partners acquirer, Transactions transactions, HttpServletRequest request) {

    }

    @Override
    public boolean isApplicable(Partners acquirer) {
        return Partners.PROTOCOL.equals(acquirer.getProtocol());
    }

}
