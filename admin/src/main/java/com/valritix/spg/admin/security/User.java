/*
 * Adapts the application's UiUser to Spring Security's UserDetails. Login, password, one role
 * authority and the enabled flag come from the wrapped user, while the expiry and lock checks
 * always pass. It also exposes the user's names and filters the user's reports down to active
 * ones, which getReport searches by GUID.
 */
package com.valritix.spg.admin.security;

import com.valritix.spg.admin.model.ui.UiReport;
import com.valritix.spg.admin.model.ui.UiUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class User implements UserDetails{

    private UiUser internalUser;

    /**
     * Rejecting null here means every getter can dereference internalUser without checks.
     */
    public User(UiUser user){
        if (null == user)
            throw new IllegalArgumentException("Cannot create User based on null");

        this.internalUser = user;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Exactly one authority, built from the role string as it is; no prefix is added here.
        List<GrantedAuthority> result = new ArrayList<GrantedAuthority>();
        result.add(new SimpleGrantedAuthority(internalUser.getRole()));
        return result;
    }

    @Override
    public String getPassword() {
        return internalUser.getPassword();
    }

    @Override
    public String getUsername() {
        return internalUser.getLogin();
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return internalUser.isActive();
    }

    public String getGuid() {
        return internalUser.getGuid();
    }

    public String getFirstName() {
        return internalUser.getFirstName();
    }

    public String getLastName() {
        return internalUser.getLastName();
    }

    public String getSecondName() {
        return internalUser.getSecondName();
    }

    public List<UiReport> getActiveUserReports(){
        List<UiReport> result = new ArrayList<UiReport>();
        // A new list is built on each call, so callers can change it without touching the wrapped
        // user's reports.
        for (UiReport report: internalUser.getReports())
            if (report.isIsActive())
                result.add(report);
        return result;
    }
    
    public UiReport getReport(String reportGuid){
    	UiReport uiReport = null;
    	for (UiReport report: this.getActiveUserReports()){
    		// Only active reports are searched, so an inactive report with this GUID and an
    		// unknown GUID both yield null.
    		if (report.getGuid().equals(reportGuid) && report.isIsActive()){
    			uiReport = report;
				break;
			}
    	}
    	return uiReport;
    }
}
