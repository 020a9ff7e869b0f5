/*
 * Names the admin permissions; declaration order means nothing for flags, since
 * PermissionsHelper.adminPermissionsConverter assigns each number explicitly and gives NICEEnabled
 * none.
 */
package com.syratec.ws.permissions;

public enum AdminPermissionType {
	FullPermissions, ManageUsers, ManageSkills, ManageAgentGroups, ManageCampaignsStartStop, ManageCampaignsResetDispositions, ManageCampaignsResetListPosition, ManageCampaignsReset, ManageCampaignsProperties, ManageLists, ManageCRM, ManageDNC, EditIvr, EditProfiles, EditConnectors, EditDispositions, EditPrompts, EditReasonCodes, EditWorkflowRules,
	AccessConfigANI, EditCallAttachedData, EditTrustedIPAddresses, NICEEnabled, AccessBillingApplication, EditDomainEMailNotification, EditCampaignEMailNotification, CanUseAdminSoapApi, EditFTPSettings
}
