/*
 * Gives concrete payment processors their shared steps. These steps record a transaction's status
 * in its history chain and then set the post status. They tell the merchant service that a payment
 * was declined or approved, and they build redirect and status-page URLs from the site address of
 * the current request. Data access objects, mappers and the merchant service client are injected
 * fields shared by subclasses.
 */
package com.valritix.spg.ui.payment;

import com.valritix.schemas.spg.merchant.service.v1.FaultResponse;
import com.valritix.schemas.spg.merchant.service.v1.MerchantServiceInterface;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusCode;
import com.valritix.schemas.spg.service.common.v1.PaymentStatusType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentInformationType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmPaymentRequestType;
import com.valritix.schemas.spg.service.confirm.payment.v1.ConfirmationType;
import com.valritix.spg.common.util.DateUtils;
import com.valritix.spg.dbaccess.dao.ExternalProtocolSettingsDao;
import com.valritix.spg.dbaccess.dao.PartnersDao;
import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.dao.TransactionsDao;
import com.valritix.spg.dbaccess.dao.TxStatusesHistoryDao;
import com.valritix.spg.dbaccess.model.PartnerBankSettings;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxStatusesHistory;
import com.valritix.spg.ui.util.converter.PaymentDescriptionConverter;

import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

import ru.mirono.xsd.organization.BankType;
import ru.mirono.xsd.paymentinfo.PaymentInfoType;

/**
 * Абстрактная реализация обработчика платежей.
 * Содержит общие методы работы с партнерами.
 */
public abstract class AbstractPaymentProcessor implements PaymentProcessor {
    protected final PaymentDescriptionConverter descriptionConverter = new PaymentDescriptionConverter();

    @Autowired
    protected ExternalProtocolSettingsDao externalProtocolSettingsDao;

    @Autowired
    protected PartnersDao partnersDao;

    @Autowired
    protected TransactionsDao transactionsDao;

    @Autowired
    protected SystemPropertiesDao systemPropertiesDao;

    @Resource
    protected TxStatusesHistoryDao txStatusesHistoryDao;

    /**
     * Both Dozer mappers are injected by bean name; sendConfirmPayment uses merchantMapper with
     * the mapping id "localPaymentConfirm".
     */
    @Resource(name = "merchantDozerMapper")
    protected Mapper merchantMapper;

    @Resource(name = "paymentDozerMapper")
    protected Mapper paymentMapper;

    @Autowired
    protected MerchantServiceInterface merchantService;

    /**
     * Сохраняет текущий статус транзакции в историю и обновляет ее статус.
     *
     * @param transactions транзакция
     */
    protected void sendTransactionToBank(Transactions transactions) {
        // saveTxStatus copies the transaction's current status, reason and status date, so it must
        // run before setPostStatus and the date changes below.
        saveTxStatus(transactions); //  сохранение в историю

        // обновляем статус транзакции
        transactions.setPostStatus();

        // One Date object feeds both fields, so the status date and the update date are equal.
        Date d = new Date();
        transactions.setStatusDate(d);
        transactions.setUpdateDate(d);
        // Each call writes the transaction twice: once inside saveTxStatus with the new history
        // link, and here with the new status and dates.
        transactionsDao.update(transactions);
    }

    /**
     * Сохраняет текущий статус транзакции.
     *
     *
     * @param tx транзакция
     */
    private void saveTxStatus(Transactions tx) {
        // Puts a new history entry at the head of a newest-first list: the entry points back to
        // the transaction's former head, and then the transaction points to the entry.
        TxStatusesHistory ts = new TxStatusesHistory();
        ts.setTransactionUUID(tx.getPaymentUuid());
        // формируем Guid
        ts.assignGuid();

        ts.setReason(tx.getStatusReason());
        ts.setStatusDate(tx.getStatusDate());
        ts.setTxStatuses(tx.getTxStatuses());
        ts.populateCurrentDate();

        TxStatusesHistory oldTS = tx.getTxStatusesHistory();

        ts.setTxStatusesHistory(oldTS);
        // The entry is saved before the transaction is made to reference it.
        txStatusesHistoryDao.save(ts);

        // установка ссылки на новый статус
        tx.setTxStatusesHistory(ts);

        transactionsDao.update(tx);
    }


    /**
     * Отсылает отмену платежа.
     *
     * @param transactions транзакция
     * @param reason причина отмены
     * @param confirmRequest вызов метода
     * @throws FaultResponse в случае ошибки
     */
    protected void sendDeclinePayment(Transactions transactions, String reason, ConfirmPaymentRequestType confirmRequest) throws FaultResponse {
        // Sends a DECL status dated now, with the reason and the paymentUUID, through the caller's
        // request object, which setPaymentInfo changes in place.
        ConfirmPaymentInformationType paymentInfoType = new ConfirmPaymentInformationType();

        PaymentStatusType paymentStatusType = new PaymentStatusType();
        paymentStatusType.setStatus(PaymentStatusCode.DECL);
        paymentStatusType.setDate(DateUtils.toXMLCalendar(new Date()));

        // Reasons longer than 255 characters are cut to their first 255; for a 300-character
        // reason, characters 0 to 254 are sent.
        if (StringUtils.hasText(reason) && reason.length() > 255) {
            paymentStatusType.setReason(reason.substring(0, 255));
        } else {
            // Null, blank or short reasons pass unchanged; a reason of 300 spaces is not cut,
            // because hasText is false for it.
            paymentStatusType.setReason(reason);
        }

        paymentInfoType.setPaymentStatus(paymentStatusType);

        paymentInfoType.setPaymentUUID(transactions.getPaymentUuid());
        confirmRequest.setPaymentInfo(paymentInfoType);
        merchantService.confirmPayment(confirmRequest);
    }

    /**
     * Подтверждает платеж.
     *
     * @param transactions транзакция
     * @param confirmRequest вызов метода
     * @param acquirer эквайер
     * @throws FaultResponse в случае ошибки
     */
    protected void sendConfirmPayment(Transactions transactions, ConfirmPaymentRequestType confirmRequest, Partners acquirer) throws FaultResponse {
        // Sends an APRP status together with a confirmation that the merchant mapper builds from
        // the transaction; the confirmation gets the current payment date and the change status
        // "1".
        ConfirmPaymentInformationType paymentInfo = new ConfirmPaymentInformationType();

        PaymentStatusType paymentStatusType = new PaymentStatusType();
        paymentStatusType.setStatus(PaymentStatusCode.APRP);
        paymentStatusType.setDate(DateUtils.toXMLCalendar(new Date()));
        paymentInfo.setPaymentStatus(paymentStatusType);

        paymentInfo.setPaymentUUID(transactions.getPaymentUuid());
        confirmRequest.setPaymentInfo(paymentInfo);

        ConfirmationType confirmation = new ConfirmationType();
        PaymentInfoType paymentConfirm = merchantMapper.map(transactions, PaymentInfoType.class, "localPaymentConfirm");

        //Если у эквайера заданы банковские реквизиты, то заполняем реквизиты банка из реквизитов эквайера
        if (acquirer != null) {
            PartnerBankSettings partnerBankSettings = acquirer.getPartnerBankSettings();
            // The bank block is built only when the acquirer has settings with a non-blank BIK or
            // SWIFT. Settings with only SWIFT filled still produce a block, but only the name,
            // correspondent account and BIK are copied into it. The mapped object must already
            // hold payment identification data.
            if (partnerBankSettings != null && (org.apache.commons.lang3.StringUtils.isNotBlank(partnerBankSettings.getBik()) || org.apache.commons.lang3.StringUtils.isNotBlank(partnerBankSettings.getSwift()))) {
                BankType bank = new BankType();
                bank.setName(partnerBankSettings.getName());
                bank.setCorrespondentBankAccount(partnerBankSettings.getCorrAccount());
                bank.setBIK(partnerBankSettings.getBik());
                paymentConfirm.getPaymentIdentificationData().setBank(bank);
            }
        }

        paymentConfirm.setPaymentDate(DateUtils.toXMLCalendar(new Date()));
        paymentConfirm.setChangeStatus("1");
        confirmation.setPaymentConfirm(paymentConfirm);

        // paymentInfo is already inside confirmRequest, so attaching the confirmation here still
        // reaches the request sent below.
        paymentInfo.setConfirmation(confirmation);
        merchantService.confirmPayment(confirmRequest);
    }

    /**
     * Возвращает url переадресации.
     *
     * @param partners эквайер
     * @param transactions транзакция
     * @param request запрос
     * @return url
     */
    protected String getRedirectReturnUrl(Partners partners,Transactions transactions, HttpServletRequest request) {
        final StringBuilder sb = new StringBuilder();
        sb.append(getSiteUrl(request));
        sb.append("/confirmPayment.html");
        sb.append("?acquirerId=");
        sb.append(partners.getPartnersKey());
        sb.append("&paymentUUID=");
        sb.append(transactions.getPaymentUuid());
        return sb.toString();
    }

    /**
     * Возвращает url страницы статуса платежа.
     *
     * @param transactions транзакция
     * @param request запрос
     * @return url страницы статуса платежа
     */
    protected String getPaymentStatusUrl(Transactions transactions, HttpServletRequest request) {
        final StringBuilder sb = new StringBuilder();
        sb.append(getSiteUrl(request));
        sb.append("/payment-status.html");
        sb.append("?paymentUUID=");
        sb.append(transactions.getPaymentUuid());
        return sb.toString();
    }

    /**
     * Возвращает адрес сайта, на котором развернуто приложение.
     *
     * @param request запрос
     * @return адрес сайта
     */
    protected String getSiteUrl(HttpServletRequest request) {
        return request.getRequestURL().toString().replace(request.getServletPath(), "");
    }
}
