/*
 * One holder per thread: UsernameTokenHandler reads it on outgoing calls, so setHolder must run on
 * the calling thread before the call, and reset clears it afterwards.
 */
package com.valritix.spg.ws.security.util;

/**
 * Holds the credentials of the current thread's calls until reset.
 */
public final class SecurityHandlerUtils {

    private static final ThreadLocal<SecurityHandlerHolder> HOLDER = new ThreadLocal<SecurityHandlerHolder>();

    private SecurityHandlerUtils() {
    }

    public static void setHolder(SecurityHandlerHolder holder) {
        HOLDER.set(holder);
    }

    public static SecurityHandlerHolder getHolder() {
        return HOLDER.get();
    }

    public static void reset() {
        HOLDER.remove();
    }
}
