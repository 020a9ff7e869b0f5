/*
 * Supplies stored Salesforce settings to the tab model and receives the settings it saves.
 */
package com.syratec.cc.ui.admin.config.salesforce;

import com.syratec.cc.interfaces.SalesforceSettings;

public interface SalesforceTabCallback {
	SalesforceSettings getSettings();

	void saveSettings(SalesforceSettings settings);
}
