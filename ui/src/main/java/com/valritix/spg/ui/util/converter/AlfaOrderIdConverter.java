package com.valritix.spg.ui.util.converter;

import com.valritix.spg.ui.util.PaymentUUIDUtil;

import org.dozer.DozerConverter;

/**
 * Конвертер используется в dozer для операций с orderId.
 * Из строки orderId удаляется все тире, если они присутствуют.
 */
public class AlfaOrderIdConverter extends DozerConverter<String, String> {

    /**
     * Used only in one direction; mapping the other way throws.
     */
    public AlfaOrderIdConverter() {
        super(String.class, String.class);
    }

    @Override
    public String convertTo(String source, String destination) {
        throw new UnsupportedOperationException("One way mapping");
    }

    @Override
    public String convertFrom(String orderId, String destination) {
        // Empty or null input is returned unchanged; otherwise every dash is removed.
        return PaymentUUIDUtil.removeDashes(orderId);
    }
}
