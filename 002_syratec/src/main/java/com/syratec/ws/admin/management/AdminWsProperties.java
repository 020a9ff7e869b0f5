/*
 * Declares the admin web service tunables as typed system properties, each with a key and a
 * default. They cover the version string, text-to-speech creation limits, immediate import
 * settings, report, import and campaign waiting values, the web-to-campaign support login and the
 * DNC upload part size. AdminSessionManagerService reads the two report timings, exposes setters
 * for them and lists the whole set.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.AdministratorVersion;
import com.syratec.cc.ClientCommonVersion;
import com.syratec.util.SystemPropertiesOrganizer;
import com.syratec.ws.management.WsProperties;

import java.util.Collection;

public final class AdminWsProperties extends WsProperties {

    /**
     * The default is evaluated once at class load from the two component versions joined by '@';
     * both provider clients send it as their app version.
     */
    public static final SystemPropertiesOrganizer.StringProperty vccAdminVersionProperty = new SystemPropertiesOrganizer.StringProperty("com.syratec.vcc.admin.version", (AdministratorVersion.getVersion() + '@' + ClientCommonVersion.getVersion()));

    /**
     * Max time to wait for TTS speech creation
     */
    public static final SystemPropertiesOrganizer.IntegerProperty ttsSpeechCreationTimeout = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.tts.create.timeout", 2000);

    /**
     * Part size for TTS speech creation
     */
    public static final SystemPropertiesOrganizer.IntegerProperty ttsSpeechCreationPartSize = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.tts.create.partSize", 32);

    public static final SystemPropertiesOrganizer.BooleanProperty ttsDebugTag = new SystemPropertiesOrganizer.BooleanProperty("five9.ws.tts.debug.tag", false);

    public static final SystemPropertiesOrganizer.BooleanProperty errorOnInvalidImmediateImportSettings = new SystemPropertiesOrganizer.BooleanProperty("five9.ws.errorOnInvalidImmediateImportSettings", true);

    public static final SystemPropertiesOrganizer.IntegerProperty parallelImmediateImportsCount =
            new SystemPropertiesOrganizer.IntegerProperty("five9.ws.parallelImmediateImportsCount", 5);

    /**
     * This one and reportRefreshTimeout pass two more arguments after the default: 10000 and null
     * here, 100 and 60000 below.
     */
    public static final SystemPropertiesOrganizer.LongProperty reportMaxTimeToWait
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.report.maxTimeToWait", 300000L, 10000L, null);

    public static final SystemPropertiesOrganizer.LongProperty reportRefreshTimeout
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.report.refreshTimeout", 1000L, 100L, 60000L);

    /**
     * Limits and delays in this group use different scales (300 against 5000, 300 against 10000),
     * so check how each is consumed before changing either.
     */
    public static final SystemPropertiesOrganizer.LongProperty maxTimeWaitForImportResult
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.import.maxTimeToWait", 300L);

    public static final SystemPropertiesOrganizer.LongProperty waitForImportResultDelay
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.import.waitDelay", 5000L);

    public static final SystemPropertiesOrganizer.LongProperty maxTimeWaitForCampaignState
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.campaign.state.maxTimeToWait", 300L);

    public static final SystemPropertiesOrganizer.LongProperty waitForCampaignStateDelay
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.campaign.state.waitDelay", 10000L);

    public static final SystemPropertiesOrganizer.LongProperty maxReportTimeWait
            = new SystemPropertiesOrganizer.LongProperty("five9.ws.report.maxTimeWait", 600L);

    /**
     * Login for support admin of web2campaign
     */
    public static final SystemPropertiesOrganizer.StringProperty web2campaignSupportAdminLogin =
            new SystemPropertiesOrganizer.StringProperty("five9.ws.w2c.supportAdmin.login", "ws_support_admin");

    /**
     * Max size of one DNC upload part
     */
    public static final SystemPropertiesOrganizer.IntegerProperty dncMaxBunchSize = new SystemPropertiesOrganizer.IntegerProperty("five9.ws.dnc.maxBunchSize", 36000);
    
    
    /**
     * Must stay the last field: static fields initialise in textual order, so collecting any
     * earlier would see null for the properties declared below. It is package-private so that the
     * manager service in this package can list it.
     */
    static final Collection<SystemPropertiesOrganizer.Property<?>> properties = SystemPropertiesOrganizer.collectAllProperties(AdminWsProperties.class, false);
}
