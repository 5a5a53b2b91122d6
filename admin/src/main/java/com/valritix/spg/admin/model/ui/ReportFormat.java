/*
 * Lists the three report output formats: HTML, PDF and Excel.
 */
package com.valritix.spg.admin.model.ui;

public enum ReportFormat {
	HTML,
	PDF,
	EXCEL;
}
