/*
 * Classifies each system-info attribute by the kind of constant it is compared with, such as plain
 * text, role, active flag, permission, skill, skill transfer module, time range or campaign;
 * getConstantValueType does the mapping with a switch.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;

enum ConstantValueType {
    STRING,
    ROLE,
    IS_ACTIVE,
    PERMISSION,
    SKILL,
    SKILL_TRANSFER_MODULE,
    TIME_RANGE,
    CAMPAIGN;

    public static ConstantValueType getConstantValueType(final SystemInfoAttr attr) {

        // attr must not be null, since switching on a null enum throws NullPointerException; any
        // attribute not listed falls back to STRING, and both statistics time-range attributes map
        // to TIME_RANGE.
        switch (attr) {

            case SKILL_NAME:
                return STRING;

            case USER_EXTENSION:
                return STRING;

            case USER_FIRST_NAME:
                return STRING;

            case USER_LAST_NAME:
                return STRING;

            case USER_PERMISSION:
                return PERMISSION;

            case USER_ROLE:
                return ROLE;

            case USER_IS_ACTIVE:
                return IS_ACTIVE;

            case USER_SKILL:
                return SKILL;

            case SKILL_TRANSFER_MODULE_NAME:
                return SKILL_TRANSFER_MODULE;

            case ACD_STATS_SKILL:
                return SKILL;

            case CPG_STATS_CAMPAIGN:
                return CAMPAIGN;

            case ACD_STATS_TIME_RANGE:
            case CPG_STATS_TIME_RANGE:
                return TIME_RANGE;

            default:
                return STRING;
        }
    }
}
