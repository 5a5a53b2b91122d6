/*
 * Enumerates the five partner type codes used by the UI model.
 */
package com.valritix.spg.admin.model.ui.partner;

public enum UiPartnerType {
	MRCH,
	ACQR,
	SRPR,
	AGGR,
	PMBR
}
