/*
 * Registers the desktop toolkit's Firefox extension by giving the parent the generic Firefox name,
 * ID and version, in that order, along with its own display name.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;

public class FirefoxGenericToolbarRegistrar extends FirefoxToolbarRegistrar {
	public FirefoxGenericToolbarRegistrar() {
		super(Version.FIREFOX_EXTENSION_NAME, Version.FIREFOX_EXTENSION_ID, Version.FIREFOX_EXTENSION_VERSION);
	}

	@Override
	public String getName() {
		return "Firefox Toolbar for Agent Desktop Toolkit Installer";
	}
}
