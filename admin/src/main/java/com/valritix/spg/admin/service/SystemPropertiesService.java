/*
 * Reads and updates system property rows through SystemPropertiesDao, looking each one up by its
 * code, within Spring transactions.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.dbaccess.dao.SystemPropertiesDao;
import com.valritix.spg.dbaccess.model.SystemProperties;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Component
public class SystemPropertiesService {

    @Autowired
    private SystemPropertiesDao systemPropertiesDao;

    @Transactional(readOnly = true)
    public List<SystemProperties> getAll() {
        return systemPropertiesDao.getAll();
    }

    @Transactional(readOnly = true)
    public SystemProperties getByCode(String code) {
        // A null, empty or whitespace-only code returns null without querying the DAO.
        if(!StringUtils.hasText(code)) {
            return null;
        }

        return systemPropertiesDao.getById(code);
    }

    @Transactional(rollbackFor = Exception.class)
    public void update(SystemProperties systemProperties) {
        if (systemProperties == null) {
            return;
        }
        SystemProperties systemProperty = systemPropertiesDao.getById(systemProperties.getCode());

        // Only value and name are copied from the argument onto the stored row found by its code;
        // other fields keep their stored values.
        systemProperty.setValue(systemProperties.getValue());
        systemProperty.setName(systemProperties.getName());

        systemPropertiesDao.update(systemProperty);
    }

}
