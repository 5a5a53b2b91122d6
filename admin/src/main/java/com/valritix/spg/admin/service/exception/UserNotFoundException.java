package com.valritix.spg.admin.service.exception;

/**
 * Checked exception thrown when no user has the given guid; callers must catch or declare it.
 */
public class UserNotFoundException extends Exception {

    /**
     * Declared because Throwable is Serializable. The class adds no fields.
     */
    private static final long serialVersionUID = 1L;

    public UserNotFoundException(String message) {
        super(message);
    }
}
