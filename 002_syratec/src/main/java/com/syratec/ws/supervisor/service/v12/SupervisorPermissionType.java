/*
 * Lists the v12 supervisor permission kinds and converts each one to and from the permission type
 * enum in com.syratec.ws.permissions. Both directions go through one shared
 * EnumToEnumPlainConverter built from the two enum classes.
 */
package com.syratec.ws.supervisor.service.v12;

import com.syratec.ws.utils.EnumUtils;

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
    CampaignManagementResetAbandonCallRate,
    CanViewTextDetailsTab,
    CanAccessShowFields,
    CanRunJavaClient,
    CanRunWebClient,
    CanChangeDisplayLanguage,
    CanMonitorIdleAgents,
    CanUseSupervisorSoapApi;

    /**
     * Built once when the enum class initialises; Java requires the constants above to be declared
     * before this field.
     */
    private static final EnumUtils.EnumToEnumPlainConverter<SupervisorPermissionType, com.syratec.ws.permissions.SupervisorPermissionType> CONVERTER
            = new EnumUtils.EnumToEnumPlainConverter<>(SupervisorPermissionType.class, com.syratec.ws.permissions.SupervisorPermissionType.class);
    
    /**
     * Static direction: takes the other package's enum and returns the v12 constant.
     */
    public static SupervisorPermissionType convert(com.syratec.ws.permissions.SupervisorPermissionType type) {
        return CONVERTER.convertToA(type);
    }
    
    /**
     * Instance direction: maps this v12 constant to the other package's enum.
     */
    public com.syratec.ws.permissions.SupervisorPermissionType convert() {
        return CONVERTER.convertToB(this);
    }
    
}
