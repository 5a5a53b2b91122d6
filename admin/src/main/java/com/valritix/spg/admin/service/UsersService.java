/*
 * Spring service that converts user accounts between UI models and persisted Users rows, using the
 * Dozer mapper in both directions and encoding passwords before they are stored. Every public
 * method except resetLoginAttempts runs in a transaction that rolls back on any exception. Users
 * are looked up by GUID or by login through UsersDao. Write paths load the row, change it, call
 * update or save, and map the stored row back to a UiUser. The login-attempt methods and block
 * support counting failed logins and deactivating an account.
 */
package com.valritix.spg.admin.service;

import com.valritix.spg.admin.model.ui.UiPasswordChange;
import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.admin.model.ui.UiUserSearchCriteria;
import com.valritix.spg.admin.security.User;
import com.valritix.spg.admin.service.exception.LoginAlreadyExistException;
import com.valritix.spg.admin.service.exception.UserNotFoundException;
import com.valritix.spg.admin.util.PagedListHolder;
import com.valritix.spg.dbaccess.dao.RolesDao;
import com.valritix.spg.dbaccess.dao.UsersDao;
import com.valritix.spg.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.spg.dbaccess.model.Roles;
import com.valritix.spg.dbaccess.model.SearchResult;
import com.valritix.spg.dbaccess.model.Users;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Component
public class UsersService {

    @Autowired
    private UsersDao usersDao;
    @Autowired
    private RolesDao rolesDao;
    @Autowired
    private Mapper mapper;
    @Autowired
    private PasswordEncoder passwordEncoder;

    @Transactional(rollbackFor = {Exception.class})
    public UiUser save(final UiUser user) throws UserNotFoundException {
        Users db = usersDao.getById(user.getGuid());
        if (db == null) {
            throw new UserNotFoundException("GUID = " + user.getGuid());
        }

        // The role is looked up by the id carried in the UI model and attached before the
        // remaining fields are copied onto the loaded row.
        Roles role = rolesDao.getById(user.getRole());
        db.setRoles(role);

        mapper.map(user, db);
        // A null or blank password skips encoding, so whatever password value the mapping left on
        // the row is what gets persisted.
        if (StringUtils.hasText(user.getPassword()))
            db.setPassword(passwordEncoder.encode(user.getPassword()));

        db = usersDao.update(db);
        return mapper.map(db,UiUser.class);
    }

    @Transactional(rollbackFor = {Exception.class})
    public UiUser create(final UiUser user) throws LoginAlreadyExistException {
        // Logins must be unique: an existing row with this login aborts creation before anything
        // is written.
        Users existing = usersDao.getByLogin(user.getLogin());
        if (existing != null) {
            throw new LoginAlreadyExistException("Login = " + user.getLogin());
        }

        final Roles role = rolesDao.getById(user.getRole());
        final Users db = mapper.map(user, Users.class);
        // The GUID is always generated here as a random UUID, whatever the caller sent.
        db.setGuid(UUID.randomUUID().toString());
        // The password copied by the mapping is encoded before the row is saved.
        db.setPassword(passwordEncoder.encode(db.getPassword()));
        db.setRoles(role);
        db.setInsertDate(new Date());
        usersDao.save(db);
        return mapper.map(db,UiUser.class);
    }

    @Transactional(rollbackFor = {Exception.class})
    public UiUser getUserByGuid(final String guid) throws UserNotFoundException {
        final Users db = usersDao.getById(guid);
        if (null == db) {
            throw new UserNotFoundException("GUID = " + guid);
        }
        return mapper.map(db, UiUser.class);
    }

    @Transactional(rollbackFor = {Exception.class})
    public boolean loginExists(final String login) {
        final Users db = usersDao.getByLogin(login);
        return db != null;
    }

    @Transactional(rollbackFor = {Exception.class})
	public PagedListHolder<UiUser> searchUsers(UiUserSearchCriteria criteria, String... excludedGuids) {
        UserSearchCriteria c = mapper.map(criteria, UserSearchCriteria.class);
        // Passing no excluded GUIDs gives an empty array, not null.
        c.setExcludedGuids(excludedGuids);
        SearchResult<Users> result = usersDao.search(c, criteria.getPage(), criteria.getPageSize(), criteria.getSort(), criteria.getSortOrder());
        List<UiUser> uiUsers = new ArrayList<>();
        for (Users users : result.getResult()) {
            uiUsers.add(mapper.map(users, UiUser.class));
        }
        // The total element count is narrowed to an int for the paged holder.
        return new PagedListHolder<>(uiUsers, result.getPage(), result.getPageSize(), 
        		result.getPageCount(), result.getTotalElements().intValue(), result.getSort(), result.getSortOrder());
	}

    @Transactional(rollbackFor = {Exception.class})
    public UiUser triggerUserStatus(String guid) {
        Users user = usersDao.getById(guid);
        // Unlike save, an unknown GUID returns null rather than throwing.
        if (user != null) {
            // Flips the flag, so calling this twice restores the original state.
            user.setActive(!user.isActive());
            return mapper.map(usersDao.update(user), UiUser.class);
        }
        return null;
    }

    @Transactional(rollbackFor = {Exception.class})
    public UiUser block(String login) {
        Users user = usersDao.getByLogin(login);
        if (user != null) {
            user.setActive(false);
            // Blocking also clears the failed-attempt counter, so a later reactivation starts
            // counting from zero.
            user.setLoginAttempts((byte)0);
            return mapper.map(usersDao.update(user), UiUser.class);
        }

        return null;
    }

    @Transactional(rollbackFor = {Exception.class})
    public byte getLoginAttempts(String login) {
        Users user = usersDao.getByLogin(login);
        if(user!=null) return user.getLoginAttempts();
        // An unknown login reports 0, the same value as a known user with no failed attempts.
        return 0;
    }

    @Transactional(rollbackFor = {Exception.class})
    public byte setLoginAttempts(String login, byte attempts) {
        Users user = usersDao.getByLogin(login);
        if(user!=null) {
            user.setLoginAttempts(attempts);
            // Returns the count as stored after the update, or 0 when the login does not exist.
            return usersDao.update(user).getLoginAttempts();
        }
        return 0;
    }
    
    /**
     * Has no transactional annotation of its own and delegates the reset entirely to the DAO.
     */
    public void resetLoginAttempts(String login) {
    	this.usersDao.resetLoginAttempts(login);
    }

    @Transactional(rollbackFor = {Exception.class})
    public UiUser changePassword(User user, UiPasswordChange passwordChange) throws UserNotFoundException {
        // Uses only the GUID of the authenticated user and runs inside this method's transaction.
        return this.changePassword(user.getGuid(), passwordChange);
    }

    @Transactional(rollbackFor = {Exception.class})
    public UiUser changePassword(String guid, UiPasswordChange passwordChange) throws UserNotFoundException {
        Users db = this.usersDao.getById(guid);
        if (null == db) {
            throw new UserNotFoundException("GUID = " + guid);
        }

        // Only the new password is read and encoded here; nothing in this method compares it with
        // the current one.
        db.setPassword(passwordEncoder.encode(passwordChange.getNewPassword()));
        this.usersDao.save(db);

        return mapper.map(db, UiUser.class);
    }
}
