/*
 * Maps each trigger event's JSON name to a set of integer flags used on the domain side, and back
 * again. Jackson writes a constant as its string value and reads one back through fromValue.
 * fromValue looks the name up in a map that is filled once when the enum class loads. The flag
 * sets are merged into, or recovered from, a Long of domain flags by delegating to RMapperUtils
 * with this enum's class.
 */
package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ClassicTriggerEvent")
public enum RClassicTriggerEvent implements DomainConvertable<TIntHashSet> {

    ON_CALL_ACCEPTED("ON_CALL_ACCEPTED", 22),

    ON_CALL_DISCONNECTED("ON_CALL_DISCONNECTED", 23),

    /**
     * This constant carries two flags, and flag 25 is shared with MANUALLY_STARTED, so the two
     * flag sets overlap.
     */
    MANUALLY_STARTED_ALLOW_DURING_PREVIEWS("MANUALLY_STARTED_ALLOW_DURING_PREVIEWS", 33, 25),

    MANUALLY_STARTED("MANUALLY_STARTED", 25),

    ON_PREVIEW("ON_PREVIEW", 31),

    ON_CONTACT_SELECTION("ON_CONTACT_SELECTION", 27),

    ON_WARM_TRANSFER_INITIATION("ON_WARM_TRANSFER_INITIATION", 30),

    ON_CALL_DISPOSITIONED("ON_CALL_DISPOSITIONED", 24),

    ON_CHAT_ARRIVAL("ON_CHAT_ARRIVAL", 34),

    ON_CHAT_TRANSFER("ON_CHAT_TRANSFER", 35),

    ON_CHAT_TERMINATION("ON_CHAT_TERMINATION", 36),

    ON_CHAT_DISPOSITIONED("ON_CHAT_DISPOSITIONED", 48),
    
    ON_CHAT_CLOSE("ON_CHAT_CLOSE", 37),
    
    ON_EMAIL_ARRIVAL("ON_EMAIL_ARRIVAL", 38),
    
    ON_EMAIL_TRANSFER("ON_EMAIL_TRANSFER", 39),

    ON_EMAIL_CLOSE("ON_EMAIL_CLOSE", 41),

    ON_EMAIL_DISPOSITIONED("ON_EMAIL_DISPOSITIONED", 49),
    
    ON_EMAIL_TERMINATION("ON_EMAIL_TERMINATION", 40),
    
    ON_SOCIAL_ARRIVAL("ON_SOCIAL_ARRIVAL", 42),
    
    ON_SOCIAL_TRANSFER("ON_SOCIAL_TRANSFER", 43),
    
    ON_SOCIAL_CLOSE("ON_SOCIAL_CLOSE", 44),
    
    ;

    private final String value;

    /**
     * The static block below fills this map, keyed by value, so fromValue is a single hash lookup;
     * if two constants had the same value, only the later one would be kept.
     */
    private static final Map<String, RClassicTriggerEvent> CONSTANTS = new HashMap<>();

    static {
        for (RClassicTriggerEvent c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final TIntHashSet flags;

    RClassicTriggerEvent(String value, int... flags) {
        this.value = value;
        this.flags = new TIntHashSet(flags);
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null name throws
     * IllegalArgumentException carrying that name, which makes JSON reading fail.
     */
    @JsonCreator
    public static RClassicTriggerEvent fromValue(String value) {
        RClassicTriggerEvent constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Returns the constant's own set instance, not a copy.
     */
    @Override
    public TIntHashSet toDomain() {
        return flags;
    }

    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RClassicTriggerEvent.class);
    }

    public static RClassicTriggerEvent fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RClassicTriggerEvent.class);
    }
}
