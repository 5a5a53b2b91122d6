/*
 * Reads and replaces which reports a user may see, as a set of reports linked to the user record,
 * each inside a transaction. getAvailableReports returns the GUIDs of the linked reports, and
 * savePermissions rebuilds that set from a map of report GUIDs to flags before storing the user.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.admin.model.ui.UiUserPermissions;
import com.valritix.spg.admin.service.exception.UserNotFoundException;
import com.valritix.spg.dbaccess.dao.UsersDao;
import com.valritix.spg.dbaccess.dao.report.RpReportsDao;
import com.valritix.spg.dbaccess.model.Users;
import com.valritix.spg.dbaccess.model.report.RpReports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class PermissionsService {

    @Autowired
    private UsersDao usersDao;

    @Autowired
    private RpReportsDao reportsDao;

    @Transactional(rollbackFor = Exception.class)
    public List<String> getAvailableReports(String userGuid) throws UserNotFoundException {
        Users user = usersDao.getById(userGuid);
        // An unknown GUID raises UserNotFoundException rather than returning an empty list.
        if (user == null) {
            throw new UserNotFoundException("GUID = " + userGuid);
        }

        List<String> result = new ArrayList<>();
        for (RpReports report : user.getRpReportses()) {
            result.add(report.getGuid());
        }
        return result;
    }

    @Transactional(rollbackFor = Exception.class)
    public void savePermissions(UiUserPermissions userPermissions) {
        Users user = usersDao.getById(userPermissions.getGuid());
        // A user with no linked reports may have a null set, so one is created before clear and
        // add use it.
        if (user.getRpReportses() == null) {
            user.setRpReportses(new HashSet<RpReports>());
        }
        // Clearing first makes the save a full replacement, so any report missing from the map
        // loses access.
        user.getRpReportses().clear();
        for (String reportGuid : userPermissions.getReportPermissions().keySet()) {
            Boolean permission = userPermissions.getReportPermissions().get(reportGuid);
            // A null flag counts as denied, so {A: true, B: false, C: null} grants only A.
            if (permission != null && permission) {
                RpReports report = reportsDao.getById(reportGuid);
                user.getRpReportses().add(report);
            }
        }
        usersDao.update(user);
    }

}
