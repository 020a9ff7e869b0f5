/*
 * Sets up the parent Firefox registrar with the NS extension name, ID and version, in that order,
 * and gives it its own display name.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;

public class FirefoxNetsuiteToolbarRegistrar extends FirefoxToolbarRegistrar{
	public FirefoxNetsuiteToolbarRegistrar() {
		super(Version.FIREFOX_EXTENSION_NS_NAME, Version.FIREFOX_EXTENSION_NS_ID, Version.FIREFOX_EXTENSION_NS_VERSION);
	}

	@Override
	public String getName() {
		return "Firefox Toolbar for NetSuite Installer";
	}
}
