package com.valritix.spg.ui.exception;

/**
 * Ситуация, при которой приходит не ошибка, но не возвращен url переадресации.
 * Исключительная ситуация, не должна возникать при взаимодействии.
 */
public class NoReturnUrlException extends RuntimeException {
}
