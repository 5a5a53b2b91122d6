/*
 * Spring Security user lookup: it loads the Users entity by login inside a transaction, maps it to
 * UiUser with Dozer, and wraps the result in User.
 */
package com.valritix.spg.admin.security;

import com.valritix.spg.admin.model.ui.UiUser;
import com.valritix.spg.dbaccess.dao.UsersDao;
import com.valritix.spg.dbaccess.model.Users;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public class UserService implements UserDetailsService{

    @Autowired
    private UsersDao usersDao;
    @Autowired
    private Mapper mapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        Users internal =  usersDao.getByLogin(username);
        // A missing login becomes UsernameNotFoundException, which Spring Security treats as
        // failed authentication rather than a server error.
        if (null == internal)
            throw new UsernameNotFoundException("User " + username + " not found in DB");
        return new User(mapper.map(internal, UiUser.class));
    }
}
