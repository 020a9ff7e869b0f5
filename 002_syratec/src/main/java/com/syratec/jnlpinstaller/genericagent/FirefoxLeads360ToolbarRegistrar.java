/*
 * Sets up the parent Firefox registrar with the LDS extension name, ID and version, in that order,
 * and gives it its own display name.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;

public class FirefoxLeads360ToolbarRegistrar extends FirefoxToolbarRegistrar {
	public FirefoxLeads360ToolbarRegistrar() {
		super(Version.FIREFOX_EXTENSION_LDS_NAME, Version.FIREFOX_EXTENSION_LDS_ID, Version.FIREFOX_EXTENSION_LDS_VERSION);
	}

	@Override
	public String getName() {
		return "Firefox Toolbar for Velocify Installer";
	}
	
}
