/*
 * Lists the permission kinds of the v10_1 supervisor API and maps each one to and from the v11
 * enum by matching constant names.
 */
package com.syratec.ws.supervisor.service.v10_1;

public enum SupervisorPermissionType
{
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
    CampaignManagementResetAbandonCallRate, 
    CanViewTextDetailsTab, 
    CanAccessShowFields, 
    CanRunJavaClient, 
    CanRunWebClient, 
    CanChangeDisplayLanguage;

    private SupervisorPermissionType() {
    }

    // v11 permissions without a v10_1 counterpart map to null
    public static SupervisorPermissionType convert(com.syratec.ws.supervisor.service.v11.SupervisorPermissionType type) {
        // Only this one v11 constant is filtered out; any other v11 constant without a same-named
        // constant here makes valueOf throw IllegalArgumentException.
        if (com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanMonitorIdleAgents.equals(type)) return null;

        return valueOf(type.toString());
    }

    public com.syratec.ws.supervisor.service.v11.SupervisorPermissionType convert()
    {
        // This direction has no filter, so every constant here must also exist in v11 under the
        // same name, or valueOf throws IllegalArgumentException.
        return com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.valueOf(toString());
    }
}
