package com.valritix.spg.admin.model.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * User as shown and edited on the user pages; the signed-in user's copy also sits in the session.
 * The password is the typed one on input and the stored hash on output.
 */
public class UiUser implements Serializable {

    /**
     * guid is what the controller compares with the signed-in user's guid to refuse viewing,
     * editing or saving one's own profile.
     */
    private String guid;
    private String login;
    private String password;
    /**
     * passwordCheck is the repeated password of the form. When both it and password are blank on
     * edit, the password rules are skipped.
     */
    private String passwordCheck;
    /** Role code, the name of a Roles constant. */
    private String role;
    private String firstName;
    private String lastName;
    private String secondName;
    private String mail;
    /** A new user is active. */
    private boolean active = true;
    /** Reports the user may run. */
    private List<UiReport> reports = new ArrayList<UiReport>();

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordCheck() {
        return passwordCheck;
    }

    public void setPasswordCheck(String passwordCheck) {
        this.passwordCheck = passwordCheck;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The status toggle sets this to the value the service returned, on the shown page row.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public List<UiReport> getReports() {
        return reports;
    }

    public void setReports(List<UiReport> reports) {
        this.reports = reports;
    }
}
