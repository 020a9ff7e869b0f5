package com.syratec.cc.utils;

import com.syratec.cc.interfaces.ClientAppType;
import com.syratec.cc.interfaces.LivePersonAccountConfig;
import com.syratec.cc.interfaces.RecordOnHoldType;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.util.XMLConfig;

import java.util.Base64;
import java.util.TimeZone;

/**
 * The settings of a domain, kept by the server as one XML document. Offers its values with their
 * defaults, and writes the document back with {@link #getXML()}.
 */
public class DomainConfig extends XMLConfig {

    /** Which campaign a manual call of an agent is associated with. */
    public enum AssociatingManualCallMode {
        /** The domain's default campaign for manual calls. */
        USE_DEFAULT,
        /** The agent selects the campaign. */
        SELECT_MANUALLY
    }

    /**
     * The ID used when the document has no time zone.
     */
    private static final String DEFAULT_TIME_ZONE = "America/Los_Angeles";

    /**
     * @param xml the settings document; null or empty gives a configuration of defaults
     * @throws XMLConfig.XMLConfigException when the document cannot be read
     */
    public DomainConfig(String xml) throws XMLConfig.XMLConfigException {
        super(xml);
    }

    /** The settings as an XML document. */
    public String getXML() throws XMLConfig.XMLConfigException {
        // May throw when the settings cannot be written as XML.
        return toXML();
    }

    // --- accessors of values kept as text

    @Override
    public void setString(String key, String value) {
        // Null removes the key, so the getter falls back to its default. Every setter goes through
        // here, so passing null to any of them clears that setting.
        if (value == null) {
            remove(key);
        } else {
            super.setString(key, value);
        }
    }

    private byte[] getBytes(String key) {
        String text = getString(key, null);
        // Kept as Base64 text in the XML. A missing value gives null, not an empty array. Text
        // that is not Base64 makes the decoder throw IllegalArgumentException.
        return text == null ? null : Base64.getDecoder().decode(text);
    }

    private void setBytes(String key, byte[] value) {
        // Null removes the key through setString.
        setString(key, value == null ? null : Base64.getEncoder().encodeToString(value));
    }

    /** The constant named by the value; the default when the value is missing or names none. */
    private <E extends Enum<E>> E getEnum(Class<E> type, String key, E defaultValue) {
        String text = getString(key, null);
        // A blank value counts as missing. Surrounding spaces are ignored, but the case must match
        // the constant's name exactly.
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, text.trim());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /** The number in the value; the default when the value is missing or not a number. */
    private long getLongOrDefault(String key, long defaultValue) {
        try {
            // A value that is not a number gives the default instead of an exception, unlike the
            // getInt getters, which declare one.
            return getLong(key, defaultValue);
        } catch (XMLConfig.XMLConfigException e) {
            return defaultValue;
        }
    }

    private void setEnum(String key, Enum<?> value) {
        // Stored by name, so renaming a constant makes stored values fall back to the getter's
        // default.
        setString(key, value == null ? null : value.name());
    }

    // --- KPI and service level (milliseconds)

    public int getSpeedOfAnswer() throws XMLConfig.XMLConfigException {
        // 20000 ms is 20 seconds.
        return getInt("speedOfAnswer", 20000);
    }

    public void setSpeedOfAnswer(int millis) {
        // Written as decimal text, which getInt reads back.
        setString("speedOfAnswer", String.valueOf(millis));
    }

    public int getMinimumTime() throws XMLConfig.XMLConfigException {
        // 5000 ms is 5 seconds.
        return getInt("minimumTime", 5000);
    }

    public void setMinimumTime(int millis) {
        setString("minimumTime", String.valueOf(millis));
    }

    public boolean getQCBOption() {
        return getBoolean("qcbOption", false);
    }

    public void setQCBOption(boolean enabled) {
        setString("qcbOption", String.valueOf(enabled));
    }

    // --- agent productivity parameters (seconds)

    public int getLongCallDuration() throws XMLConfig.XMLConfigException {
        // 600 seconds is 10 minutes.
        return getInt("longCallDuration", 600);
    }

    public void setLongCallDuration(int seconds) {
        setString("longCallDuration", String.valueOf(seconds));
    }

    public int getShortCallDuration() throws XMLConfig.XMLConfigException {
        // 10 seconds.
        return getInt("shortCallDuration", 10);
    }

    public void setShortCallDuration(int seconds) {
        setString("shortCallDuration", String.valueOf(seconds));
    }

    public int getLongACWTime() throws XMLConfig.XMLConfigException {
        // 600 seconds is 10 minutes.
        return getInt("longACWTime", 600);
    }

    public void setLongACWTime(int seconds) {
        setString("longACWTime", String.valueOf(seconds));
    }

    public int getShortACWTime() throws XMLConfig.XMLConfigException {
        // 0 seconds by default.
        return getInt("shortACWTime", 0);
    }

    public void setShortACWTime(int seconds) {
        setString("shortACWTime", String.valueOf(seconds));
    }

    public int getLongHoldDuration() throws XMLConfig.XMLConfigException {
        // 300 seconds is 5 minutes.
        return getInt("longHoldDuration", 300);
    }

    public void setLongHoldDuration(int seconds) {
        setString("longHoldDuration", String.valueOf(seconds));
    }

    public int getLongParkDuration() throws XMLConfig.XMLConfigException {
        // 300 seconds is 5 minutes.
        return getInt("longParkDuration", 300);
    }

    public void setLongParkDuration(int seconds) {
        setString("longParkDuration", String.valueOf(seconds));
    }

    // --- outbound

    public int getAutoCallsThreshold() throws XMLConfig.XMLConfigException {
        // A percentage, 100 by default.
        return getInt("autoCallsThreshold", 100);
    }

    public void setAutoCallsThreshold(int percent) {
        setString("autoCallsThreshold", String.valueOf(percent));
    }

    // --- campaigns

    public AssociatingManualCallMode getAssociatingManualCallMode() {
        // Missing or unknown text gives SELECT_MANUALLY.
        return getEnum(AssociatingManualCallMode.class, "associatingManualCallMode", AssociatingManualCallMode.SELECT_MANUALLY);
    }

    public void setAssociatingManualCallMode(AssociatingManualCallMode mode) {
        setEnum("associatingManualCallMode", mode);
    }

    public long getDefCampaignForManualCalls() {
        // 0 when unset or not a number. The setter always writes a number, so it never clears the
        // key.
        return getLongOrDefault("defCampaignForManualCalls", 0L);
    }

    public void setDefCampaignForManualCalls(long campaignId) {
        setString("defCampaignForManualCalls", String.valueOf(campaignId));
    }

    public boolean getMaySelectNone() {
        // True by default, unlike the other flags here.
        return getBoolean("maySelectNone", true);
    }

    public void setMaySelectNone(boolean maySelectNone) {
        setString("maySelectNone", String.valueOf(maySelectNone));
    }

    public boolean getDialpadBeforeConnection() {
        return getBoolean("dialpadBeforeConnection", false);
    }

    public void setDialpadBeforeConnection(boolean enabled) {
        setString("dialpadBeforeConnection", String.valueOf(enabled));
    }

    public boolean getPreviewInterruptibleByCalls() {
        return getBoolean("previewInterruptibleByCalls", false);
    }

    public void setPreviewInterruptibleByCalls(boolean interruptible) {
        setString("previewInterruptibleByCalls", String.valueOf(interruptible));
    }

    public boolean getPreviewInterruptibleByVoicemails() {
        return getBoolean("previewInterruptibleByVoicemails", false);
    }

    public void setPreviewInterruptibleByVoicemails(boolean interruptible) {
        setString("previewInterruptibleByVoicemails", String.valueOf(interruptible));
    }

    // --- e-mail notifications

    public boolean getSendInitialEmail() {
        return getBoolean("sendInitialEmail", false);
    }

    public void setSendInitialEmail(boolean send) {
        setString("sendInitialEmail", String.valueOf(send));
    }

    public int getEmailLineUtilizationThreshold() throws XMLConfig.XMLConfigException {
        // A percentage, 0 by default.
        return getInt("emailLineUtilizationThreshold", 0);
    }

    public void setEmailLineUtilizationThreshold(int percent) {
        setString("emailLineUtilizationThreshold", String.valueOf(percent));
    }

    public String getEmailLineUtilizationEmails() {
        // Empty text when unset. Setting null removes the key and so brings the empty text back.
        return getString("emailLineUtilizationEmails", "");
    }

    public void setEmailLineUtilizationEmails(String emails) {
        setString("emailLineUtilizationEmails", emails);
    }

    public String getMaintenanceNoticeNotificationEmails() {
        return getString("maintenanceNoticeNotificationEmails", "");
    }

    public void setMaintenanceNoticeNotificationEmails(String emails) {
        setString("maintenanceNoticeNotificationEmails", emails);
    }

    public String getPasswordChangedNotificationEmails() {
        return getString("passwordChangedNotificationEmails", "");
    }

    public void setPasswordChangedNotificationEmails(String emails) {
        setString("passwordChangedNotificationEmails", emails);
    }

    public String getLoginPstnNotificationEmails() {
        return getString("loginPstnNotificationEmails", "");
    }

    public void setLoginPstnNotificationEmails(String emails) {
        setString("loginPstnNotificationEmails", emails);
    }

    // --- other parameters

    /** Seconds (2 to 3599, as the client's mm:ss spinner and the web services take it). */
    public int getInternalCallQueueTimeOut() throws XMLConfig.XMLConfigException {
        // 60 seconds by default. Neither the getter nor the setter checks the range.
        return getInt("internalCallQueueTimeOut", 60);
    }

    public void setInternalCallQueueTimeOut(int seconds) {
        setString("internalCallQueueTimeOut", String.valueOf(seconds));
    }

    public boolean getInternalCallTransferSkillVm() {
        return getBoolean("internalCallTransferSkillVm", false);
    }

    public void setInternalCallTransferSkillVm(boolean transfer) {
        setString("internalCallTransferSkillVm", String.valueOf(transfer));
    }

    /** Seconds, in the same range as the internal-call timeout. */
    public int getVmRingTimeout() throws XMLConfig.XMLConfigException {
        // 30 seconds by default. Neither accessor checks the range.
        return getInt("vmRingTimeout", 30);
    }

    public void setVmRingTimeout(int seconds) {
        setString("vmRingTimeout", String.valueOf(seconds));
    }

    public boolean getReasonCodesEnabled() {
        return getBoolean("reasonCodesEnabled", false);
    }

    public void setReasonCodesEnabled(boolean enabled) {
        setString("reasonCodesEnabled", String.valueOf(enabled));
    }

    public boolean getShowDialAttempts() {
        return getBoolean("showDialAttempts", false);
    }

    public void setShowDialAttempts(boolean show) {
        setString("showDialAttempts", String.valueOf(show));
    }

    public boolean getIsEnhancedCallLoggingEnabled() {
        return getBoolean("enhancedCallLogging", false);
    }

    public void setIsEnhancedCallLoggingEnabled(boolean enabled) {
        setString("enhancedCallLogging", String.valueOf(enabled));
    }

    public TimeZone getDefaultTimeZone() {
        // TimeZone.getTimeZone gives GMT for any ID it does not know.
        return TimeZone.getTimeZone(getString("defaultTimeZone", DEFAULT_TIME_ZONE));
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        // Stored by ID, e.g. "Europe/Berlin".
        setString("defaultTimeZone", timeZone == null ? null : timeZone.getID());
    }

    public RecordOnHoldType getOnHoldRecordingType() {
        return getEnum(RecordOnHoldType.class, "onHoldRecordingType", RecordOnHoldType.NONE);
    }

    public void setOnHoldRecordingType(RecordOnHoldType type) {
        setEnum("onHoldRecordingType", type);
    }

    /** The domain's country code for number localization, or defaultValue when none is set. */
    public String getLocalization(String defaultValue) {
        // Unlike the other text getters, here the caller gives the default.
        return getString("localization", defaultValue);
    }

    public void setLocalization(String countryCode) {
        setString("localization", countryCode);
    }

    public boolean getLocalizedNumberDisplayFormat() {
        return getBoolean("localizedNumberDisplayFormat", false);
    }

    public void setLocalizedNumberDisplayFormat(boolean localized) {
        setString("localizedNumberDisplayFormat", String.valueOf(localized));
    }

    public boolean getLocalizedCRMAndConnectorsFormat() {
        return getBoolean("localizedCRMAndConnectorsFormat", false);
    }

    public void setLocalizedCRMAndConnectorsFormat(boolean localized) {
        setString("localizedCRMAndConnectorsFormat", String.valueOf(localized));
    }

    // --- time zone dialing

    public TimeZoneAssignment getTimeZoneAssignment() {
        // Null when unset or unknown, unlike the enum getters that have a default constant.
        return getEnum(TimeZoneAssignment.class, "timeZoneAssignment", null);
    }

    public void setTimeZoneAssignment(TimeZoneAssignment assignment) {
        setEnum("timeZoneAssignment", assignment);
    }

    public StateDialingRule getStateDialingRule() {
        // Null when unset or unknown.
        return getEnum(StateDialingRule.class, "stateDialingRule", null);
    }

    public void setStateDialingRule(StateDialingRule rule) {
        setEnum("stateDialingRule", rule);
    }

    // --- client application types and web sessions

    public ClientAppType getClientAppType() {
        // NONE when unset or unknown.
        return getEnum(ClientAppType.class, "clientAppType", ClientAppType.NONE);
    }

    public void setClientAppType(ClientAppType type) throws XMLConfig.XMLConfigException {
        setEnum("clientAppType", type);
    }

    public boolean getClientAppTypeOverload() {
        return getBoolean("clientAppTypeOverload", false);
    }

    public void setClientAppTypeOverload(boolean overload) throws XMLConfig.XMLConfigException {
        setString("clientAppTypeOverload", String.valueOf(overload));
    }

    public ClientAppType getSupervisorAppType() {
        // NONE when unset or unknown.
        return getEnum(ClientAppType.class, "supervisorAppType", ClientAppType.NONE);
    }

    public void setSupervisorAppType(ClientAppType type) throws XMLConfig.XMLConfigException {
        setEnum("supervisorAppType", type);
    }

    public boolean getSupervisorAppTypeOverload() {
        return getBoolean("supervisorAppTypeOverload", false);
    }

    public void setSupervisorAppTypeOverload(boolean overload) throws XMLConfig.XMLConfigException {
        setString("supervisorAppTypeOverload", String.valueOf(overload));
    }

    public boolean getWebSessionExpirationEnabled() {
        return getBoolean("webSessionExpirationEnabled", false);
    }

    public void setWebSessionExpirationEnabled(boolean enabled) throws XMLConfig.XMLConfigException {
        setString("webSessionExpirationEnabled", String.valueOf(enabled));
    }

    /** Milliseconds of inactivity after which a web session expires. */
    public long getWebMaxInactiveTime() {
        // 3600000 ms is one hour.
        return getLongOrDefault("webMaxInactiveTime", 3600000L);
    }

    public void setWebMaxInactiveTime(long millis) throws XMLConfig.XMLConfigException {
        setString("webMaxInactiveTime", String.valueOf(millis));
    }

    /** Milliseconds before expiration at which the user is warned. */
    public long getWebWarnTimeBeforeExpiration() {
        // 300000 ms is 5 minutes.
        return getLongOrDefault("webWarnTimeBeforeExpiration", 300000L);
    }

    public void setWebWarnTimeBeforeExpirtaion(long millis) throws XMLConfig.XMLConfigException {
        setString("webWarnTimeBeforeExpiration", String.valueOf(millis));
    }

    // --- integrations; secrets are kept as the encrypted bytes the callers give

    public String getL360Username() {
        return getString("leadsCrmUsername", "");
    }

    public void setL360Username(String userName) throws XMLConfig.XMLConfigException {
        setString("leadsCrmUsername", userName);
    }

    public byte[] getL360Password() {
        // Null when unset. The bytes are returned as they were stored, after Base64 decoding.
        return getBytes("leadsCrmPassword");
    }

    public void setL360Password(byte[] password) throws XMLConfig.XMLConfigException {
        // Stored as Base64 text. Null removes the key.
        setBytes("leadsCrmPassword", password);
    }

    public boolean getL360AssignOnScreenPop() {
        return getBoolean("leadsCrmAssignOnScreenPop", false);
    }

    public void setL360AssignOnScreenPop(boolean assign) throws XMLConfig.XMLConfigException {
        setString("leadsCrmAssignOnScreenPop", String.valueOf(assign));
    }

    public boolean getL360ReassignOnScreenPop() {
        return getBoolean("leadsCrmReassignOnScreenPop", false);
    }

    public void setL360ReassignOnScreenPop(boolean reassign) throws XMLConfig.XMLConfigException {
        setString("leadsCrmReassignOnScreenPop", String.valueOf(reassign));
    }

    public String getSalesforceUsername() {
        return getString("emailCaseGatewayUsername", "");
    }

    public void setSalesforceUsername(String userName) {
        setString("emailCaseGatewayUsername", userName);
    }

    public byte[] getSalesforcePassword() {
        // Null when unset. The bytes come back as they were given to the setter.
        return getBytes("emailCaseGatewayPassword");
    }

    public void setSalesforcePassword(byte[] password) {
        setBytes("emailCaseGatewayPassword", password);
    }

    public byte[] getSalesforceSecurityToken() {
        return getBytes("emailCaseGatewaySecurityToken");
    }

    public void setSalesforceSecurityToken(byte[] token) {
        setBytes("emailCaseGatewaySecurityToken", token);
    }

    public byte[] getSalesforceConsumerKey() {
        return getBytes("emailCaseGatewayConsumerKey");
    }

    public void setSalesforceConsumerKey(byte[] key) {
        setBytes("emailCaseGatewayConsumerKey", key);
    }

    public byte[] getSalesforceConsumerSecret() {
        return getBytes("emailCaseGatewayConsumerSecret");
    }

    public void setSalesforceConsumerSecret(byte[] secret) {
        setBytes("emailCaseGatewayConsumerSecret", secret);
    }

    public boolean getSalesforceEmailEnabled() {
        return getBoolean("emailCaseGatewayEmailEnabled", false);
    }

    public void setSalesforceEmailEnabled(boolean enabled) {
        setString("emailCaseGatewayEmailEnabled", String.valueOf(enabled));
    }

    public LivePersonAccountConfig getLivePersonAccountConfig() {
        String accountId = getString("chatAccount.accountId", null);
        // Without an account id no configuration is returned, even when the other keys are set.
        if (accountId == null) {
            return null;
        }
        // The other parts may be null when their keys are missing.
        return new LivePersonAccountConfig(accountId, getString("chatAccount.appKey", null),
                getString("chatAccount.appSecret", null), getString("chatAccount.accessToken", null),
                getString("chatAccount.accessTokenSecret", null));
    }

    public void setLivePersonAccountConfig(LivePersonAccountConfig config) {
        // A null configuration removes all five keys. A configuration with null parts removes only
        // those keys.
        setString("chatAccount.accountId", config == null ? null : config.getAccountId());
        setString("chatAccount.appKey", config == null ? null : config.getAppKey());
        setString("chatAccount.appSecret", config == null ? null : config.getAppSecret());
        setString("chatAccount.accessToken", config == null ? null : config.getAccessToken());
        setString("chatAccount.accessTokenSecret", config == null ? null : config.getAccessTokenSecret());
    }
}
