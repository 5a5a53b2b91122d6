/*
 * Checked exception type carrying an optional message and cause; each of the four constructors
 * passes its arguments unchanged to the matching Exception constructor, so callers must catch or
 * declare it.
 */
package com.valritix.spg.admin.service.exception;

public class PartnerAlreadyExistException extends Exception {


  private static final long serialVersionUID = 1L;

    public PartnerAlreadyExistException() {
    }

    public PartnerAlreadyExistException(String message) {
        super(message);
    }

    public PartnerAlreadyExistException(String message, Throwable cause) {
        super(message, cause);
    }

    public PartnerAlreadyExistException(Throwable cause) {
        super(cause);
    }
}
