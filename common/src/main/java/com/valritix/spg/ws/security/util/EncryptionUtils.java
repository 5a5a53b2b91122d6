package com.valritix.spg.ws.security.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Holds static helpers only; the private constructor keeps it from being instantiated.
 */
public final class EncryptionUtils {

    private EncryptionUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes of the value as lower-case hex (what PostgreSQL's md5(text) gives);
     * null gives null.
     */
    public static String encryptString(String value) {
        // A null value gives null, not the digest of an empty string.
        return value == null ? null : DigestUtils.md5Hex(value);
    }
}
