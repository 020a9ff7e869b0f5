/*
 * Holds the REST view of a domain's region dialing rule and time zone assignment, exchanged as
 * JSON under the property names held in the two public constants. Lombok's @Data supplies getters,
 * setters, equals, hashCode and toString. The no-args constructor lets Jackson create an instance
 * before filling it through the setters. The annotated constructor carries the builder for
 * creating and copying instances. Either rule may be null, because the mapper stores null when a
 * domain value has no REST constant.
 */
package com.syratec.ws.admin.rest.domainsettings.tzdialing.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * <p>This API outputs or updates different time zone rules that might be applied to the contact
 * records or phone numbers.</p>
 *
 * @see com.syratec.cc.interfaces.TimeZoneAssignment
 * @see com.syratec.cc.interfaces.StateDialingRule
 */
@Data
@NoArgsConstructor
@Schema(name = "TzDialingSettings", description = "Sets domain time zone rules.")
public class RTzDialingSettings implements RDataRoot {

    private static final long serialVersionUID = -8007632137332058444L;

    /**
     * Each constant is used by both the Schema and JsonProperty annotations, so the documented
     * name and the serialized name stay identical.
     */
    public static final String TIME_ZONE_ASSIGNMENT = "timeZoneAssignment";
    public static final String REGION_DIALING_RULE = "regionDialingRule";

    /**
     * Left out of equals and hashCode, so two settings that differ only in version compare equal
     * and hash alike.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    @Schema(name = REGION_DIALING_RULE,
            description = "<p>Defines which Region (a.k.a. State) settings to apply to the outbound dials:</p>"
                    + "<ul><li>Use contact's Region;</li>"
                    + "<li>Use contact's Region, then look up a Region by the contact phone number, "
                    + "area code, and prefix.</li>"
                    + "<li>Use contact's Region, then lookup Region by ZIP/Postal code of contact record. "
                    + "ZIP/Postal code and state apply only to the U.S. and Canada.</li></ul>"
                    + "<p><strong>Important:</strong> Pacific Time Zone (PST) based state dialing rules may apply "
                    + "to toll-free numbers for outbound campaigns that apply state dialing rule restrictions. "
                    + "To ignore state dialing rule restrictions, agents can manually dial or transfer "
                    + "toll-free numbers from inbound campaigns.</p>")
    @JsonProperty(REGION_DIALING_RULE)
    private RRegionDialingRuleType regionDialingRule;
    @Schema(name = TIME_ZONE_ASSIGNMENT,
            description = "<p>Defines which time zone settings to apply to the outbound dials.</p>"
                    + "<ul><li>Use Phone Number Area Code + Prefix.</li>"
                    + "<li>Use ZIP/Postal Code of Contact Phone Number Area Code + Prefix. "
                    + "Applies only to U.S. and Canada.</li>"
                    + "<li>Use Region of Contact Record then Phone Number Area Code + Prefix</li></ul>")
    @JsonProperty(TIME_ZONE_ASSIGNMENT)
    private RTimeZoneAssignmentType timeZoneAssignment;

    /**
     * Fixed kind for every instance, regardless of field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.TIME_ZONE_DIALING_SETTINGS;
    }

    /**
     * Lombok derives the builder from this constructor's three parameters; toBuilder starts a new
     * builder from all three current fields, version included.
     */
    @Builder(toBuilder = true)
    public RTzDialingSettings(String version, RRegionDialingRuleType regionDialingRule, RTimeZoneAssignmentType timeZoneAssignment) {
        this.version = version;
        this.regionDialingRule = regionDialingRule;
        this.timeZoneAssignment = timeZoneAssignment;
    }

}
