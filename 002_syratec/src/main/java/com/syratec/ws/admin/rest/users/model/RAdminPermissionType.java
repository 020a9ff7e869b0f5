package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

public enum RAdminPermissionType implements DomainConvertable<Integer> {
    FULL_PERMISSIONS(64),
    MANAGE_USERS(65),
    MANAGE_SKILLS(66),
    MANAGE_AGENT_GROUPS(67),
    MANAGE_CAMPAIGNS_START_STOP(68),
    MANAGE_CAMPAIGNS_RESET_DISP(69),
    MANAGE_CAMPAIGNS_RESET_LIST(70),
    MANAGE_CAMPAIGNS_RESET_CAMPAIGNS(71),
    MANAGE_CAMPAIGNS_PROPERTIES(72),
    MANAGE_LISTS(73),
    MANAGE_CRM(74),
    MANAGE_DNC(75),
    EDIT_IVR(76),
    EDIT_PROFILES(77),
    EDIT_CONNECTORS(78),
    EDIT_DISPOSITIONS(79),
    EDIT_PROMPTS(80),
    EDIT_REASON_CODES(81),
    EDIT_WORKFLOW_RULES(82),
    ACCESS_CONFIG_ANI(84),
    EDIT_CAVS(85),
    ACCESS_IP_RANGE(86),
    NICE_ENABLED(-1),
    CAN_ACCESS_BILLING(144),

    MANAGE_DOMAIN_EMAIL_NOTIFICATIONS(89),
    MANAGE_CAMPAIGNS_EMAIL_NOTIFICATIONS(88),

    CAN_RUN_JAVA_ADMIN(188),
    CAN_USE_ADMIN_WEB_API(189),
    ;

    @Override
    public Integer toDomain() {
        return value;
    }

    private final Integer value;

    RAdminPermissionType(final Integer value) {
        this.value = value;
    }

    private static final Map<String, RAdminPermissionType> CONSTANTS = new HashMap<String, RAdminPermissionType>();

    static {
        // Enum static initialisers run after all constants exist, so values() is complete here.
        // Map keys are name() values, not the numeric ids, and values() keeps declaration order
        // rather than id order.
        for (final RAdminPermissionType c : values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    @JsonCreator
    public static RAdminPermissionType fromValue(final String value) {
        // Lookup is by exact constant name. "MANAGE_USERS" gives MANAGE_USERS, while "65",
        // "manage_users" or null find nothing and throw IllegalArgumentException with that input
        // as message.
        final RAdminPermissionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
