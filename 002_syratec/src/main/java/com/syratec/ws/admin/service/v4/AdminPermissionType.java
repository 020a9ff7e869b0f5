/*
 * Lists the admin permission kinds of this service version. AdminRole.convert looks each name up
 * in the v11 enum with valueOf, so every constant here needs an identically spelled v11
 * counterpart or conversion throws IllegalArgumentException.
 */
package com.syratec.ws.admin.service.v4;

public enum AdminPermissionType {

    FullPermissions,

    ManageUsers,
    ManageSkills,
    ManageAgentGroups,
    ManageCampaignsStartStop,
    ManageCampaignsResetDispositions,
    ManageCampaignsResetListPosition,
    ManageCampaignsReset,
    ManageCampaignsProperties,
    ManageLists,
    ManageCRM,
    ManageDNC,
    EditIvr,
    EditProfiles,
    EditConnectors,
    EditDispositions,
    EditPrompts,
    EditReasonCodes,
    EditWorkflowRules,
    AccessConfigANI,
    EditCallAttachedData,
    EditTrustedIPAddresses,
    NICEEnabled,
    AccessBillingApplication;
}
