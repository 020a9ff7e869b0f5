package com.syratec.ws.admin.service;

/**
 * How existing matching records are updated.
 */
public enum CrmUpdateMode {
	UPDATE_FIRST,			// update first match
	UPDATE_ALL,				// update all matches
	UPDATE_SOLE_MATCHES,	// update only sole matches
	DONT_UPDATE				// don't update
}
