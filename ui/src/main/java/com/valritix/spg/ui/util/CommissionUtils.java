/*
 * Computes the lowest and highest commission that a payment method's partners would charge on an
 * amount. It leaves out partners tied to a bank whose client settings are missing, and it looks
 * those settings up by a key derived from the transaction.
 */
package com.valritix.spg.ui.util;

import com.valritix.spg.dbaccess.dao.ExternalProtocolSettingsDao;
import com.valritix.spg.dbaccess.datatypes.MinMaxBean;
import com.valritix.spg.dbaccess.model.ExternalProtocolSettings;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.PaymentMethods;
import com.valritix.spg.dbaccess.model.Transactions;
import com.valritix.spg.ws.security.util.EncryptionUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class CommissionUtils {
    @Autowired
    private ExternalProtocolSettingsDao externalProtocolSettingsDao;

    @Transactional(readOnly = true)
    public MinMaxBean getMinMax(Transactions tx, PaymentMethods paymentMethods, long amount) {
        // The settings row is keyed by the encrypted client value; when none is found,
        // externalProtocolSettings stays null and both bank checks below skip their partners.
        String md5 = EncryptionUtils.encryptString(tx.getClientPreMd5Value());
        ExternalProtocolSettings externalProtocolSettings = externalProtocolSettingsDao.getById(md5);
		// A set, so equal commissions from several partners count once; min and max are
		// unaffected.
		Set<BigDecimal> commissions = new HashSet<BigDecimal>();
		for(Partners partners : paymentMethods.getPartners()) {
			if (partners.isActive() && partners.isAcquirer()) {
				BigDecimal commission = partners.evaluateCommission(amount);
				if (commission != null) {
					if (partners.isBankMoscow() && (externalProtocolSettings == null || StringUtils.isBlank(externalProtocolSettings.getBmClientId()))) {
						continue;
					}
					if (partners.isAlfa() && (externalProtocolSettings == null || StringUtils.isBlank(externalProtocolSettings.getAlfaBankLogin()))) {
						continue;
					}
					commissions.add(commission);
				}
			}
		}
        // With no eligible partner the result is null, not an empty range; commissions 1.5, 2.0
        // and 1.5 give min 1.5 and max 2.0.
        return commissions.isEmpty() ? null : new MinMaxBean(Collections.min(commissions), Collections.max(commissions));
    }
}
