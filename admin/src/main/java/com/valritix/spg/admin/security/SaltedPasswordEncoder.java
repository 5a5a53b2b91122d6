package com.valritix.spg.admin.security;

import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * Encodes passwords as BCrypt hashes, each with its own salt. A password stored earlier as the
 * unsalted SHA-256 hex digest (the seed's first administrator) still matches until it is changed.
 */
public class SaltedPasswordEncoder extends BCryptPasswordEncoder {

    private final ShaPasswordEncoder unsalted = new ShaPasswordEncoder(256);

    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        // BCrypt hashes start with "$2" followed by a variant letter. Any other value, including
        // null, is checked as an unsalted SHA-256 digest.
        if (encodedPassword != null && encodedPassword.startsWith("$2")) {
            return super.matches(rawPassword, encodedPassword);
        }
        return unsalted.isPasswordValid(encodedPassword, rawPassword.toString(), null);
    }
}
