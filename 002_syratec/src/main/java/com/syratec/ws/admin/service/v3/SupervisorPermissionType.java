/*
 * Lists the v3 supervisor permission types and maps them to and from the v11 enum, mostly by
 * constant name.
 */
package com.syratec.ws.admin.service.v3;

public enum SupervisorPermissionType {
    Users,
    Agents,
    CallMonitoring,
    Stations,
    ChatSessions,
    Campaigns,
    CampaignManagement,
    AllSkills,
    BillingInfo,
    BargeInMonitor,
    WhisperMonitor,
    ViewDataForAllAgentGroups,
    ReviewVoiceRecordings,
    EditAgentSkills,
    NICEEnabled, 
    CanAccessDashboardMenu,
    CampaignManagementStart,
    CampaignManagementStop,
    CampaignManagementReset,
    CampaignManagementResetDispositions,
    CampaignManagementResetListPositions,
    CampaignManagementResetDialerDCP,
    CanViewTextDetailsTab,
    CanAccessShowFields;
    
    /**
     * CampaignManagementResetAbandonCallRate maps to CampaignManagementResetDialerDCP, four v11
     * types map to null, and every other type is looked up by name. A null argument passes the
     * equals checks and then throws NullPointerException at type.toString(). A v11 name that has
     * no constant in this enum makes valueOf throw IllegalArgumentException.
     */
    public static SupervisorPermissionType convert(com.syratec.ws.admin.service.v11.SupervisorPermissionType type) {
        if (com.syratec.ws.admin.service.v11.SupervisorPermissionType.CampaignManagementResetAbandonCallRate.equals(type)) {
            return CampaignManagementResetDialerDCP;
        } else if (com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanRunJavaClient.equals(type) || com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanRunWebClient.equals(type) || com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanChangeDisplayLanguage.equals(type) || com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanMonitorIdleAgents.equals(type)) {
            // permissions without a v3 counterpart
            return null;
        }
        return valueOf(type.toString());
    }
    
    /**
     * Reverses the one renamed pair and otherwise looks up the same name in the v11 enum, which
     * throws IllegalArgumentException if that enum has no constant of that name.
     */
    public com.syratec.ws.admin.service.v11.SupervisorPermissionType convert() {
        if (CampaignManagementResetDialerDCP.equals(this)) {
            return com.syratec.ws.admin.service.v11.SupervisorPermissionType.CampaignManagementResetAbandonCallRate;
        }
        return com.syratec.ws.admin.service.v11.SupervisorPermissionType.valueOf(toString());
    }
}
