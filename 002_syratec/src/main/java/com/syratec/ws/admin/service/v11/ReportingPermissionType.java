/*
 * Lists the v11 reporting permission types and maps each one to and from
 * com.syratec.ws.permissions.ReportingPermissionType through a single shared converter.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.ws.utils.EnumUtils;

public enum ReportingPermissionType {
    CanScheduleReportsViaFtp,
    CanAccessRecordingsColumn,
    NICEEnabled,
    CanViewStandardReports,
    CanViewCustomReports,
    CanViewScheduledReports,
    CanViewRecentReports,
    CanViewRelease7Reports,
    CanViewCannedReports,
    CanViewDashboards,
    CanViewAllSkills,
    CanViewAllGroups,
    CanViewSocialReports;

    /**
     * Side A is this enum and side B the permissions enum, as given by the class arguments. The
     * static convert calls convertToA and the instance convert calls convertToB.
     */
    private static final
    EnumUtils.EnumToEnumPlainConverter<ReportingPermissionType, com.syratec.ws.permissions.ReportingPermissionType> CONVERTER =
            new EnumUtils.EnumToEnumPlainConverter<>(ReportingPermissionType.class,
                    com.syratec.ws.permissions.ReportingPermissionType.class);

    public static ReportingPermissionType convert(com.syratec.ws.permissions.ReportingPermissionType type) {
        return CONVERTER.convertToA(type);
    }

    public com.syratec.ws.permissions.ReportingPermissionType convert() {
        return CONVERTER.convertToB(this);
    }
}
