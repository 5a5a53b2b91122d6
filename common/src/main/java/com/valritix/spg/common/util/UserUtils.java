/*
 * Keeps the current user value and operation code in thread-local slots, so each thread sees only
 * its own. Setters, getters and resets must run on the same thread for the audit data to match.
 */
package com.valritix.spg.common.util;

/**
 * The signed-in user and the operation being run, held per thread for the audit log.
 */
public final class UserUtils {

    private static final ThreadLocal<String> CURRENT_USER = new ThreadLocal<String>();
    private static final ThreadLocal<String> CURRENT_OPERATION = new ThreadLocal<String>();

    private UserUtils() {
    }

    public static void setCurrentUser(String userGuid) {
        CURRENT_USER.set(userGuid);
    }

    public static void setCurrentOperation(String actionCode) {
        CURRENT_OPERATION.set(actionCode);
    }

    public static String getCurrentUser() {
        return CURRENT_USER.get();
    }

    public static String getCurrentOperation() {
        return CURRENT_OPERATION.get();
    }

    /**
     * remove drops this thread's entry; until it runs, a pooled thread keeps the previous value
     * for its next task.
     */
    public static void resetCurrentUser() {
        CURRENT_USER.remove();
    }

    public static void resetCurrentOperation() {
        CURRENT_OPERATION.remove();
    }
}
