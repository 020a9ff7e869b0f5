/*
 * Holds product-level texts as String constants, each looked up once through MESSAGES when the
 * class is first initialized and fixed from then on.
 */
package com.syratec.cc.ui.i18n.xfiles;

import com.syratec.i18n.Messages;

/**
 * Product texts of the desktop client (titles, vendor, access modes), loaded from messages. The
 * bundle is named after this class; each field reads the key spelled like it.
 */
public class XStrings {

	/**
	 * Must stay above the constants, because static fields initialize in textual order. Any
	 * getString call made before this runs would use a null reference and abort class
	 * initialization.
	 */
	private static final Messages MESSAGES = Messages.getMessages(XStrings.class.getName());

	/**
	 * Each value is read through a method call, so it is not a compile-time constant: other
	 * classes see it only after this class initializes, and if any lookup throws, the whole class
	 * becomes unusable.
	 */
	public static final String BUILD_VENDOR = MESSAGES.getString("BUILD_VENDOR");
	public static final String COLUMN_FIVE9_SCC_CHANNELS = MESSAGES.getString("COLUMN_FIVE9_SCC_CHANNELS");
	public static final String COLUMN_FIVE9_VCC_CHANNELS = MESSAGES.getString("COLUMN_FIVE9_VCC_CHANNELS");
	public static final String ERR_ADMIN_APP_IS_NOT_ALLOWED = MESSAGES.getString("ERR_ADMIN_APP_IS_NOT_ALLOWED");
	public static final String ERR_SERVER_UNAVAILABLE = MESSAGES.getString("ERR_SERVER_UNAVAILABLE");
	public static final String MSG_TEST_FTP_NOT_ACTIVATED = MESSAGES.getString("MSG_TEST_FTP_NOT_ACTIVATED");
	public static final String TEXT_CAV_OMNI_START_TIME = MESSAGES.getString("TEXT_CAV_OMNI_START_TIME");
	public static final String TEXT_MODE_FULL_ACCESS = MESSAGES.getString("TEXT_MODE_FULL_ACCESS");
	public static final String TEXT_MODE_LIMITED_ACCESS = MESSAGES.getString("TEXT_MODE_LIMITED_ACCESS");
	public static final String TEXT_MODE_NO_ACCESS = MESSAGES.getString("TEXT_MODE_NO_ACCESS");
	public static final String TITLE_FIVE9_VCC_DEBUGGER = MESSAGES.getString("TITLE_FIVE9_VCC_DEBUGGER");
	public static final String TITLE_VCC_CONFIGURATION = MESSAGES.getString("TITLE_VCC_CONFIGURATION");
	public static final String VCC_SHORT_TITLE = MESSAGES.getString("VCC_SHORT_TITLE");
	public static final String VCC_TITLE = MESSAGES.getString("VCC_TITLE");
}
