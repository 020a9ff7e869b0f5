/*
 * Reuses the Safari installer with the LDS extension name and version, giving it its own display
 * name.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;

public class SafariLeads360ToolbarRegistrar extends SafariToolbarRegistrar {
	public SafariLeads360ToolbarRegistrar() {
		super(Version.SAFARI_EXTENSION_LDS_NAME, Version.SAFARI_EXTENSION_LDS_VERSION);
	}

	@Override
	public String getName() {
		return "Safari Toolbar for Velocify Installer";
	}
}
