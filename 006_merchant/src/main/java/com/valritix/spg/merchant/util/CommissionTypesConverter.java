package com.valritix.spg.merchant.util;

import com.valritix.spg.dbaccess.model.CommissionTypes;

import org.dozer.DozerConverter;

/**
 * Dozer: a commission type code and its COMMISSION_TYPES row. A new reference is built, so a stored
 * commission changing its type gets another row, not a renamed one.
 */
public class CommissionTypesConverter extends DozerConverter<String, CommissionTypes> {

    public CommissionTypesConverter() {
        super(String.class, CommissionTypes.class);
    }

    @Override
    public CommissionTypes convertTo(String code, CommissionTypes commissionTypes) {
        if (code == null) {
            return null;
        }
        CommissionTypes type = new CommissionTypes();
        type.setCode(code);
        return type;
    }

    @Override
    public String convertFrom(CommissionTypes commissionTypes, String code) {
        return commissionTypes == null ? null : commissionTypes.getCode();
    }
}
