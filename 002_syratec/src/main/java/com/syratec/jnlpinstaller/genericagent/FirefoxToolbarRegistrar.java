/*
 * Copies one packaged Firefox extension into the extensions folder of each Firefox profile it
 * finds. It locates the profiles folder for the current OS and builds the download address from a
 * system property, the name and the version. InstallerUtils.installJar then downloads the package
 * into each profile, saved under the extension id. Subclasses supply the name, id and version, and
 * unregister removes nothing.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.common.OSDetector;
import com.syratec.util.Logger;

import java.io.File;

/**
 * Installs a Firefox extension into every Firefox profile of the user, from the package that the
 * five9.toolbars.href property points at.
 */
public abstract class FirefoxToolbarRegistrar implements Registrar {

	private static final Logger LOG = new Logger(FirefoxToolbarRegistrar.class);

	private final String extensionName;
	private final String extensionId;
	private final String extensionVersion;

	protected FirefoxToolbarRegistrar(String extensionName, String extensionId, String extensionVersion) {
		this.extensionName = extensionName;
		this.extensionId = extensionId;
		this.extensionVersion = extensionVersion;
	}

	@Override
	public void register() throws Exception {
		// Only subfolders are treated as profiles. listFiles gives null when the folder is
		// missing, which is reported the same as having no profiles.
		File[] profiles = getProfilesDir().listFiles(File::isDirectory);
		if (profiles == null || profiles.length == 0) {
			LOG.info("Could not find Firefox installed");
			return;
		}
		// The address is the property value followed by name + "__V" + version + ".xpi", for
		// example Bar__V2.1.xpi for name Bar and version 2.1. An unset property makes the string
		// begin with "null".
		String sourceURL = System.getProperty("five9.toolbars.href") + extensionName + "__V" + extensionVersion + ".xpi";
		for (File profile : profiles) {
			File extensionsDir = new File(profile, "extensions");
			// A profile whose extensions folder can't be created is skipped, and the remaining
			// profiles are still tried.
			if (!extensionsDir.exists() && !extensionsDir.mkdirs()) {
				LOG.error("Could not create extensions directory : " + extensionsDir.getPath());
				continue;
			}
			// All profiles download from the same address, so one failed download stops the loop
			// for every profile after it.
			if (!InstallerUtils.installJar(extensionId + ".xpi", extensionsDir.getPath(), sourceURL)) {
				LOG.error("Firefox extension installation failed: problem downloading package.");
				return;
			}
		}
	}

	@Override
	public void unregister() throws Exception {
		LOG.warn("Doing nothing. Please use Uninstaller to remove this software!");
	}

	private static File getProfilesDir() {
		String home = System.getProperty("user.home");
		if (OSDetector.isWindows()) {
			// On Windows the profiles live under %APPDATA%\Mozilla\Firefox\Profiles, and on macOS
			// under Application Support in the user's Library.
			return new File(System.getenv("APPDATA"), "Mozilla" + File.separator + "Firefox" + File.separator + "Profiles");
		}
		if (OSDetector.isMacOsx()) {
			return new File(home, "Library/Application Support/Firefox/Profiles");
		}
		// Any other OS uses ~/.mozilla/firefox.
		return new File(home, ".mozilla/firefox");
	}
}
