package com.valritix.spg.dbaccess;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import com.valritix.spg.dbaccess.dao.UserLogsDao;
import com.valritix.spg.dbaccess.dao.UsersDao;
import com.valritix.spg.dbaccess.datatypes.UserLogsSearchCriteria;
import com.valritix.spg.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.spg.dbaccess.hibernate.LogActionWriter;
import com.valritix.spg.dbaccess.model.Roles;
import com.valritix.spg.dbaccess.model.UserActions;
import com.valritix.spg.dbaccess.model.UserLogs;
import com.valritix.spg.dbaccess.model.Users;

public class UsersDaoTest extends DaoTestSupport {

    @Autowired
    private UsersDao usersDao;
    @Autowired
    private UserLogsDao userLogsDao;
    @Autowired
    private LogActionWriter logActionWriter;
    @Autowired
    private DataSource dataSource;

    @Test
    public void userSearchFiltersExcludesAndPages() {
        Users first = user("test-oper-1", "OPERATOR", true);
        Users second = user("test-oper-2", "OPERATOR", false);
        flush();
        UserSearchCriteria criteria = new UserSearchCriteria();
        criteria.setLogin("TEST-OPER");
        criteria.setExcludedGuids(new String[0]);
        List<Users> page = usersDao.search(criteria, 1, 1, "login", "DESC").getResult();
        assertEquals(asList(second.getGuid()), guids(page));
        assertEquals(2L, usersDao.search(criteria, 2, 1, "login", "DESC").getTotalElements().longValue());
        criteria.setExcludedGuids(new String[] {second.getGuid()});
        assertEquals(asList(first.getGuid()), guids(usersDao.search(criteria, 1, 10, null, null).getResult()));
        criteria = new UserSearchCriteria();
        criteria.setRole("OPERATOR");
        criteria.setActive(false);
        assertEquals(asList(second.getGuid()), guids(usersDao.search(criteria, 1, 10, null, null).getResult()));
    }

    @Test
    public void loginAttemptsAreResetByLogin() {
        usersDao.getByLogin("admin").setLoginAttempts((byte) 3);
        flush();
        usersDao.resetLoginAttempts("admin");
        flush();
        assertEquals(0, usersDao.getByLogin("admin").getLoginAttempts());
        assertNull(usersDao.getByLogin("nobody"));
    }

    @Test
    public void userLogSearchFiltersByDaysLoginAndActionType() {
        Users operator = user("test-oper-1", "OPERATOR", true);
        Users admin = session().get(Users.class, ADMIN_GUID);
        UserLogs login = log(admin, "LOGIN", "2001-01-10 12:00");
        UserLogs created = log(admin, "CREATE_USER", "2001-01-11 23:59");
        UserLogs operatorLogin = log(operator, "LOGIN", "2001-01-12 00:00");
        flush();
        UserLogsSearchCriteria criteria = new UserLogsSearchCriteria();
        criteria.setDateFrom(at("2001-01-10 00:00"));
        criteria.setDateTo(at("2001-01-12 00:00"));
        List<UserLogs> logs = userLogsDao.search(criteria, 1, 2, "insertDate", "DESC").getResult();
        assertEquals(asList(operatorLogin.getGuid(), created.getGuid()), logGuids(logs));
        // The last day counts whole.
        criteria.setDateTo(at("2001-01-11 00:00"));
        assertEquals(asList(login.getGuid(), created.getGuid()),
                logGuids(userLogsDao.search(criteria, 1, 10, "insertDate", "ASC").getResult()));
        criteria.setActionType("DATABASE");
        assertEquals(asList(created.getGuid()), logGuids(userLogsDao.search(criteria, 1, 10, null, null).getResult()));
        criteria = new UserLogsSearchCriteria();
        criteria.setLogin("test-OPER");
        assertEquals(asList(operatorLogin.getGuid()), logGuids(userLogsDao.search(criteria, 1, 10, null, null).getResult()));
    }

    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public void logActionWriterCommitsTheActionOfTheUser() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String select = "select GUID from USER_LOGS where USER_GUID = ? and ACTION_GUID = 'LOGOUT'";
        List<String> before = jdbc.queryForList(select, String.class, ADMIN_GUID);
        logActionWriter.logSimpleOperation(ADMIN_GUID, "LOGOUT");
        List<String> added = new ArrayList<String>(jdbc.queryForList(select, String.class, ADMIN_GUID));
        added.removeAll(before);
        for (String guid : added) {
            jdbc.update("delete from USER_LOGS where GUID = ?", guid);
        }
        assertEquals(1, added.size());
    }

    private Users user(String login, String role, boolean active) {
        Users user = new Users();
        user.setGuid(uuid());
        user.setLogin(login);
        user.setPassword("-");
        user.setRoles(session().load(Roles.class, role));
        user.setActive(active);
        user.setInsertDate(new Date());
        session().save(user);
        return user;
    }

    private UserLogs log(Users user, String action, String inserted) {
        UserLogs log = new UserLogs();
        log.setUsers(user);
        log.setUserActions(session().load(UserActions.class, action));
        log.setInsertDate(at(inserted));
        session().save(log);
        return log;
    }

    private static List<String> guids(List<Users> users) {
        List<String> guids = new ArrayList<String>();
        for (Users user : users) {
            guids.add(user.getGuid());
        }
        return guids;
    }

    private static List<String> logGuids(List<UserLogs> logs) {
        List<String> guids = new ArrayList<String>();
        for (UserLogs log : logs) {
            guids.add(log.getGuid());
        }
        return guids;
    }
}
