package com.syratec.ws.admin.service.v11;

import com.syratec.ws.utils.EnumUtils;

/**
 * The v11 permission set. Constants are matched to the current enum through CONVERTER, so renaming
 * a constant breaks that mapping.
 */
public enum SupervisorPermissionType
{
	/**
	 * Each constant must have the same name as its counterpart in the current enum, because
	 * CONVERTER pairs them that way.
	 */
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
    /**
     * When adding a constant, use the exact name of the current constant it mirrors, or it will
     * not map.
     */
    CanMonitorIdleAgents;
    
    /**
     * Built once per class. Mapping goes both ways: convertToA gives the v11 value and convertToB
     * gives the current value.
     */
    private static final EnumUtils.EnumToEnumPlainConverter<
    	SupervisorPermissionType, com.syratec.ws.permissions.SupervisorPermissionType> CONVERTER =
    	new EnumUtils.EnumToEnumPlainConverter<>(SupervisorPermissionType.class, 
    		com.syratec.ws.permissions.SupervisorPermissionType.class);
    
    /**
     * Maps a current type to its v11 counterpart. The result can be null, and callers treat null
     * as "not available in v11".
     */
    public static SupervisorPermissionType convert(com.syratec.ws.permissions.SupervisorPermissionType type)
    {
    	return CONVERTER.convertToA(type);
    }
    
    public com.syratec.ws.permissions.SupervisorPermissionType convert()
    {
    	return CONVERTER.convertToB(this);
    }
}
