package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.model;

import com.syratec.cc.interfaces.ActionOnTransferTimeoutType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "OnTransferTimeoutActionType")
public enum ROnTransferTimeoutActionType
        implements DomainConvertable<ActionOnTransferTimeoutType> {

    RETURN_CALL_TO_AGENT(ActionOnTransferTimeoutType.RETURN_CALL_TO_AGENT) {
        @Override
        public ActionOnTransferTimeoutType toDomain() {
            return ActionOnTransferTimeoutType.RETURN_CALL_TO_AGENT;
        }
    },
    SEND_TO_VOICEMAIL_IMMEDIATELY(ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_IMMEDIATELY) {
        @Override
        public ActionOnTransferTimeoutType toDomain() {
            return ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_IMMEDIATELY;
        }
    },
    SEND_TO_VOICEMAIL_ON_TIMEOUT(ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_ON_TIMEOUT) {
        @Override
        public ActionOnTransferTimeoutType toDomain() {
            return ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_ON_TIMEOUT;
        }
    };

    private final ActionOnTransferTimeoutType value;
    /**
     * Filled in the static block, which runs after all constants are built, so lookups always see
     * all three names.
     */
    private static final Map<String, ROnTransferTimeoutActionType> CONSTANTS = new HashMap<>();

    static {
        for (ROnTransferTimeoutActionType c : ROnTransferTimeoutActionType.values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    ROnTransferTimeoutActionType(ActionOnTransferTimeoutType value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.name();
    }

    @JsonValue
    public String value() {
        return this.name();
    }

    /**
     * The lookup is exact and case-sensitive: "SEND_TO_VOICEMAIL_IMMEDIATELY" matches, but
     * "send_to_voicemail_immediately" throws IllegalArgumentException with that text. A null value
     * also throws, because HashMap returns null for it.
     */
    @JsonCreator
    public static ROnTransferTimeoutActionType fromValue(String value) {
        final ROnTransferTimeoutActionType constant = CONSTANTS.get(value);

        if (constant == null) {
            throw new IllegalArgumentException(value);
        }

        return constant;
    }

    /**
     * Lookup from the domain side is delegated to the shared mapper utility with this enum's
     * class.
     */
    public static ROnTransferTimeoutActionType getFromDomainValue(ActionOnTransferTimeoutType value) {
        return RMapperUtils.getFromDomainValue(value, ROnTransferTimeoutActionType.class);
    }

}
