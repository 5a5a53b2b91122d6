/*
 * Holds fixed lookup values for payment handling: a table of Alfa response codes to Russian error
 * texts, and string constants for numeric and letter currency codes, a country and a language.
 */
package com.valritix.spg.ui.util;

import java.util.HashMap;
import java.util.Map;

public class PaymentConstants {

    /**
     * Filled once in the static block when the class loads; codes 1 to 7 have entries, and any
     * other code gets null from get.
     */
    public static final Map<Integer, String> ALFA_RESPONSE_STATUS_MAPPING = new HashMap<Integer, String>();

    static {
        ALFA_RESPONSE_STATUS_MAPPING.put(1, "Заказ с таким номером уже зарегистрирован в системе");
        ALFA_RESPONSE_STATUS_MAPPING.put(2, "Заказ отклонен по причине ошибки в реквизитах платежа");
        ALFA_RESPONSE_STATUS_MAPPING.put(3, "Неизвестная (запрещенная) валюта");
        ALFA_RESPONSE_STATUS_MAPPING.put(4, "Отсутствует обязательный параметр запроса");
        ALFA_RESPONSE_STATUS_MAPPING.put(5, "Ошибка значение параметра запроса");
        ALFA_RESPONSE_STATUS_MAPPING.put(6, "Незарегистрированный OrderId");
        ALFA_RESPONSE_STATUS_MAPPING.put(7, "Системная ошибка");
    }

    public static class NumericCurrencies {
        public static final String USD_CURRENCY = "840";
        public static final String RUR_CURRENCY = "810";
    }

    public static class Currencies {
        public static final String RUR_CURRENCY = "RUR";
    }

    public static class Countries {
        public static final String RU_COUNTRY = "RU";
    }

    public static class Languages {
        public static final String RU_LANGUAGE = "ru";
    }
}
