/*
 * Lists reporting permissions as plain enum constants with no fields or methods, so each
 * constant's name is the only data it carries.
 */
package com.syratec.ws.permissions;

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
}
