/*
 * Installs a Safari extension on Mac OS by downloading its package into the user's Safari
 * extensions folder and opening it with Safari; on any other OS, register only logs. The extension
 * name and version set at construction, either defaults or from a subclass, decide which package
 * is fetched. Failures are logged rather than rethrown, and unregister does nothing.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;
import com.syratec.integrations.client.common.OSDetector;
import com.syratec.util.Logger;

import java.io.File;

public class SafariToolbarRegistrar implements Registrar {

	private static final Logger LOG = new Logger(SafariToolbarRegistrar.class);

	private String extensionName;
	private String extensionVersion;
	
	public SafariToolbarRegistrar() {
		this(Version.SAFARI_EXTENSION_NAME, Version.SAFARI_EXTENSION_VERSION);
	}
	public SafariToolbarRegistrar(String extName, String extVersion) {
		extensionName = extName;
		extensionVersion = extVersion;
	}
	
	@Override
	public void register() throws Exception {
		if (!OSDetector.isMacOsx()) {
			LOG.info("This isn't Mac OS, do nothing for Safari.");
			return;
		}

		try{
			installExtension();
		} catch (Exception ex){
			LOG.error("Safari toolbar installation failed: " + ex);
		}
		
	}

	@Override
	public void unregister() throws Exception {
		LOG.warn("Doing nothing. Please use Uninstaller to remove this software!");
	}

	@Override
	public String getName() {
		return "Safari Toolbar for Agent Desktop Toolkit Installer";
	}

	private void installExtension()
			throws Exception {

		File extensionsDir = new File(System.getenv("HOME") + "/Library/Safari/Extensions");
		// Passes when the folder already exists or mkdirs creates it; otherwise the exception ends
		// installExtension and register logs it.
		if (!extensionsDir.exists() && !extensionsDir.mkdirs()) {
			throw new Exception("Could not create global extensions directory : " + extensionsDir.getPath());
		}
		
		String extensionFileName = extensionName+".safariextz";
		String href = System.getProperty("five9.toolbars.href");

		// The href property is prefixed as is, so it must end with a separator; with name f9adt
		// and version 13.0.0 the file part is f9adt__V13.0.0.safariextz, and an unset property
		// turns into the text "null".
		String sourceURL = href + extensionName + "__V" + extensionVersion + ".safariextz";
		
		// Safari is opened only when the download helper returns true.
		if( InstallerUtils.installJar(extensionFileName, extensionsDir.getPath(), sourceURL) ){
			String cmd = "open -a Safari " + extensionsDir.getPath() + "/" + extensionFileName;
			Runtime.getRuntime().exec(cmd);
		} else {
			LOG.error("Safari extension installation failed: problem downloading package.");
		}
	}
}
