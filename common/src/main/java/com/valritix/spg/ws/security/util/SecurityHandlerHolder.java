package com.valritix.spg.ws.security.util;

/**
 * Credentials a client-side security handler sends with the next call.
 */
public class SecurityHandlerHolder {

    /**
     * Both fields are final, so new credentials mean a new holder; the constructor checks neither
     * value for null.
     */
    private final String login;
    private final String password;

    public SecurityHandlerHolder(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
