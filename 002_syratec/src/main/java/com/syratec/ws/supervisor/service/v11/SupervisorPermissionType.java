/*
 * Lists the permission types that the v11 supervisor API can express and converts them to and from
 * com.syratec.ws.permissions.SupervisorPermissionType. Both directions go through one shared
 * static converter built from the two enum classes.
 */
package com.syratec.ws.supervisor.service.v11;

import com.syratec.ws.utils.EnumUtils;

/**
 * Names of the v11 permission types. Conversion to and from
 * com.syratec.ws.permissions.SupervisorPermissionType goes through CONVERTER, so renaming or
 * removing a constant changes which permissions this version can express.
 */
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
	CanMonitorIdleAgents;

	/**
	 * Enum static fields are initialised after the constants, so CONVERTER is already built
	 * whenever either convert method runs.
	 */
	private static final EnumUtils.EnumToEnumPlainConverter<SupervisorPermissionType, com.syratec.ws.permissions.SupervisorPermissionType> CONVERTER = 
			new EnumUtils.EnumToEnumPlainConverter<>(SupervisorPermissionType.class, com.syratec.ws.permissions.SupervisorPermissionType.class);
	
	/**
	 * The static convert maps from the shared enum into this one through convertToA. The instance
	 * convert maps this constant out through convertToB.
	 */
	public static SupervisorPermissionType convert(com.syratec.ws.permissions.SupervisorPermissionType type) {
		return CONVERTER.convertToA(type); 
	}
	
	public com.syratec.ws.permissions.SupervisorPermissionType convert() {
		return CONVERTER.convertToB(this);
	}
}
