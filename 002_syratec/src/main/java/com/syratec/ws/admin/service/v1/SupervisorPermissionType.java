/*
 * Lists supervisor permission kinds and maps them to and from the v11 enum by constant name.
 * CampaignManagementResetDialerDCP pairs with the v11 CampaignManagementResetAbandonCallRate in
 * both directions, and six v11 kinds map to null because they have no constant here.
 */
package com.syratec.ws.admin.service.v1;

public enum SupervisorPermissionType
{

  Users, Agents, CallMonitoring, Stations, ChatSessions, Campaigns, CampaignManagement,AllSkills, BillingInfo, BargeInMonitor, WhisperMonitor, ViewDataForAllAgentGroups, ReviewVoiceRecordings, EditAgentSkills, NICEEnabled, CanAccessDashboardMenu, CampaignManagementStart, CampaignManagementStop, CampaignManagementReset, 
  CampaignManagementResetDispositions, CampaignManagementResetListPositions, CampaignManagementResetDialerDCP;

  public static SupervisorPermissionType convert(com.syratec.ws.admin.service.v11.SupervisorPermissionType type)
  {
    if(type == null)
      return null;
    // Each null below tells SupervisorPermission.convert to drop that permission.
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanViewTextDetailsTab.equals(type))
      return null;
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanAccessShowFields.equals(type))
      return null;
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CampaignManagementResetAbandonCallRate.equals(type))
      return CampaignManagementResetDialerDCP;
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanRunJavaClient.equals(type))
      return null;
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanRunWebClient.equals(type))
      return null;
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanChangeDisplayLanguage.equals(type))
      return null;
    if(com.syratec.ws.admin.service.v11.SupervisorPermissionType.CanMonitorIdleAgents.equals(type))
      return null;
    // Any v11 kind not handled above must have a same-named constant here, or valueOf throws
    // IllegalArgumentException. For example, v11 Agents becomes "Agents" and then Agents.
    return valueOf(type.toString());
    
  }

  public com.syratec.ws.admin.service.v11.SupervisorPermissionType convert()
  {
    if(CampaignManagementResetDialerDCP.equals(this))
      return com.syratec.ws.admin.service.v11.SupervisorPermissionType.CampaignManagementResetAbandonCallRate;
    
    // Every other constant here needs a same-named v11 constant, or valueOf throws.
    return com.syratec.ws.admin.service.v11.SupervisorPermissionType.valueOf(this.toString());
  }
}
