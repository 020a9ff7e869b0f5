/*
 * Static typed property definitions, each read through SystemPropertiesOrganizer under a key with
 * a default value.
 */
package com.syratec.ws.management;

import com.syratec.util.SystemPropertiesOrganizer;

public abstract class WsProperties {

	/**
	 * The fields are public, static and not final, so any code can replace a property object.
	 */
	public static SystemPropertiesOrganizer.LongProperty domainLimitsAutoUpdateTimer = new SystemPropertiesOrganizer.LongProperty(
			"five9.ws.limits.autoupdate.timer",
			600000L,
			60000L,
			Long.MAX_VALUE);

	public static SystemPropertiesOrganizer.BooleanProperty tagSkipValidation = new SystemPropertiesOrganizer.BooleanProperty("five9.ws.tag.skipValidation", false);

    /**
     * Defaults to true unless the property is set.
     */
    public static SystemPropertiesOrganizer.BooleanProperty secureAccess = new SystemPropertiesOrganizer.BooleanProperty("five9.ws.secureAccess", true);

    public static SystemPropertiesOrganizer.IntegerProperty defaultSecurePort = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.defaultSecurePort", 8443);

    public static SystemPropertiesOrganizer.IntegerProperty defaultUnsecurePort = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.defaultUnsecurePort", 8080);

    /**
     * Defaults to 10 when the property is absent.
     */
    public static SystemPropertiesOrganizer.IntegerProperty sheduledExecutorCorePoolCount =
            new SystemPropertiesOrganizer.IntegerProperty("five9.ws.sheduledExecutorCorePoolCount", 10);
}
