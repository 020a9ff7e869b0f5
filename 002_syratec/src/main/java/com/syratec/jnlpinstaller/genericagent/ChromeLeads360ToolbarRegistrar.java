/*
 * Reuses the Chrome registration logic for the LDS extension, replacing the ID, the store path
 * segment and the display name.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;

public class ChromeLeads360ToolbarRegistrar extends ChromeToolbarRegistrar {
	public ChromeLeads360ToolbarRegistrar() {
		super(Version.CHROME_EXTENSION_LDS_VERSION, Version.CHROME_EXTENSION_LDS_NAME, Version.CHROME_EXTENSION_LDS_ID);
	}

	@Override
	public String getName() {
		return "Chrome Toolbar for Velocify Installer";
	}

	@Override
	protected String getInstallerPath() {
		return "five9-adapter-for-velocify/";
	}

}
