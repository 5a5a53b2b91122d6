/*
 * Runs a card payment through an external bank's redirect protocol in two steps. registerPayment
 * gives the transaction a short order id, builds an ordered field set signed with HMAC-SHA1 under
 * the per-client key from ExternalProtocolSettings, and returns a redirect to the acquirer's
 * endpoint. confirmPayment handles the bank's callback: it finds the transaction by ORDER, checks
 * P_SIGN over ORDER, RRN, RC and ACTION with the same key, then sends a confirm or decline request
 * to the merchant web service and stores the bank's RRN. init must have run first, because the
 * merchant partner it loads supplies the endpoint and recipient used in that request.
 */
package com.valritix.spg.ui.payment.mbank;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.spg.common.crypto.MBankMacCryptor;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.common.util.Transliter;
import com.valritix.spg.dbaccess.model.ExternalProtocolSettings;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.ui.payment.AbstractPaymentProcessor;
import com.valritix.spg.ui.util.PaymentConstants;
import com.valritix.spg.ui.util.PaymentUUIDUtil;
import com.valritix.spg.ws.security.util.EncryptionUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.BindingProvider;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.RedirectView;

@Component
@Qualifier(value = "paymentProcessor")
public class MoscowBankPaymentProcessor extends AbstractPaymentProcessor {

    private static final Logger logger = LoggerFactory.getLogger(MoscowBankPaymentProcessor.class);

    /**
     * Pattern for the TIMESTAMP field, always 14 digits; registerPayment formats it in UTC rather
     * than the server's zone.
     */
    public static final String MM_BANK_DATE_FORMAT = "yyyyMMddHHmmss";
    /**
     * Upper bound in characters for the description sent as PAYMENT_TEXT; longer text is cut, not
     * rejected.
     */
    public static final int MAX_LENGTH = 100;

    /**
     * Built once in init from the merchant partner and reused as the recipient of every confirm or
     * decline request header.
     */
    private SystemType spgRecipient;
    /**
     * Holds the merchant partner's endpoint URL, which confirmPayment sets on merchantService
     * before each call.
     */
    private Partners spgMerchant;

    @PostConstruct
    @Transactional
    public void init() {
        // Runs at bean startup, so the SPG_MERCHANT partner record must exist by then or
        // spgMerchant stays unusable.
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        spgRecipient = new SystemType();
        spgRecipient.setId(spgMerchant.getPartnersKey());
        spgRecipient.setShortName(spgMerchant.getShortName());
    }

    @Override
    public View registerPayment(Partners acquirer, Transactions transactions, HttpServletRequest request, String transactionId) {

        // This processor only serves acquirers with a non-default protocol; isApplicable selects
        // it by protocol, and this guards direct misuse.
        if (acquirer.isDefaultProtocol()) {
            throw new RuntimeException("Illegal usage of the component");
        }

        if (acquirer.getPartnerBankSettings() == null) {
            throw new RuntimeException("Оплата по платежным реквизитам с идентификатором '" + transactions.getPaymentUuid() +
                    "' невозможна. Для данного ППС с идентификатором '" + acquirer.getPartnersKey() +
                    "' не заданы реквизиты банка плательщика в таблице PARTNER_BANK_SETTINGS.");
        }

        String requestSystemId = transactions.getHeaders().getPartnersBySenderId().getPartnersKey();
        String paymentDescription = getPaymentDescription(transactions, requestSystemId);

        // The short random id becomes ORDER in the redirect, and the bank echoes it back so
        // confirmPayment can find the transaction by it.
        transactions.setSimplePaymentId(PaymentUUIDUtil.generateRandomAcquirerPaymentId());
        sendTransactionToBank(transactions);

        // The settings row is keyed by the encrypted pre-MD5 value, so the same lookup is repeated
        // in confirmPayment to get the same MAC key.
        String preMD5Value = EncryptionUtils.encryptString(transactions.getClientPreMd5Value());
        ExternalProtocolSettings settings = externalProtocolSettingsDao.getById(preMD5Value);
        if (settings == null) {
            throw new RuntimeException("Протакол нереализуем по платежным реквизитам. paymentUUID=" + transactions.getPaymentUuid());
        }
        String processingSubSystemUrl = acquirer.getServiceEndpointUrl();
        String secSecret = settings.getBmMacKey();
        String clientTerminal = settings.getBmClientTerminal();
        String clientId = settings.getBmClientId();
        String clientName = settings.getBmClientName();

        Calendar c = Calendar.getInstance(new Locale(PaymentConstants.Languages.RU_LANGUAGE));
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        DecimalFormat formatter = new DecimalFormat("0.00", dfs);
        // The stored amount is divided by 100 and printed with a '.' separator whatever the
        // locale, e.g. 15050 becomes "150.50" and 7 becomes "0.07".
        String amount = formatter.format(transactions.getAmount() / 100.0);

        String timestamp = DateUtils.format(c.getTime(), MM_BANK_DATE_FORMAT, TimeZone.getTimeZone("UTC"));

        // A LinkedHashMap keeps insertion order, which matters because P_SIGN is computed over the
        // values in exactly this order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("AMOUNT", amount);
        map.put("CURRENCY", PaymentConstants.Currencies.RUR_CURRENCY);
        map.put("ORDER", transactions.getSimplePaymentId());
        map.put("DESC", Transliter.toTranslit(descriptionConverter.convertTo(transactions)));
        map.put("MERCH_NAME", Transliter.toTranslit(clientName));
        map.put("MERCH_URL", getSiteUrl(request));
        map.put("MERCHANT", clientId);
        map.put("TERMINAL", clientTerminal);
        // EMAIL stays null on purpose in the signed sequence; mac turns it into "-".
        map.put("EMAIL", null);
        map.put("TRTYPE", "1");
        map.put("COUNTRY", PaymentConstants.Countries.RU_COUNTRY);
        // Whole hours of the calendar's raw zone offset, e.g. 10800000 ms for UTC+3 gives "3";
        // fractional-hour zones are truncated.
        map.put("MERCH_GMT", String.valueOf(c.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000)));
        map.put("TIMESTAMP", timestamp);
        map.put("NONCE", generateNonce());
        map.put("BACKREF", getPaymentStatusUrl(transactions, request));

        // Signs every field put so far; PAYMENT_TEXT is added afterwards and so is not covered by
        // the signature.
        map.put("P_SIGN", mac(map.values(), secSecret));

        map.put("PAYMENT_TEXT", paymentDescription);

        RedirectView rv = new RedirectView(processingSubSystemUrl);
        // The map entries go onto the redirect URL as request attributes, so the browser carries
        // them to the bank.
        rv.setAttributesMap(map);
        return rv;
    }

    private String getPaymentDescription(Transactions transactions, String requestSystemId) {
        String paymentDescription;
        // Senders other than SP_EPP supply their own description text; for SP_EPP it is generated
        // from the transaction and transliterated.
        if (!Partners.SP_EPP.equals(requestSystemId)) {
            paymentDescription = transactions.getClientDescriptionText();
        } else {
            paymentDescription = Transliter.toTranslit(descriptionConverter.convertTo(transactions));
        }

        // Cut to MAX_LENGTH, e.g. a 130-character description keeps only its first 100 characters.
        if (paymentDescription.length() > MAX_LENGTH) {
            paymentDescription = paymentDescription.substring(0, MAX_LENGTH);
        }

        return paymentDescription;
    }


    @Override
    public void confirmPayment(Partners acquirer, Transactions transactions, HttpServletRequest request) {

        try {
            if (acquirer.isDefaultProtocol()) {
                logger.error("Данный способ боработки подтверждения платежа не доступен для клиента {}", acquirer.getPartnersKey());
                throw new RuntimeException("Illegal usage of the component");
            }

            //Находим transactions по ID из ответа
            String simplePaymentId = request.getParameter("ORDER");
            logger.debug("Обработка ответа о статусе платежа {} полученного от {}", simplePaymentId, acquirer.getPartnersKey());


            // A callback without ORDER or with an unknown ORDER is logged and ignored without an
            // exception, so the caller sees no failure.
            if (simplePaymentId == null) {
                logger.error("Не передан упрощенный идентификатор начисления");
                return;
            }
            transactions = transactionsDao.getTransactionBySimplePaymentId(simplePaymentId);
            if (transactions == null) {
                logger.error("Начисление не может быть найдено по упрощенному идентификатору [{}]", simplePaymentId);
                return;
            }

            // The notice is the bank's only when its P_SIGN is the MAC of its fields with the supplier's key
            ExternalProtocolSettings settings = externalProtocolSettingsDao.getById(EncryptionUtils.encryptString(transactions.getClientPreMd5Value()));
            // Any signature mismatch, or missing settings, throws; the catch below wraps it again,
            // so the callback fails instead of changing the transaction.
            if (settings == null || !mac(Arrays.asList(request.getParameter("ORDER"), request.getParameter("RRN"), request.getParameter("RC"),
                    request.getParameter("ACTION")), settings.getBmMacKey()).equalsIgnoreCase(request.getParameter("P_SIGN"))) {
                logger.error("Неверная подпись ответа банка по начислению [{}]", simplePaymentId);
                throw new RuntimeException("Неверная подпись ответа банка.");
            }

            // RRN is the bank's reference for the payment and is stored as the acquirer order id.
            final String acquirerId = request.getParameter("RRN");
            logger.debug("Получен идентификатор платежа во внешней системе {}", acquirerId);


            transactions.setAcquirerOrderId(acquirerId);
            logger.debug("Устанавливаем адрес  сервиса ЕПШ = {}", spgMerchant.getServiceEndpointUrl());
            ((BindingProvider) merchantService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, spgMerchant.getServiceEndpointUrl());

            final String rc = request.getParameter("RC");
            final String action = request.getParameter("ACTION");

            logger.debug("Статус платежа в банке москва - код ответа :{}, статус платежа :{}", rc, action);
            ConfirmPaymentRequestType paymentType = new ConfirmPaymentRequestType();

            HeaderRequestType headerRequest = new HeaderRequestType();
            headerRequest.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
            headerRequest.setRequestUUID(UUID.randomUUID().toString());
            headerRequest.setRecipient(spgRecipient);
            SystemType systemTypeSender = new SystemType();
            systemTypeSender.setId(acquirer.getPartnersKey());
            headerRequest.setSender(systemTypeSender);
            paymentType.setRequestHeader(headerRequest);

            // ACTION "0" means success in this protocol; any other value, including null, leads to
            // a decline that carries the RC code.
            if (!"0".equals(action)) {
                logger.debug("Отправка запроса на отмену платежа в ЕПШ на адрес {}", spgMerchant.getServiceEndpointUrl());
                sendDeclinePayment(transactions, rc, paymentType);
            } else {
                logger.debug("Отправка запроса на подтверждение платежа в ЕПШ на адрес {}", spgMerchant.getServiceEndpointUrl());
                sendConfirmPayment(transactions, paymentType, acquirer);
            }
            logger.debug("Обновляем состояние транзакции");
            // After the confirm or decline call the entity is refreshed, and the RRN is set again
            // so that the following update stores it.
            transactionsDao.refresh(transactions);
            logger.debug("Текущий статус транзакции guid={} status={}", transactions.getPaymentUuid(), transactions.getTxStatuses().getCode());
            transactions.setAcquirerOrderId(acquirerId);

            transactionsDao.update(transactions);

        } catch (Exception ex) {
            // Every failure, from a bad signature to a web-service error, is logged and rethrown
            // unchecked, so callers get one exception type.
            logger.error("Ошибка при обработке подтверждения платежа от альфа банка: ", ex);
            throw new RuntimeException(ex);
        }


    }

    @Override
    public boolean isApplicable(Partners acquirer) {
        // This is how the payment framework chooses this processor: only acquirers whose protocol
        // equals PROTOCOL_BANK_MOSCOW qualify.
        return Partners.PROTOCOL_BANK_MOSCOW.equals(acquirer.getProtocol());
    }

    /** HMAC-SHA1 with the key over the values in order, each prefixed with its length, empty values replaced by "-". */
    private static String mac(Collection<String> values, String key) {
        // Example: values "150.00", null, "RUB" give "6150.00-3RUB", which is then HMAC-SHA1
        // signed with the key.
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (StringUtils.isEmpty(value)) {
                sb.append("-");
            } else {
                sb.append(value.length()).append(value);
            }
        }
        return MBankMacCryptor.macValue(sb.toString(), key, "HmacSHA1");
    }

    /**
     * Produces a fresh 16-character hex string from 8 random bytes for each registration, sent as
     * NONCE and included in the signature.
     */
    private String generateNonce() {
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            byte bytes[] = new byte[128];
            sr.nextBytes(bytes);
            byte seed[] = sr.generateSeed(10);
            sr = SecureRandom.getInstance("SHA1PRNG");
            sr.setSeed(seed);
            return new String(Hex.encodeHex(sr.generateSeed(8)));
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
    }

}
