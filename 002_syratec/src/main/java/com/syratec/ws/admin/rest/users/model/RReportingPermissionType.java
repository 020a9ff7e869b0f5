package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

public enum RReportingPermissionType implements DomainConvertable<Integer> {
    CAN_DELIVERY_REPORTS_VIA_FTP(120, true),

    ADMIN_FLAG_CAN_ACCESS_RECORDING_COLUMN(87),

    NICE_ENABLED(-1),

    CAN_VIEW_STANDARD_REPORTS(121),

    CAN_VIEW_CUSTOM_REPORTS(122),

    CAN_VIEW_SCHEDULED_REPORTS(123),

    CAN_VIEW_RECENT_REPORTS(124),

    CAN_VIEW_RELEASE7_REPORTS(125),

    CAN_VIEW_CANNED_REPORTS(126),

    CAN_VIEW_DASHBOARDS(146),

    CAN_VIEW_ALL_SKILLS(147),

    CAN_VIEW_ALL_GROUPS(148),

    CAN_VIEW_SOCIAL_REPORTS(153),

    CAN_DEFINE_CUSTOM_LABELS_AND_DATA_FORMATTING(191);

    private final Integer value;
    /**
     * True only for CAN_DELIVERY_REPORTS_VIA_FTP; every other constant uses the one-argument
     * constructor, which stores false.
     */
    private final boolean inverse;

    @Override
    public Integer toDomain() {
        return value;
    }

    RReportingPermissionType(Integer v) {
        value = v;
        inverse = false;
    }

    RReportingPermissionType(Integer v, boolean inverse) {
        value = v;
        this.inverse = inverse;
    }

    public boolean isInverse() {
        return inverse;
    }

    /**
     * Static setup runs in text order after the constants exist, so this map is ready before the
     * block below fills it by name.
     */
    private static final Map<String, RReportingPermissionType> CONSTANTS = new HashMap<>();

    static {
        for (RReportingPermissionType c : values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    @JsonCreator
    public static RReportingPermissionType fromValue(String value) {
        // The lookup is exact and case-sensitive: "CAN_VIEW_DASHBOARDS" gives the constant coded
        // 146, while "can_view_dashboards" or null finds nothing and throws.
        RReportingPermissionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
