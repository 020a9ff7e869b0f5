/*
 * Converts each advanced-connector trigger event between its JSON string and a set of integer
 * flags. Jackson writes a constant through value() and reads it back through fromValue, which
 * looks it up in a static table built once from values(). Conversion to and from a Long of domain
 * flags is handed to RMapperUtils together with this enum's class.
 */
package com.syratec.ws.admin.rest.connectors.model.advanced;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "AdvancedTriggerEvent")
public enum RAdvancedTriggerEvent implements DomainConvertable<TIntHashSet> {

    ON_CALL_ACCEPTED("ON_CALL_ACCEPTED", 22),
    ON_CALL_DISCONNECTED("ON_CALL_DISCONNECTED", 23),
    ON_PREVIEW("ON_PREVIEW", 31),
    ON_WARM_TRANSFER_INITIATION("ON_WARM_TRANSFER_INITIATION", 30),
    ON_CALL_DISPOSITIONED("ON_CALL_DISPOSITIONED", 24);

    private final String value;
    /**
     * Filled by the static block below after every constant exists; each constant's string is
     * distinct, so no entry overwrites another.
     */
    private static final Map<String, RAdvancedTriggerEvent> CONSTANTS = new HashMap<String, RAdvancedTriggerEvent>();
    private final TIntHashSet flags;

    static {
        for (RAdvancedTriggerEvent c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * The varargs numbers are copied into a new set; each constant here passes one number, so
     * ON_PREVIEW, for example, gets the set {31}.
     */
    RAdvancedTriggerEvent(String value, int... flags) {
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

    @JsonCreator
    public static RAdvancedTriggerEvent fromValue(String value) {
        // Lookup is exact and case-sensitive: "ON_PREVIEW" finds a constant, while "on_preview" or
        // null finds none and raises IllegalArgumentException carrying the rejected text.
        RAdvancedTriggerEvent constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public TIntHashSet toDomain() {
        // Returns the constant's own set rather than a copy, so callers must not modify it or
        // every later use of the constant sees the change.
        return this.flags;
    }

    /**
     * Passing the enum class lets the helper work with this constant's flag set and the given
     * domain flags.
     */
    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RAdvancedTriggerEvent.class);
    }

    public static RAdvancedTriggerEvent fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RAdvancedTriggerEvent.class);
    }
}
