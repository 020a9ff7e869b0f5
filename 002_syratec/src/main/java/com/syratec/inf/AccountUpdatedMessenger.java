/*
 * Change events for one account's settings. AccountUpdatedNotification hands this interface to
 * ChangesNotification, whose proxy records each call as an InvocationParams holding the method
 * name. The calls are then published together in one ConfigUpdateMessage and replayed on the
 * receiving side by that name, so renaming a method changes what both ends must match.
 */
package com.syratec.inf;

/**
 * Events about changes of the settings of an account (partition).
 */
public interface AccountUpdatedMessenger {

    /**
     * Every method here takes no arguments, so each recorded event has an empty argument array,
     * since the collector uses new Object[0] for null args. An event says only which setting
     * changed, not its new value.
     */
    void additionalInboundLinesChanged();

    void additionalOutboundLinesChanged();

    void advancedConnectorsChanged();

    void campaignModesChanged();

    void contactCenterAIFlagChanged();

    void efwThirdPartyFlagChanged();

    void enhancedRecordingsExportChanged();

    void externalRoutingFlagChanged();

    void freedomFlagChanged();

    void inboundLinesChanged();

    void keepRecordingsInRegionChanged();

    void maxConferenceChanged();

    void nameUpdated();

    void niceIexLicensesChanged();

    void niceNamedAgentLicensesChanged();

    void niceScreenRecordingLicensesChanged();

    void numMaxUwfSessionsChanged();

    void numMaxVivrSessionsChanged();

    void outboundLinesChanged();

    void plusSupervisorsChanged();

    void recordCallsInG711Changed();

    void sccChatFlagChanged();

    void sccEmailDownloadFlagChanged();

    void sccEmailFlagChanged();

    void sccSocialFlagChanged();

    void sentimentFeedbackFlagChanged();

    void smsAgentsChanged();

    void tcpaChanged();

    void tcpaClickToCallChanged();

    void tcpaCutAndPasteChanged();

    void thirdPartyContinueRecordingChanged();

    void vccVisualFlagChanged();

    void verintFlagChanged();

    void videoAgentsChanged();

    void webAnalyticsAgentsChanged();
}
