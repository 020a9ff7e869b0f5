/*
 * Maps list dialing modes to the string used in JSON and to a set of integer domain flags.
 * `fromValue` looks up the string through a static map that is filled once from every constant.
 * The conversion between a mode and a domain flag field is delegated to `RMapperUtils`.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ListDialingMode")
public enum RListDialingMode implements DomainConvertable<TIntHashSet> {

    /**
     * Each constant lists its flags as trailing arguments. `LIST_PENETRATION` passes none and
     * therefore gets an empty flag set.
     */
    VERTICAL_DIALING("VERTICAL_DIALING", 31),
    EXTENDED_STRATEGY("EXTENDED_STRATEGY", 63),
    LIST_PENETRATION("LIST_PENETRATION");

    private final String value;

    private final TIntHashSet flags;

    /**
     * The map is filled in the static block that follows, which runs after all the constants
     * exist.
     */
    private static final Map<String, RListDialingMode> CONSTANTS = new HashMap<String, RListDialingMode>();

    static {
        for (RListDialingMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RListDialingMode(String value, int... flags) {
        this.value = value;
        // The varargs array is copied into a Trove int set; with no arguments the set is empty.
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
    public static RListDialingMode fromValue(String value) {
        RListDialingMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public TIntHashSet toDomain() {
        return flags;
    }

    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RListDialingMode.class);
    }

    public static RListDialingMode fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RListDialingMode.class);
    }
}
