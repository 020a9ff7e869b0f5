/*
 * Contract the tab controller relies on to read the stored settings, to write new ones (which can
 * fail remotely or be rejected as incorrect), and to get the domain time zone for its date-time
 * pickers.
 */
package com.syratec.cc.ui.admin.config.five9access;

import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.cc.interfaces.Five9AccessSettings;

import java.rmi.RemoteException;
import java.util.TimeZone;

public interface Five9AccessTabCallback {
	Five9AccessSettings getFive9AccessSettings();

	void setFive9AccessSettings(Five9AccessSettings settings) throws RemoteException, Five9AccessIncorrectSettingsException;

	TimeZone getDomainTimeZone();
}
