/*
 * The three choices held by VisualModeSettings.xFrameOption.
 */
package com.syratec.ws.admin.service;

public enum XFrameOption {
	DENY,
	SAME_ORIGIN,
	ALLOW_FROM;
	
}
