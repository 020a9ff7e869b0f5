/*
 * Lists the v11 admin permission types and maps each one to and from
 * com.syratec.ws.permissions.AdminPermissionType. A single converter does the mapping and is built
 * once when the enum class initializes.
 */
package com.syratec.ws.admin.service.v11;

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
    EditCampaignEMailNotification
    ;

    /**
     * Side A is this enum and side B the permissions enum, matching the order of the class
     * arguments. The static convert therefore reads B into A, and the instance convert writes A
     * into B. The field is declared after the constants, which Java creates first; none of them
     * refer to it.
     */
    private static final
    EnumUtils.EnumToEnumPlainConverter<AdminPermissionType, com.syratec.ws.permissions.AdminPermissionType> CONVERTER =
            new EnumUtils.EnumToEnumPlainConverter<>(AdminPermissionType.class,
                    com.syratec.ws.permissions.AdminPermissionType.class);

    public static AdminPermissionType convert(com.syratec.ws.permissions.AdminPermissionType type) {
        return CONVERTER.convertToA(type);
    }

    public com.syratec.ws.permissions.AdminPermissionType convert() {
        return CONVERTER.convertToB(this);
    }
}
