/*
 * Lists the admin permission types in this API version and converts values to and from the admin
 * permission type enum in com.syratec.ws.permissions.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.ws.utils.EnumUtils;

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
    AccessBillingApplication,
    EditDomainEMailNotification,
    EditCampaignEMailNotification,
    CanUseAdminSoapApi;

    /**
     * Built once from both enum classes and shared by both directions: the static method uses
     * convertToA and the instance method uses convertToB.
     */
    private final static EnumUtils.EnumToEnumPlainConverter<AdminPermissionType, com.syratec.ws.permissions.AdminPermissionType> CONVERTER =
            new EnumUtils.EnumToEnumPlainConverter<AdminPermissionType, com.syratec.ws.permissions.AdminPermissionType>(
                    AdminPermissionType.class,
                    com.syratec.ws.permissions.AdminPermissionType.class
            );

    /**
     * AdminPermission.convert treats a null result as a type with no counterpart here.
     */
    public static AdminPermissionType convert(com.syratec.ws.permissions.AdminPermissionType type) {
        return CONVERTER.convertToA(type);
    }

    public com.syratec.ws.permissions.AdminPermissionType convert() {
        return CONVERTER.convertToB(this);
    }
}
