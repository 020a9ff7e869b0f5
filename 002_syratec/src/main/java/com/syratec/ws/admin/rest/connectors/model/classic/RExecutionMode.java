package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RExecutionMode implements DomainConvertable<TIntHashSet> {

    IN_BROWSER("IN_BROWSER", 20),

    /**
     * No flags are passed, so this constant's flag set is empty.
     */
    SILENTLY("SILENTLY");

    private final String value;

    RExecutionMode(String value, int... flags) {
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
    public static RExecutionMode fromValue(String value) {
        RExecutionMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    private final TIntHashSet flags;

    @Override
    public TIntHashSet toDomain() {
        return flags;
    }

    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RExecutionMode.class);
    }

    public static RExecutionMode fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RExecutionMode.class);
    }

    /**
     * Although declared last, this map is set up after all constants are built, because enum
     * constants are initialized first; the static block then fills it before any caller can reach
     * fromValue.
     */
    private static final Map<String, RExecutionMode> CONSTANTS = new HashMap<String, RExecutionMode>();

    static {
        for (RExecutionMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

}
