package com.syratec.ws.supervisor.service.v10;

/**
 * Constant names double as the v10/v11 mapping key, so renaming one breaks both convert methods.
 */
public enum SupervisorPermissionType {

    /**
     * Boolean
     */
    Users,
    /**
     * Boolean
     */
    Agents,
    /**
     * Boolean
     */
    CallMonitoring,
    /**
     * Boolean
     */
    Stations,
    /**
     * Boolean
     */
    ChatSessions,
    /**
     * Boolean
     */
    Campaigns,
    /**
     * Boolean
     */
    CampaignManagement,
    /**
     * Boolean: allow access to any skill monitoring
     */
    AllSkills,
    /**
     * Boolean: Allow access to billing info
     */
    BillingInfo,
    /**
     * Boolean
     */
    BargeInMonitor,
    /**
     * Boolean
     */
    WhisperMonitor,
    /**
     * Boolean
     */
    ViewDataForAllAgentGroups,
    /**
     * Boolean
     */
    ReviewVoiceRecordings,
    /**
     * Boolean
     */
    EditAgentSkills,
    /**
     * Boolean
     */
    NICEEnabled,
    /**
     * Boolean
     */
    CanAccessDashboardMenu,
    /**
     * Boolean: Allow starting Campaigns
     */
    CampaignManagementStart,
    /**
     * Boolean: Allow stopping Campaigns
     */
    CampaignManagementStop,
    /**
     * Boolean: Allows to Reset campaigns.
     */
    CampaignManagementReset,
    /**
     * Boolean: Allows Reset campaign dispositions
     */
    CampaignManagementResetDispositions,
    /**
     * Boolean: Allows Reset campaign list positions
     */
    CampaignManagementResetListPositions,
    /**
     * Boolean: Allows Reset campaign abandon call rate
     */
    CampaignManagementResetAbandonCallRate,
    /**
     * Boolean
     */
    CanViewTextDetailsTab,
    /**
     * Boolean
     */
    CanAccessShowFields,
    /**
     * Boolean
     */
    CanRunJavaClient,
    /**
     * Boolean
     */
    CanRunWebClient;

    /**
     * These two v11 types exist only in v11 and map to null. Any other v11 constant must have a
     * same-named v10 constant, or valueOf throws IllegalArgumentException.
     */
    public static SupervisorPermissionType convert(com.syratec.ws.supervisor.service.v11.SupervisorPermissionType type) {
        if (com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanChangeDisplayLanguage.equals(type) ||
                com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanMonitorIdleAgents.equals(type)) {
            return null;
        }

        // The lookup is by exact, case-sensitive name, so NICEEnabled must be spelled identically
        // in both enums.
        return valueOf(type.toString());
    }

    /**
     * Every v10 constant must also exist in v11 under the same name, or this throws
     * IllegalArgumentException.
     */
    public com.syratec.ws.supervisor.service.v11.SupervisorPermissionType convert() {
        return com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.valueOf(this.toString());
    }
}
