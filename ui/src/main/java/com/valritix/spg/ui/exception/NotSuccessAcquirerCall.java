package com.valritix.spg.ui.exception;

/**
 * Ответ от Эквайера не содержит успешный ответ по валидации
 */
public class NotSuccessAcquirerCall extends RuntimeException {

    private String acquirerErrorMessage;
    /**
     * Null unless the two-argument constructor or the setter was used.
     */
    private String acquirerErrorCode;    //статус код эквайра (только для эквайров по протоколу)

    /**
     * Leaves the error code null; use the two-argument form when the acquirer supplies a status
     * code.
     */
    public NotSuccessAcquirerCall(String acquirerErrorMessage) {
        this.acquirerErrorMessage = acquirerErrorMessage;
    }

    /**
     * Конструктор с указанием кода ошибки (используется только для протокольных эквайров)
     *
     * @param acquirerErrorCode код ошибки эквайера
     * @param acquirerErrorMessage текст ошибки эквайера
     */
    public NotSuccessAcquirerCall(String acquirerErrorCode, String acquirerErrorMessage) {
        // Argument order is code first, then message, the reverse of the field order; swapping
        // them at a call site compiles silently.
        this.acquirerErrorMessage = acquirerErrorMessage;
        this.acquirerErrorCode = acquirerErrorCode;
    }

    public String getAcquirerErrorMessage() {
        return acquirerErrorMessage;
    }

    public void setAcquirerErrorMessage(String acquirerErrorMessage) {
        this.acquirerErrorMessage = acquirerErrorMessage;
    }

    public String getAcquirerErrorCode() {
        return acquirerErrorCode;
    }

    public void setAcquirerErrorCode(String acquirerErrorCode) {
        this.acquirerErrorCode = acquirerErrorCode;
    }


}
