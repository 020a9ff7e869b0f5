/*
 * Lists the permission kinds a v3 supervisor can hold and maps them to and from the v11 enum.
 * Constants are matched by name, with the exceptions handled in each convert method.
 */
package com.syratec.ws.supervisor.service.v3;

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
	 * One v11 constant is renamed. Four v11 constants with no v3 counterpart yield null. Every
	 * other type is matched by name through valueOf, which throws IllegalArgumentException if no
	 * v3 constant has that name.
	 */
	public static SupervisorPermissionType convert(com.syratec.ws.supervisor.service.v11.SupervisorPermissionType type){
		if (com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CampaignManagementResetAbandonCallRate.equals(type))
			return CampaignManagementResetDialerDCP;
		if (com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanRunJavaClient.equals(type)
				|| com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanRunWebClient.equals(type)
				|| com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanChangeDisplayLanguage.equals(type)
				|| com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanMonitorIdleAgents.equals(type))
			return null;
		return SupervisorPermissionType.valueOf(type.toString());
	}
	
	/**
	 * This reverses the rename. Any other constant is looked up by its own name, so a new v3
	 * constant needs a same-named v11 constant.
	 */
	public com.syratec.ws.supervisor.service.v11.SupervisorPermissionType convert(){
		if (SupervisorPermissionType.CampaignManagementResetDialerDCP.equals(this))
			return com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CampaignManagementResetAbandonCallRate;
		return com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.valueOf(this.toString());
	}
}
