package com.syratec.ws.admin.service;

/**
 * What to do when no matching record exists.
 */
public enum CrmAddMode {
	ADD_NEW,				// add new
	DONT_ADD				// don't add
}
