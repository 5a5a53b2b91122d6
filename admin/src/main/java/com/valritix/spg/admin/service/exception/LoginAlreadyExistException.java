package com.valritix.spg.admin.service.exception;

/**
 * Checked exception thrown when a user is created with a login that is already taken; callers must catch or declare it.
 */
public class LoginAlreadyExistException extends Exception {

    /**
     * Declared because Throwable is Serializable. The class adds no fields.
     */
    private static final long serialVersionUID = 1L;

    public LoginAlreadyExistException(String message) {
        super(message);
    }
}
