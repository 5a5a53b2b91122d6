package com.valritix.spg.merchant.util;

import java.util.UUID;

/**
 * Вспомогательные методы генерации {@link java.util.UUID UUID}
 *
 */
public class UUIDUtil {

    /**
     * Генерация уникального идентификатора
     *
     * @return Строка, содержащая {@link java.util.UUID UUID}
     */
    public static final String generateGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Генерация уникального идентификатора с префиксом
     *
     * @param prefix префикс, который будет добавлен к {@link java.util.UUID UUID}
     * @return строка, содержащая префикс и {@link java.util.UUID UUID}
     */
    public static final String generateXmlID(String prefix) {
        // String.valueOf turns a null prefix into the literal "null" instead of throwing; for
        // example, generateXmlID(null) gives "null" followed by the 36-character UUID.
        StringBuilder uuidBuilder = new StringBuilder(String.valueOf(prefix));
        uuidBuilder.append(generateGuid());
        return uuidBuilder.toString();
    }
}
