/*
 * Two categories of user action: SITE and DATABASE.
 */
package com.valritix.spg.admin.model.ui;

public enum UserActionTypes {
	SITE,
	DATABASE;
}
