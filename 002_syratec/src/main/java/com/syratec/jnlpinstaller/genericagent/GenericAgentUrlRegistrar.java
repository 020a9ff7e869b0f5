/*
 * Records a toolbar URL and the build version in the user's Java preferences so that other code
 * can tell the link is installed. The URL and the name of the child node come from system
 * properties, read once at construction. register writes both keys, isRegistered is true only when
 * both are present, and unregister deletes the whole child node.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.util.Logger;

import java.security.InvalidParameterException;
import java.util.prefs.Preferences;

public class GenericAgentUrlRegistrar implements Registrar{

	private static final Logger LOG = new Logger(GenericAgentUrlRegistrar.class);
	
	private static final String urlPropertyName = "five9.toolbars.toolbar.url";
	private static final String subkeyPropertyName = "five9.toolbars.toolbar.subkey";
	private final String toolBarURL;
	private final Preferences prefs;
	 
	/**
	 * Shared parent node; each instance works in the child node named by the subkey property.
	 */
	public static final Preferences PREFS = Preferences.userRoot().node("/com/syratec/integrations/client");
	public static final String URL_KEY = "URL";
	public static final String VERSION_KEY =  "Version";
	
	/**
	 * A missing URL property leaves toolBarURL null without throwing, and register then fails
	 * inside Preferences.put; only a failure in the property or node lookup becomes
	 * InvalidParameterException.
	 */
	public GenericAgentUrlRegistrar() throws InvalidParameterException{
		try {
			toolBarURL = System.getProperty(urlPropertyName);
			String toolBarSubkey = System.getProperty(subkeyPropertyName);
			prefs = PREFS.node(toolBarSubkey);
		}
		catch (Exception e) {
			throw new InvalidParameterException(urlPropertyName + " property is not defined.");
		}
	}

    public boolean isRegistered() throws Exception {
      LOG.entering("isRegistered()");

      boolean result = prefs.get(VERSION_KEY, null) != null && prefs.get(URL_KEY, null) != null;

      LOG.exiting("isRegistered", result);
      return result;
    }
	
	@Override
	public void register() throws Exception {
		LOG.entering("register()");

		prefs.put(URL_KEY, toolBarURL);
		prefs.put(VERSION_KEY, com.syratec.integrations.client.Version.VERSION_ID);

		LOG.exiting("register()");
	}

	@Override
	public void unregister() throws Exception {
		LOG.entering("unregister()");

		// Removes the child node with all its keys; after this, any call on this instance's prefs
		// throws IllegalStateException, so the object should not be reused.
		prefs.removeNode();

		LOG.exiting("unregister()");
	}

	@Override
	public String getName() {
		return "Generic Agent Link Installer";
	}

}
