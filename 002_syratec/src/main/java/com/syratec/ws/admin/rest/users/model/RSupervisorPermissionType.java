package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

public enum RSupervisorPermissionType implements DomainConvertable<Integer> {
    CAN_VIEW_USERS_DATA(25),

    CAN_VIEW_AGENTS_DATA(26),

    /**
     * Coded 31 yet declared before 27, 28 and 29; nothing here depends on the codes being sorted.
     */
    CAN_SILENT_MONITOR(31),

    CAN_VIEW_STATIONS_DATA(27),

    CAN_VIEW_INTERNAL_MESSAGES_DATA(28),

    CAN_VIEW_CAMPAIGNS_DATA(29),

    CAN_START_STOP_RESET_CAMPAIGNS(36),

    /**
     * The first of three inverse constants, with CAN_VIEW_BILLING_INFO and CAN_CHANGE_DATA_FIELDS;
     * the rest store false.
     */
    CAN_VIEW_SKILLS_DATA(48, true),

    CAN_VIEW_BILLING_INFO(54, true),

    CAN_BARGE_IN_MONITOR(56),

    CAN_WHISPER_MONITOR(57),

    CAN_VIEW_AGENT_GROUPS_DATA(60),

    CAN_REVIEW_VOICE_RECORDINGS(61),

    CAN_EDIT_AGENT_SKILLS(62),

    NICE_ENABLED(-1),

    CAN_ACCESS_DASHBOARD(30),

    CAN_START_CAMPAIGNS(138),

    CAN_STOP_CAMPAIGNS(139),

    CAN_RESET_CAMPAIGNS(140),

    CAN_RESET_DISPOSITIONS(141),

    CAN_RESET_LIST_POSITION(142),

    CAN_RESET_ABANDON_CALL_RATE(143),

    CAN_VIEW_TEXT_DATA(145),

    CAN_CHANGE_DATA_FIELDS(127, true),

    CAN_RUN_JAVA_SUPERVISOR(165),

    CAN_RUN_WEB_SUPERVISOR(166),

    CAN_RUN_SUPERVISOR(167),

    CAN_USE_SUPERVISOR_WEB_API(190),

    CAN_CHANGE_DISPLAY_LANGUAGE_IN_SUPERVISOR(171),

    CAN_MONITOR_IDLE_AGENTS(173);

    private final Integer value;
    private final boolean inverse;

    @Override
    public Integer toDomain() {
        return value;
    }

    RSupervisorPermissionType(Integer v) {
        value = v;
        inverse = false;
    }

    RSupervisorPermissionType(Integer v, boolean inverse) {
        value = v;
        this.inverse = inverse;
    }

    public boolean isInverse() {
        return inverse;
    }

    /**
     * The static block below fills this map once, after all constants are built, keyed by each
     * constant name.
     */
    private static final Map<String, RSupervisorPermissionType> CONSTANTS = new HashMap<>();

    static {
        for (RSupervisorPermissionType c : values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    @JsonCreator
    public static RSupervisorPermissionType fromValue(String value) {
        // Lookup needs the exact name: "CAN_RUN_SUPERVISOR" gives the constant coded 167, and any
        // other spelling or null throws IllegalArgumentException.
        RSupervisorPermissionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
