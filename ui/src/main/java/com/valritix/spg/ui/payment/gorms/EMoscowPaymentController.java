/*
 * Connects the gateway to acquirers that use the E-Moscow protocol. registerPayment gives a
 * transaction a random simple payment id, passes the transaction to sendTransactionToBank, and
 * redirects the payer to the acquirer's page with that id and the amount. confirmPayment takes the
 * acquirer's later notice, accepts it only from an address of the acquirer's host, finds the
 * transaction by the same simple id, and sends a confirm or decline request to the merchant
 * service at the SPG merchant's endpoint. init must have filled spgMerchant and spgRecipient
 * before any notice is handled.
 */
package com.valritix.spg.ui.payment.gorms;

import com.valritix.schemas.spg.service.common.v1.HeaderRequestType;
import com.valritix.schemas.spg.service.common.v1.SystemType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.ui.payment.AbstractPaymentProcessor;
import com.valritix.spg.ui.util.PaymentUUIDUtil;

import java.net.InetAddress;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.BindingProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.RedirectView;

/**
 * Контроллер для взаимодействия с платежной системой
 */
@Component
@Qualifier("paymentProcessor")
public class EMoscowPaymentController extends AbstractPaymentProcessor  {

    private static final Logger logger = LoggerFactory.getLogger(EMoscowPaymentController.class);

    /**
     * Recipient block for every confirm header, built once in init from the SPG merchant partner.
     */
    private SystemType spgRecipient;
    private Partners spgMerchant;

    /**
     * Runs once after injection; if getById returns null, the getPartnersKey call throws and the
     * bean fails to start.
     */
    @PostConstruct
    @Transactional
    public void init() {
        spgMerchant = partnersDao.getById(Partners.SPG_MERCHANT);
        spgRecipient = new SystemType();
        spgRecipient.setId(spgMerchant.getPartnersKey());
        spgRecipient.setShortName(spgMerchant.getShortName());
    }

    /**
     * The transaction must carry its simple payment id before sendTransactionToBank runs, because
     * confirmPayment later finds it by that id.
     */
    @Override
    public View registerPayment(final Partners acquirer, final Transactions transactions, HttpServletRequest request, String transactionId) {

        // A default-protocol acquirer is rejected before any id is generated or anything is sent.
        if (acquirer.isDefaultProtocol()) {
            throw new RuntimeException("Illegal usage of the component");
        }
// генерим уникальный номер платежа в системе банка
        transactions.setSimplePaymentId(PaymentUUIDUtil.generateRandomAcquirerPaymentId());
        sendTransactionToBank(transactions);
// преобразуем сумму транзакции в строку в виде основная часть-точка-дробная часть
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        // The separator is fixed to a dot so the amount does not follow the server locale, which
        // might use a comma.
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat paymentAmountFormat = new DecimalFormat("0.00", otherSymbols);
        // The amount is kept in minor units: 12345 gives "123.45", and 5 gives "0.05".
        String paymentSum = paymentAmountFormat.format(transactions.getAmount() / 100.00);

        // Parameters are appended starting with '&', so the acquirer's endpoint URL must already
        // contain a query string.
        return new RedirectView(acquirer.getServiceEndpointUrl() +
                "&subscriber=SPG&scenario=payment&payment_id=" + transactions.getSimplePaymentId() + "&amount=" + paymentSum);
    }

    /**
     * Missing or unknown payment ids end the call quietly, while any exception is logged and
     * rethrown wrapped in a RuntimeException.
     */
    @Override
    public void confirmPayment(final Partners acquirer, final Transactions transactions, HttpServletRequest request) {
        try {
            if (acquirer.isDefaultProtocol()) {
                logger.error("Данный способ боработки подтверждения платежа не доступен для клиента {}", acquirer.getPartnersKey());
                throw new RuntimeException("Illegal usage of the component");
            }

            // The notice carries no signature, so it is taken only from the host of the acquirer's page
            InetAddress noticeAddress = InetAddress.getByName(request.getRemoteAddr());
            boolean fromAcquirer = false;
            // The acquirer's host can resolve to several addresses, and a match with any one of
            // them accepts the notice. An unknown host or a malformed URL throws and is wrapped by
            // the catch below.
            for (InetAddress address : InetAddress.getAllByName(new URL(acquirer.getServiceEndpointUrl()).getHost())) {
                fromAcquirer |= address.equals(noticeAddress);
            }
            if (!fromAcquirer) {
                logger.error("Уведомление о платеже получено не с адреса {}: {}", acquirer.getPartnersKey(), request.getRemoteAddr());
                throw new RuntimeException("Уведомление получено не от поставщика платежных сервисов.");
            }

            String requestId = request.getParameter("payment_id");
            logger.debug("Обработка ответа о статусе платежа {} полученного от {}", requestId, acquirer.getPartnersKey());
            // A missing id returns without an exception, so the caller sees a normal completion
            // and nothing is sent.
            if (requestId == null) {
                logger.error("Не передан упрощенный идентификатор начисления");
                return;
            }

            final Transactions paymentTransaction = transactionsDao.getTransactionBySimplePaymentId(requestId);
            if (paymentTransaction == null) {
                logger.error("Начисление не может быть найдено по упрощенному идентификатору [{}]", requestId);
                return;
            }

            String systemIdentifier = request.getParameter("systemIdentifier");
            logger.debug("Получен идентификатор платежа во внешней системе {}", systemIdentifier);
            // Set before sending, and set again after the refresh so that update writes it
            // whatever state the refresh reloads.
            paymentTransaction.setAcquirerOrderId(systemIdentifier);

            logger.debug("Устанавливаем адрес  сервиса ЕПШ = {}", spgMerchant.getServiceEndpointUrl());
            ((BindingProvider) merchantService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, spgMerchant.getServiceEndpointUrl());

            String paymentStatusCode = request.getParameter("result"); // код выполнения операции
            String paymentStatus = request.getParameter("status"); // статус выполнения операции
            logger.debug("Статус платежа в системе - код ответа :{}, статус платежа :{}", paymentStatusCode, paymentStatus);

            ConfirmPaymentRequestType confirmRequest = new ConfirmPaymentRequestType();
            HeaderRequestType headerRequest = new HeaderRequestType();
            // Each request gets a new UUID. The sender is the acquirer and the recipient is the
            // SPG merchant.
            headerRequest.setCreateDateTime(DateUtils.toXMLCalendar(new Date()));
            headerRequest.setRequestUUID(UUID.randomUUID().toString());
            headerRequest.setRecipient(spgRecipient);
            final SystemType sender = new SystemType();
            sender.setId(acquirer.getPartnersKey());
            headerRequest.setSender(sender);
            confirmRequest.setRequestHeader(headerRequest);

            // Only status "0" is treated as paid; any other value, or no status parameter at all
            // (null), sends a decline together with the result code.
            if (!"0".equals(paymentStatus) ) {
                logger.debug("Отправка запроса на отмену платежа в ЕПШ на адрес {}",
                        spgMerchant.getServiceEndpointUrl());
                // если платеж не был подтвержден в системе равносильно отмене высылаем запрос на отмену платежа.
                sendDeclinePayment(paymentTransaction, paymentStatusCode, confirmRequest);
            } else {
                logger.debug("Отправка запроса на подтверждение платежа в ЕПШ на адрес {}",
                        spgMerchant.getServiceEndpointUrl());
                //если платеж выполнен высылаем платежное поручение
                sendConfirmPayment(paymentTransaction, confirmRequest, null);
            }

            logger.debug("Обновляем состояние транзакции");
            // Reloads the transaction after the confirm or decline so that the logged status
            // reflects what that call stored.
            transactionsDao.refresh(paymentTransaction);
            logger.debug("Текущий статус транзакции guid={} status={}", paymentTransaction.getPaymentUuid(), paymentTransaction.getTxStatuses().getCode());
            paymentTransaction.setAcquirerOrderId(systemIdentifier);
            transactionsDao.update(paymentTransaction);
        } catch (Exception e) {
            logger.error("Ошибка при обработке подтверждения платежа: ", e);
            // The RuntimeExceptions thrown above are caught here too and wrapped a second time.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isApplicable(Partners acquirer) {
        // Selection depends only on the acquirer's protocol value; the default-protocol flag is
        // checked separately in each call.
        return Partners.PROTOCOL_E_MOSCOW.equals(acquirer.getProtocol());
    }
}
