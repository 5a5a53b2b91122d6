/*
 * Enumerates the four roles: admin, operator, supervisor and viewer.
 */
package com.valritix.spg.admin.security;

public enum Roles {
    ADMIN,
    OPERATOR,
    SUPERVISOR,
    VIEWER
}
