/*
 * Handles payments for acquirers on the Alfa-Bank protocol, calling the bank through the shared
 * MerchantService SOAP client and pointing the inherited merchantService client at the SPG
 * merchant's endpoint. registerPayment sets the bank endpoint, loads per-payment login and
 * password into a security holder, registers an order and redirects the payer to the bank's form
 * URL, storing the bank's order id on the transaction. confirmPayment later reads that order id,
 * asks the bank for the order status and sends either a confirm or a decline. Both reset the
 * security holder in finally, and init must have run to prepare the SPG merchant and recipient.
 */
package com.valritix.spg.ui.payment.alfabank;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.common.util.Transliter;
import com.valritix.spg.dbaccess.model.ExternalProtocolSettings;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.ui.exception.NoReturnUrlException;
import com.valritix.spg.ui.exception.NotSuccessAcquirerCall;
import com.valritix.spg.ui.payment.AbstractPaymentProcessor;
import com.valritix.spg.ui.util.PaymentConstants;
import com.valritix.spg.ws.security.util.EncryptionUtils;
import com.valritix.spg.ws.security.util.SecurityHandlerHolder;
import com.valritix.spg.ws.security.util.SecurityHandlerUtils;

import java.util.Date;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.BindingProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.RedirectView;

import ru.bpc.phoenix.web.api.merchant.soap.MerchantService;
import ru.paymentgate.engine.webservices.merchant.OrderParams;
import ru.paymentgate.engine.webservices.merchant.OrderStatusRequest;
import ru.paymentgate.engine.webservices.merchant.OrderStatusResponse;
import ru.paymentgate.engine.webservices.merchant.RegisterOrderResult;

@Component
@Qualifier("paymentProcessor")
public class AlfaBankPaymentProcessor extends AbstractPaymentProcessor {

    private static final Logger logger = LoggerFactory.getLogger(AlfaBankPaymentProcessor.class);

    /**
     * Upper bound on the order description length; getPaymentDescription cuts longer text to this
     * many characters.
     */
    public static final int MAX_LENGTH = 512;

    /**
     * Both fields are filled once by init and then read by every confirmPayment call, so they are
     * shared across requests.
     */
    private SystemType spgRecipient;
    private Partners spgMerchant;

    /**
     * One client serves all calls; its target address is put into the request context before each
     * use rather than fixed at injection.
     */
    @Autowired
    private MerchantService alfaServiceClient;

    @PostConstruct
    @Transactional()
    public void init() {
        // Loads the SPG merchant partner once; its endpoint is used by confirmPayment, and its key
        // and short name become the recipient in every confirm header.
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);

        spgRecipient = new SystemType();
        spgRecipient.setId(spgMerchant.getPartnersKey());
        spgRecipient.setShortName(spgMerchant.getShortName());
    }

    @Override
    public void confirmPayment(Partners acquirer, Transactions transactions, HttpServletRequest request) {
        // Any exception here, including the illegal-usage one below, is caught and rethrown
        // wrapped in a RuntimeException, and the finally block resets the holder either way.
        try {
            logger.debug("Устанавливаем адрес  сервиса альфабанка = {}", acquirer.getServiceEndpointUrl());
            ((BindingProvider) this.alfaServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, acquirer.getServiceEndpointUrl());
            logger.debug("Устанавливаем адрес  сервиса ЕПШ = {}", spgMerchant.getServiceEndpointUrl());
            ((BindingProvider) merchantService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, spgMerchant.getServiceEndpointUrl());
            // The endpoints are set before this check, so a rejected call still leaves them
            // changed in this thread's request context of the shared clients.
            if (acquirer.isDefaultProtocol()) {
                // Refuses partners flagged for the default protocol.
                logger.error("Данный способ боработки подтверждения платежа не доступен для клиента {}", acquirer.getPartnersKey());
                throw new RuntimeException("Illegal usage of the component");
            }

            // Устанавливаем на холдере login и password
            populateAlfaSecurityInformation(transactions);

            // Запрашиваем из альфабанка статус
            OrderStatusRequest orderStatusRequest = new OrderStatusRequest();
            // The order id is the one registerPayment stored from the bank's response, so
            // confirmation depends on registerPayment having run for this transaction.
            orderStatusRequest.setOrderId(transactions.getAcquirerOrderId());
            orderStatusRequest.setLanguage(PaymentConstants.Languages.RU_LANGUAGE);
            // Смотрим статус платежа в альфабанке
            OrderStatusResponse paymentStatus = alfaServiceClient.getOrderStatus(orderStatusRequest);
            logger.debug("Статус платежа в альфабанке - код ответа :{}, статус платежа :{}", paymentStatus.getErrorCode(), paymentStatus.getOrderStatus());

            ConfirmPaymentRequestType confirm = new ConfirmPaymentRequestType();
            HeaderRequestType requestHeader = new HeaderRequestType();
            // Each confirm request gets the current time, a fresh random UUID, the SPG merchant as
            // recipient and the acquirer's key as sender.
            requestHeader.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
            requestHeader.setRequestUUID(UUID.randomUUID().toString());
            requestHeader.setRecipient(spgRecipient);
            SystemType acquirerSender = new SystemType();
            acquirerSender.setId(acquirer.getPartnersKey());
            requestHeader.setSender(acquirerSender);

            confirm.setRequestHeader(requestHeader);
            // Если есть код ошибки или статус транзакции НЕ 2 (заказ не оплачен)
            if (paymentStatus.getErrorCode() != 0 || paymentStatus.getOrderStatus() != 2) {
                // The bank's error message is passed on as the decline reason. For example,
                // errorCode 0 with status 1 and errorCode 5 with status 2 both decline; only
                // errorCode 0 with status 2 reaches the confirm branch.
                String paymentStatusErrorMessage = paymentStatus.getErrorMessage();
                logger.error("Отправка запроса на отмену платежа в ЕПШ на адрес {}", spgMerchant.getServiceEndpointUrl());
                sendDeclinePayment(transactions, paymentStatusErrorMessage, confirm);
            } else {
                logger.error("Отправка запроса на подтверждение платежа в ЕПШ на адрес {}", spgMerchant.getServiceEndpointUrl());
                sendConfirmPayment(transactions, confirm, acquirer);
            }

        } catch (Exception ex) {
            logger.error("Ошибка при обработке подтверждения платежа от альфа банка: ", ex);
            throw new RuntimeException(ex);
        } finally {
            SecurityHandlerUtils.reset();
        }
    }

    @Override
    public boolean isApplicable(Partners acquirer) {
        // Matching is by protocol only, and PaymentContext uses this result to pick this processor
        // for both registration and confirmation.
        return Partners.PROTOCOL_ALFA_BANK.equals(acquirer.getProtocol());
    }

    @Override
    public View registerPayment(Partners acquirer, Transactions transactions, HttpServletRequest request, String transactionId) {
        // Unlike confirmPayment, exceptions here are not wrapped: they propagate as thrown, after
        // the holder reset in finally.
        try {
            ((BindingProvider) alfaServiceClient).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, acquirer.getServiceEndpointUrl());
            // As in confirmPayment, the endpoint is set before this check runs.
            if (acquirer.isDefaultProtocol()) {
                throw new RuntimeException("Illegal usage of the component");
            }

            // Bank settings for the acquirer are required; the message names the payment UUID and
            // the partner key so the missing row can be traced.
            if (acquirer.getPartnerBankSettings() == null) {
                throw new RuntimeException(new StringBuilder("Оплата по платежным реквизитам с идентификатором '")
                        .append(transactions.getPaymentUuid())
                        .append("' невозможна. Для данного ППС с идентификатором '")
                        .append(acquirer.getPartnersKey())
                        .append("' не заданы реквизиты банка плательщика в таблице PARTNER_BANK_SETTINGS.")
                        .toString());
            }

            // The sender partner taken from the transaction's headers decides how the description
            // is built.
            String senderId = transactions.getHeaders().getPartnersBySenderId().getPartnersKey();

            String description = getPaymentDescription(transactions, senderId);

            // Устанавливаем на холдере login и password
            populateAlfaSecurityInformation(transactions);

            // paymentMapper fills the remaining order fields for the acquirer's protocol.
            // Description, language, currency and return URL are set afterwards, so they override
            // whatever the mapper put there.
            OrderParams orderParams = paymentMapper.map(transactions, OrderParams.class, acquirer.getProtocol());
            orderParams.setDescription(description);
            orderParams.setLanguage(PaymentConstants.Languages.RU_LANGUAGE);

            orderParams.setCurrency(PaymentConstants.NumericCurrencies.RUR_CURRENCY);
            orderParams.setReturnUrl(getRedirectReturnUrl(acquirer, transactions, request));

            // Вызвываем банк для выставления платежных реквизитов
            RegisterOrderResult response = alfaServiceClient.registerOrder(orderParams);
            // A non-zero error code aborts before anything is stored on the transaction. The
            // exception carries the code as text together with its entry in
            // ALFA_RESPONSE_STATUS_MAPPING.
            if (response.getErrorCode() != 0) {
                throw new NotSuccessAcquirerCall(
                        String.valueOf(response.getErrorCode()),
                        PaymentConstants.ALFA_RESPONSE_STATUS_MAPPING.get(response.getErrorCode()));
            }
            // The form URL becomes the redirect target below, so a null, empty or whitespace-only
            // value is treated as missing.
            if (!StringUtils.hasText(response.getFormUrl())) {
                throw new NoReturnUrlException();
            }

            // Records the merchant order number that was sent and the bank's order id, which
            // confirmPayment later queries by. Both are set before sendTransactionToBank, so that
            // call sees them.
            transactions.setSimplePaymentId(orderParams.getMerchantOrderNumber());
            transactions.setAcquirerOrderId(response.getOrderId());

            sendTransactionToBank(transactions);

            // The payer's browser is sent to the bank's payment form at the URL the bank returned.
            return new RedirectView(response.getFormUrl());
        } finally {
            // Сбрасываем холдер
            SecurityHandlerUtils.reset();
        }
    }

    /**
     * Requires an ExternalProtocolSettings row under the key that EncryptionUtils derives from the
     * transaction's client pre-value. Without it the call fails before any bank request. The
     * holder it sets is reset by the callers' finally blocks.
     */
    private void populateAlfaSecurityInformation(Transactions transactions) {
        final String md5 = EncryptionUtils.encryptString(transactions.getClientPreMd5Value());
        final ExternalProtocolSettings setting = externalProtocolSettingsDao.getById(md5);
        if (setting == null) {
            throw new RuntimeException(new StringBuilder("Протакол нереализуем по платежным реквизитам. paymentUUID=")
                    .append(transactions.getPaymentUuid()).toString());
        }
        final SecurityHandlerHolder holder = new SecurityHandlerHolder(setting.getAlfaBankLogin(),
                setting.getAlfaBankPassword());
        SecurityHandlerUtils.setHolder(holder);
    }

    private String getPaymentDescription(Transactions transactions, String senderId) {
        String description;
        // For example, a sender of SP_EPP gets the converted text transliterated, while any other
        // sender gets the stored client description text unchanged.
        if (!Partners.SP_EPP.equals(senderId)) {
            description = transactions.getClientDescriptionText();
        } else {
            // сендер id == "EPP": описание конвертируется, затем транслитерируется
            description = Transliter.toTranslit(descriptionConverter.convertTo(transactions));
        }
        // For example, a 600-character description keeps its first 512 characters, and one of
        // exactly 512 is left unchanged.
        if (description.length() > MAX_LENGTH) {
            description = description.substring(0, MAX_LENGTH);
        }
        return description;
    }
}
