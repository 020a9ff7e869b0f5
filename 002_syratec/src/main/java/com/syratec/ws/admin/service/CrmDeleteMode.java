package com.syratec.ws.admin.service;

/**
 * How matching records are deleted.
 */
public enum CrmDeleteMode {
	DELETE_ALL, 			// delete all matches
	DELETE_SOLE_MATCHES,	// delete only sole matches
	DELETE_EXCEPT_FIRST		// on multiple matches ignore first
}
