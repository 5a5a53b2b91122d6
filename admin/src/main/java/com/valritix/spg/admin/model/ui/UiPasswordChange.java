package com.valritix.spg.admin.model.ui;

/**
 * Form of a password change: the old password (own change only) and the new one typed twice.
 */
public class UiPasswordChange {

    private String oldPassword;
    /**
     * This is a plain form bean: nothing here checks that the two new passwords match.
     */
    private String newPassword;
    private String newPasswordCheck;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordCheck() {
        return newPasswordCheck;
    }

    public void setNewPasswordCheck(String newPasswordCheck) {
        this.newPasswordCheck = newPasswordCheck;
    }
}
