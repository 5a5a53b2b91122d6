package com.valritix.spg.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

public class PaymentUUIDUtil {

    /**
     * Удаляет из паментИд-а все тире
     */
    public static String removeDashes(String paymentUUID) {
        if (StringUtils.isEmpty(paymentUUID)) {
            return paymentUUID;
        }
        return paymentUUID.replace("-", "");
    }

    /**
     * Генерирует AcquirerPaymentId по формату ddMMyyyy+HHmmss+SSS+<случайное число от 0 до 998>
     */
    public static String generateRandomAcquirerPaymentId(){
        // Pattern HH is 24-hour time, so morning and evening stamps differ; SSS adds
        // milliseconds, giving 17 digits before the suffix.
        String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmssSSS").format(new Date());
        // Suffix is 0 to 998 and is appended without padding, so total length varies, for example
        // 17 plus 1 to 3 digits.
        Random random = new Random(new Random().nextInt());
        return new StringBuilder(timeStamp).
                append(String.valueOf(Math.abs(random.nextInt(999)))).
                toString();
    }
}
