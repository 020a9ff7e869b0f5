/*
 * Lists the v9_5 supervisor permission types and maps them to and from the v11 enum by constant
 * name.
 */
package com.syratec.ws.supervisor.service.v9_5;

public enum SupervisorPermissionType {
	Users, Agents, CallMonitoring, Stations, ChatSessions, Campaigns, CampaignManagement, AllSkills, BillingInfo, 
	BargeInMonitor, WhisperMonitor, ViewDataForAllAgentGroups, ReviewVoiceRecordings, EditAgentSkills,
	NICEEnabled, CanAccessDashboardMenu,
	CampaignManagementStart, CampaignManagementStop, CampaignManagementReset,
	CampaignManagementResetDispositions, CampaignManagementResetListPositions, CampaignManagementResetAbandonCallRate,
	CanViewTextDetailsTab, CanAccessShowFields;	
		
	/**
	 * The four listed v11 constants map to null. Any other type is looked up here by its string
	 * form with valueOf, which throws IllegalArgumentException if no constant has that name. A
	 * null type fails at type.toString() with NullPointerException.
	 */
	public static SupervisorPermissionType convert(com.syratec.ws.supervisor.service.v11.SupervisorPermissionType type) {
		// drop permissions that have no counterpart in this version
		if(com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanRunJavaClient.equals(type)
				|| com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanRunWebClient.equals(type)
				|| com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanChangeDisplayLanguage.equals(type)
				|| com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.CanMonitorIdleAgents.equals(type))
			return null;

		return valueOf(type.toString());
	}

	/**
	 * This enum does not override toString, so the lookup uses the constant name. The v11 valueOf
	 * throws IllegalArgumentException for a name it lacks.
	 */
	public com.syratec.ws.supervisor.service.v11.SupervisorPermissionType convert() {
		return com.syratec.ws.supervisor.service.v11.SupervisorPermissionType.valueOf(this.toString());
		
	}
}
