/*
 * Lists the DNC actions and maps each to the set of bit positions it occupies in the domain flag
 * word. Each constant's string value is its JSON form through value and fromString, and a map
 * built once at class load turns strings back into constants. Conversion to and from the domain
 * long is delegated to RMapperUtils, which is given the whole enum class to match against.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.types;

import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DncDispositionType", description = "<ul>" +
        "<li>ADD_ACTIVE_NUMBER</li> - Adds only the current number (the number dialed) to the DNC list. Other numbers for the contact record can still be dialed." +
        "<li>ADD_ACTIVE_NUMBER_AND_FINALIZE</li> - Adds the current number and makes the record final for the campaign. This option stops dialing this record for this campaign but does not add the contact’s other phone numbers to the DNC list. This option allows you to dial the other numbers from another campaign." +
        "<li>ADD_ALL_NUMBERS_AND_FINALIZE</li> - Adds all phone numbers for the contact record to the DNC list. This option prevents dialing to any of the contact’s phone numbers from any campaign." +
        "</ul>")
public enum RDncDispositionAction implements DomainConvertable<TIntHashSet> {
    /**
     * Each flag set is FlagsUtil.getSetFlags applied to a DNCParameters bit mask, giving the bit
     * positions that the mask has set.
     */
    ADD_ACTIVE_NUMBER_AND_FINALIZE("ADD_ACTIVE_NUMBER_AND_FINALIZE", FlagsUtil.getSetFlags(DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD.getBitMask())),
    ADD_ALL_NUMBERS_AND_FINALIZE("ADD_ALL_NUMBERS_AND_FINALIZE", FlagsUtil.getSetFlags(DispositionAttributes.DNCParameters.PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD.getBitMask())),
    ADD_ACTIVE_NUMBER("ADD_ACTIVE_NUMBER", FlagsUtil.getSetFlags(DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC.getBitMask()));

    private final String value;
    private final TIntHashSet flags;

    /**
     * Filled by the static block only after all constants exist; the keys are the value strings.
     */
    private static final Map<String, RDncDispositionAction> CONSTANTS = new HashMap<String, RDncDispositionAction>();

    static {
        for (RDncDispositionAction c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * Copies the boxed Integer set into a primitive Trove set.
     */
    RDncDispositionAction(String value, Set<Integer> flags) {
        this.value = value;
        this.flags = new TIntHashSet(flags);
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup; an unknown or null string throws IllegalArgumentException
     * instead of returning null.
     */
    @JsonCreator
    public static RDncDispositionAction fromString(String string) {
        RDncDispositionAction status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    /**
     * Returns the set held by the constant, so every call yields the same instance.
     */
    @Override
    public TIntHashSet toDomain() {
        return flags;
    }

    /**
     * Combines this action's flag set with the given domain flags through RMapperUtils.
     */
    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RDncDispositionAction.class);
    }

    /**
     * Reverse of mergeWithDomainFlags: RMapperUtils picks the constant whose flag set matches the
     * given domain flags.
     */
    public static RDncDispositionAction fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RDncDispositionAction.class);
    }
}
