package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

public enum RCRMPermissionType implements DomainConvertable<Integer> {
    CAN_ACCESS_W2C(177),
    ;

    @Override
    public Integer toDomain() {
        return value;
    }

    private final Integer value;

    RCRMPermissionType(final Integer value) {
        this.value = value;
    }

    private static final Map<String, RCRMPermissionType> CONSTANTS = new HashMap<String, RCRMPermissionType>();

    static {
        // Keys are constant names, so a new constant becomes readable from JSON without further
        // changes.
        for (final RCRMPermissionType c : values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    @JsonCreator
    public static RCRMPermissionType fromValue(final String value) {
        final RCRMPermissionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
