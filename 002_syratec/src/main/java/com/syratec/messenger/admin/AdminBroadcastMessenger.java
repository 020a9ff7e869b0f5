package com.syratec.messenger.admin;

/**
 * Notifies the Admin application about agent and supervisor changes.
 */

public interface AdminBroadcastMessenger {
    /**
     * The flag is passed through to implementations unchanged; when true, agent-level notification
     * is meant to be suppressed.
     */
    void webAnalyticsAgentsChanged(boolean notSendAgentNotification);
    void videoAgentsChanged(boolean notSendAgentNotification);
    void plusSupervisorsChanged(boolean notSendAgentNotification);
    void smsAgentsChanged(boolean notSendAgentNotification);
}
