/*
 * Installs a Chrome extension for the current user, choosing the steps by platform. On Windows it
 * checks the registry for a Chrome install and, if the extension's settings key is missing, opens
 * the extension's web store page in the default browser. On Mac OS it writes an external-extension
 * JSON file that points Chrome at the store's update service. register picks the path through
 * OSDetector and logs any failure instead of rethrowing it, and unregister does nothing.
 * Subclasses set the ID through the three-argument constructor and the store path through
 * getInstallerPath.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;
import com.syratec.integrations.client.common.OSDetector;
import com.syratec.util.Logger;
import com.ice.jni.registry.NoSuchKeyException;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryKey;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;

public class ChromeToolbarRegistrar implements Registrar {
    private static final Logger LOG = new Logger(ChromeToolbarRegistrar.class);
    
    //Registry keys for Windows registry installation
    private static final String chromeRegClientsKey = "Software\\Google\\Update\\Clients\\{8A69D345-D564-463c-AFF1-A69D9E530F96}";
    
    //Sources for Mac OS installation
    private static final String chromeWebStoreInstallUrl = "https://clients2.google.com/service/update2/crx";

    /**
     * The only constructor argument kept; it names the registry settings key, the store page and
     * the Mac OS JSON file.
     */
    private final String extensionId; 
    public ChromeToolbarRegistrar() {
    	this(Version.CHROME_EXTENSION_VERSION, Version.CHROME_EXTENSION_NAME, Version.CHROME_EXTENSION_ID);
    }
    public ChromeToolbarRegistrar(String extensionVersion, String extensionName, String extensionId) {
    	this.extensionId = extensionId;
    }
    /**
     * Path segment placed between the store's detail URL and the extension ID; subclasses override
     * it so each variant opens its own store page.
     */
    protected String getInstallerPath(){
    	return "five9-agent-desktop-toolkit/";
    }
    
    
    /**
     * Chrome counts as installed when its update-client key opens under HKEY_CURRENT_USER or,
     * failing that, under HKEY_LOCAL_MACHINE; if neither exists, the method returns without
     * acting.
     */
    private void msRegistryInstall() throws Exception {
	LOG.info("Install Chrome extension in Windows.");
	
	RegistryKey chromeRegKey;
	try {
	    chromeRegKey = Registry.HKEY_CURRENT_USER.openSubKey(chromeRegClientsKey, 1);
	} catch (NoSuchKeyException ex) {
	    try{
		chromeRegKey = Registry.HKEY_LOCAL_MACHINE.openSubKey(chromeRegClientsKey, 1);
	    } catch (NoSuchKeyException exp){
		LOG.info("Could not find Google Chrome installed");
		return;
	    }
	}
	// The key only serves to test whether Chrome is present, so it is closed at once.
	chromeRegKey.closeKey();
	
	try{
	    // If a settings key exists for the ID, the extension is taken as present and nothing more
	    // happens; only NoSuchKeyException leads to the store page.
	    RegistryKey extensionKey = Registry.HKEY_CURRENT_USER.openSubKey("Software\\Google\\Chrome\\PreferenceMACs\\Default\\extensions.settings\\" + extensionId);
	    extensionKey.closeKey();
	}
	catch(NoSuchKeyException exp){
		String WEBSTORE_URL = "https://chrome.google.com/webstore/detail/";
    	    // The page address is the detail URL, then getInstallerPath(), then the ID; the user
    	    // finishes the install in the browser.
    	    Desktop.getDesktop().browse(new URI(WEBSTORE_URL + getInstallerPath() + extensionId));
	}
    }
    /**
     * Chrome counts as installed when its support folder under HOME exists; otherwise the method
     * only logs and returns.
     */
    private void macOsRegistryInstall() throws Exception {
	LOG.info("Install Chrome extension in Mac OS.");

	String chromePath = InstallerUtils.constructPath(System.getenv("HOME"), "Library/Application Support/Google/Chrome");
	File chromeDir = new File(chromePath);
	if (!chromeDir.exists()) {
	    LOG.info("Could not find Google Chrome installed");
	    return;
	}

	String chromeExtPath = chromePath + "External Extensions";
	File chromeExtDir = new File(chromeExtPath);

	// The mkdirs result is not checked; the exists test below decides whether the folder can be
	// used, whether it was just made or already existed.
	chromeExtDir.mkdirs();

	if (chromeExtDir.exists()) {
	    String filename = chromeExtPath + File.separatorChar + extensionId + ".json";
	    Writer writer = null;
	    try {
		writer = new BufferedWriter(new FileWriter(filename));
		// The file names no package, only external_update_url, so Chrome fetches the extension for
		// this ID from the store's update service.
		writer.write("{\n\"external_update_url\": \"" + chromeWebStoreInstallUrl + "\"\n}");
	    } catch (IOException ex) {
		LOG.error("Cannot create file " + filename +" " + ex);
	    } finally {
		// Closing in finally keeps the file handle from leaking when write fails; an IOException
		// from close itself reaches register, which logs it.
		if (writer != null) {
		    writer.close();
		}
	    }
	} else {
	    LOG.error("Cannot create folder " + chromeExtPath);
	}
    }

    @Override
    public void register() throws Exception {
	try{
	    if (OSDetector.isWindows()) {
		msRegistryInstall();
	    } else if (OSDetector.isMacOsx()) {
		macOsRegistryInstall();
	    }
	}
	catch(Exception ex){
	    LOG.error("Google Chrome toolbar installation failed: ", ex);
	}
    }

    @Override
    public void unregister() throws Exception {
	//leave undefined for Chrome since only Uninstaller can do this properly.
	LOG.warn("Doing nothing. Please use Uninstaller to remove this software!");
    }

    @Override
    public String getName() {
	return "Chrome Toolbar for Agent Desktop Toolkit Installer";
    }
}
