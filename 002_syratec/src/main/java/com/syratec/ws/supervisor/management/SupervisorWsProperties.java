/*
 * Declares the supervisor web service's tunable system properties, each with a key and a default,
 * and gathers them into one collection for listing. The defaults cover the reported version
 * string, the login station type, polling settings for statistics and chat tracking, and one debug
 * switch. Both check times default to 500 ms, and both check frequencies default to 3. Both max
 * polling timeouts default to 20 * 60 * 60 * 1000 = 72,000,000 ms, which is 20 hours and fits in
 * an int before boxing.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.ClientCommonVersion;
import com.syratec.cc.SupervisorVersion;
import com.syratec.inf.station.StationType;
import com.syratec.util.SystemPropertiesOrganizer;
import com.syratec.ws.management.WsProperties;

import java.util.Collection;

public final class SupervisorWsProperties extends WsProperties {

    /**
     * Defaults to the supervisor version and the client-common version joined by '@', which
     * matches what the session manager reports.
     */
    public static final SystemPropertiesOrganizer.StringProperty vccSupervisorVersionProperty = new SystemPropertiesOrganizer.StringProperty("com.syratec.vcc.supervisor.version",
			SupervisorVersion.getVersion() + "@" + ClientCommonVersion.getVersion());
	/**
	 * Defaults to the VCC name of the Softphone station type.
	 */
	public static final SystemPropertiesOrganizer.StringProperty loginStationType = new SystemPropertiesOrganizer.StringProperty("five9.ws.supervisor.loginStationType",
        StationType.Softphone.getVCCName());
	/**
	 * Semaphore changes check time out in milliseconds.
	 */
	public static final SystemPropertiesOrganizer.LongProperty statsChangesCheckTime = new SystemPropertiesOrganizer.LongProperty("five9.ws.supervisor.stats.changesCheckTime",
			Long.valueOf(500));
	/**
	 * Semaphore check frequency to determine Stats changes
	 */
	public static final SystemPropertiesOrganizer.IntegerProperty statsSemaphoreCheckFrequency = new SystemPropertiesOrganizer.IntegerProperty(
			"five9.ws.supervisor.stats.SemaphoreCheckFrequency", 3);

	/**
	 * Timeout before track should stop for current session
	 */
	public static final SystemPropertiesOrganizer.LongProperty statsMaxPollingTimeout = new SystemPropertiesOrganizer.LongProperty(
			"five9.ws.supervisor.stats.maxPollingTimeout", Long.valueOf(20 * 60 * 60 * 1000));

	/**
	 * Chat check time out in milliseconds.
	 */
	public static final SystemPropertiesOrganizer.LongProperty chatChangesCheckTime = new SystemPropertiesOrganizer.LongProperty("five9.ws.supervisor.chat.changesCheckTime",
			Long.valueOf(500));
	/**
	 * Semaphore check frequency to determine Chat changes
	 */
	public static final SystemPropertiesOrganizer.IntegerProperty chatSemaphoreCheckFrequency = new SystemPropertiesOrganizer.IntegerProperty(
			"five9.ws.supervisor.chat.SemaphoreCheckFrequency", 3);

	/**
	 * Timeout before track should stop for current session
	 */
    public static final SystemPropertiesOrganizer.LongProperty chatMaxPollingTimeout = new SystemPropertiesOrganizer.LongProperty(
			"five9.ws.supervisor.chat.maxPollingTimeout", Long.valueOf(20 * 60 * 60 * 1000));

	/**
	 * Debug switch under a short key, off by default.
	 */
	public static final SystemPropertiesOrganizer.BooleanProperty dbgReconnectInsteadOfRestart = new SystemPropertiesOrganizer.BooleanProperty("five9.ws.supervisor.debug.rior", false);

    /**
     * Declared after every property field because static fields initialize in textual order. A
     * property field placed below this line would still be null while the collection is built.
     */
    public static final Collection<SystemPropertiesOrganizer.Property<?>> properties = SystemPropertiesOrganizer.collectAllProperties(
            SupervisorWsProperties.class, false);
}
