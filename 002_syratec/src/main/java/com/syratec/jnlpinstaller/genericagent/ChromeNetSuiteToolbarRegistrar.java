/*
 * Reuses the Chrome registration logic with the NS extension ID, and overrides the store path
 * segment and display name so the NS store page opens.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;

public class ChromeNetSuiteToolbarRegistrar extends ChromeToolbarRegistrar {
	public ChromeNetSuiteToolbarRegistrar() {
		super(Version.CHROME_EXTENSION_NS_VERSION, Version.CHROME_EXTENSION_NS_NAME, Version.CHROME_EXTENSION_NS_ID);
	}

	@Override
	public String getName() {
		return "Chrome Toolbar for NetSuite Installer";
	}

	@Override
	protected String getInstallerPath() {
		return "five9-adapter-for-netsuite/";
	}
}
