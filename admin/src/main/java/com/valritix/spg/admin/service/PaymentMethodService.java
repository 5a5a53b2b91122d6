/*
 * Lists payment methods, edits their name and active flag, and reorders them by weight. upgrade
 * and downgrade swap a method's weight with the method holding the weight one above or one below
 * it. A blank guid, an unknown guid or a missing neighbour makes each call return without changes.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.dbaccess.dao.PaymentMethodsDao;
import com.valritix.spg.dbaccess.model.PaymentMethods;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Component
public class PaymentMethodService {

    @Autowired
    private PaymentMethodsDao paymentMethodsDao;

    @Transactional(readOnly = true)
    public List<PaymentMethods> retrieveAll() {
        return paymentMethodsDao.getAll();
    }

    @Transactional(rollbackFor = Exception.class)
    public void upgrade(String guid) {
        if (!StringUtils.hasText(guid)) {
            // nothing to do here...
            return;
        }
        PaymentMethods pm = paymentMethodsDao.getById(guid);
        if (pm == null) {
            //just ignore
            return;
        }
        // Example: methods A and B have weights 3 and 4; upgrading A gives A weight 4 and B weight
        // 3.
        int currentWeight = pm.getWeight();
        replaceWeights(pm, currentWeight, currentWeight + 1);
    }

    @Transactional(rollbackFor = Exception.class)
    public void downgrade(String guid) {
        if (!StringUtils.hasText(guid) || !StringUtils.hasText(guid)) {
            // nothing to do here...
            return;
        }
        PaymentMethods pm = paymentMethodsDao.getById(guid);
        if (pm == null) {
            //just ignore
            return;
        }

        // Mirror of upgrade: swaps with the method at weight minus one, and does nothing if no
        // method holds that weight.
        int currentWeight = pm.getWeight();
        replaceWeights(pm, currentWeight, currentWeight - 1);

    }

    @Transactional(readOnly = true)
    public PaymentMethods getById(String guid) {
        return paymentMethodsDao.getById(guid);
    }

    @Transactional(rollbackFor = Exception.class)
    public void update(PaymentMethods paymentMethods) {
        // Only the active flag and name are copied onto the stored record; other fields of the
        // argument are ignored, and an unknown guid does nothing.
        PaymentMethods dest = paymentMethodsDao.getById(paymentMethods.getGuid());
        if (dest != null) {
            dest.setActive(paymentMethods.isActive());
            dest.setName(paymentMethods.getName());
            paymentMethodsDao.update(dest);
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void activate(String guid, boolean active) {
        if (StringUtils.hasText(guid)) {
            PaymentMethods pm = paymentMethodsDao.getById(guid);
            if (pm != null) {
                pm.setActive(active);
                paymentMethodsDao.update(pm);
            }
        }
    }

    /**
     * Exchanges weights between two records, so the set of weights in use stays the same; both
     * updates run in the caller's transaction and are rolled back together on failure.
     */
    private void replaceWeights(PaymentMethods source, int sourceWeight, int destWeight) {
        PaymentMethods destRating = paymentMethodsDao.getByWeight(destWeight);
        if (destRating == null) {
            //just ignore
            return;
        }
        destWeight = destRating.getWeight();
        source.setWeight(destWeight);
        destRating.setWeight(sourceWeight);

        paymentMethodsDao.update(source);
        paymentMethodsDao.update(destRating);
    }
}
