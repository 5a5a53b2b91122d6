/*
 * Turns a transaction into its description text for Dozer mapping, one way only: the AccountId
 * additional-data value if present, else the supplier organisation's name.
 */
package com.valritix.spg.ui.util.converter;

import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.dbaccess.model.TxAddData;

import org.dozer.DozerConverter;

public class PaymentDescriptionConverter extends DozerConverter<Transactions, String> {

    public PaymentDescriptionConverter() {
        super(Transactions.class, String.class);
    }

    @Override
    public String convertTo(Transactions source, String destination) {
        if (source == null) {
            return null;
        }
        if (source.getTxAddDatas() != null && !source.getTxAddDatas().isEmpty()) {
            // The first entry named exactly AccountId wins, and its value is returned even if
            // null.
            for (TxAddData txAddData : source.getTxAddDatas()) {
                if ("AccountId".equals(txAddData.getName())) {
                    return txAddData.getValue();
                }
            }
        }
        // Reached only with no AccountId entry, so supplier org info must be set here.
        return source.getTxSupplierOrgInfos().getName();
    }

    @Override
    public Transactions convertFrom(String source, Transactions transactions) {
        throw new UnsupportedOperationException("One way mapping");
    }
}
