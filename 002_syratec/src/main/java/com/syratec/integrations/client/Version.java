/*
 * Parses dotted version strings into parts, orders them part by part as numbers and joins them
 * back into text. It also holds the build's fixed version numbers, names and browser extension
 * identifiers as constants. The registrars read these constants: VERSION_ID is the version
 * GenericAgentUrlRegistrar stores on registration, and the extension names, IDs and versions reach
 * the browser toolbar registrars through their constructors.
 */
package com.syratec.integrations.client;

public class Version {
    /**
     * Parts in input order; only the constructor assigns it, and both compare and toString read
     * it.
     */
    private String[] v = null;

    /**
     * Splits on a literal dot, so "13.0.30" gives {"13","0","30"}; String.split drops trailing
     * empty parts, so "1.2." gives two parts, and a null argument throws NullPointerException.
     */
    public Version(String v) throws Exception {
	this.v = v.split("\\.");
    }

    /**
     * Compares part by part as numbers: a part with more digits is greater, so "10" sorts after "9";
     * the first differing part decides, else the longer version is greater ("1.2.1" > "1.2").
     */
    public int compare(Version other) {
	int i = 0;
	for (; i < Math.min(v.length, other.v.length); i++) {
	    // Leading zeros count toward length, so "01" sorts after "9"; with equal lengths, string
	    // order matches numeric order for digit-only parts, so "12" against "13" gives a negative
	    // result.
	    int diff = (v[i].length() != other.v[i].length()) ? v[i].length() - other.v[i].length() : v[i].compareTo(other.v[i]);
	    if (diff != 0) {
		return diff;
	    }
	}
	// Only the sign of the result matters: a length difference above can return any size, not just
	// -1 or 1.
	return v.length - other.v.length;
    }

    public String toString() {
	// Rejoins the parts with single dots, so a parsed "1.2." prints back as "1.2".
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < v.length; i++) {
	    sb.append(v[i]);
	    if (i != v.length - 1) {
		sb.append(".");
	    }
	}
	return sb.toString();
    }
    
    /**
     * GenericAgentUrlRegistrar.register stores this value as the registered version.
     */
    public static final String VERSION_ID = "13.0.30";
	public static final String BUILD_ID = "WEBAGENT";
	public static final String BUILD_EDITION = "Service Edition";
	public static final String BUILD_SA_EDITION = "Enterprise Edition";
	public static final String BUILD_VENDOR = "Five9";
	public static final String BUILD_COPYRIGHT = "Copyright (c) 2001-2021 Five9 Inc. All Rights Reserved.";
	public static final String BUILD_DSTAMP = "20220420";
	public static final String BUILD_TSTAMP = "0605";
	public static final String BUILD_TODAY = "April 20 2022";

    //Integrations
	public static final String CTIWEBSERVICES_VERSION = "13.0.30";
	public static final String AGENTDESKTOPTOOLKIT_VERSION = "13.0.30"; 
	public static final String NETSUITE_VERSION = "13.0.30"; 
	public static final String LEADS360_VERSION = "13.0.30"; 
	public static final String RIGHTNOW_VERSION = "13.0.30"; 	
	public static final String SALESFORCE_VERSION = "13.0.30"; 
	
	//SoftPhone
	public static final String SOFTWARE_WSAGENTBRIDGE = "webserviceAgentBridge";
	public static final String SOFTWARE_WSAGENTBRIDGE_VERSION = "13.0.30";

	//AgentDesktopToolkit
	public static final String BUILD_SOFTPHONE = "8.0.10";
	/**
	 * FirefoxGenericToolbarRegistrar passes these in name, ID, version order; the NS and LDS
	 * groups below feed the matching Firefox subclasses the same way.
	 */
	public static final String FIREFOX_EXTENSION_VERSION = "13.0.0";
	public static final String FIREFOX_EXTENSION_ID = "f9adt@syratec.com";
	public static final String FIREFOX_EXTENSION_NAME = "f9adt";
	public static final String FIREFOX_EXTENSION_NS_VERSION = "13.0.0";
	public static final String FIREFOX_EXTENSION_NS_ID = "f9ns@syratec.com";
	public static final String FIREFOX_EXTENSION_NS_NAME = "f9ns";

	public static final String FIREFOX_EXTENSION_LDS_VERSION = "13.0.0";
	public static final String FIREFOX_EXTENSION_LDS_ID = "f9lds@syratec.com";
	public static final String FIREFOX_EXTENSION_LDS_NAME = "f9lds";

	/**
	 * Default arguments of ChromeToolbarRegistrar; from each Chrome group only the ID is kept, for
	 * the registry probe, the store page and the JSON file name.
	 */
	public static final String CHROME_EXTENSION_VERSION = "13.0.0";
	public static final String CHROME_EXTENSION_ID = "dpbjglmkcdbkbclmdonbkcgeiebaibkf";
	public static final String CHROME_EXTENSION_NAME = "f9adt";
	public static final String CHROME_EXTENSION_NS_VERSION = "13.0.0";
	public static final String CHROME_EXTENSION_NS_ID = "ekfkenjlcknadbafbcmenhkmphognnac";
	public static final String CHROME_EXTENSION_NS_NAME = "f9ns";

	public static final String CHROME_EXTENSION_LDS_VERSION = "13.0.0";
	public static final String CHROME_EXTENSION_LDS_ID = "niefphjedpfldilfomglllhcpmghoekp";
	public static final String CHROME_EXTENSION_LDS_NAME = "f9lds";

	/**
	 * Each Safari name and version pair forms the download file name name__Vversion.safariextz,
	 * for example f9adt__V13.0.0.safariextz.
	 */
	public static final String SAFARI_EXTENSION_NAME = "f9adt";
	public static final String SAFARI_EXTENSION_VERSION = "13.0.0";

	public static final String SAFARI_EXTENSION_NS_NAME = "f9ns";
	public static final String SAFARI_EXTENSION_NS_VERSION = "13.0.0";

	public static final String SAFARI_EXTENSION_LDS_NAME = "f9lds";
	public static final String SAFARI_EXTENSION_LDS_VERSION = "13.0.0";
}
