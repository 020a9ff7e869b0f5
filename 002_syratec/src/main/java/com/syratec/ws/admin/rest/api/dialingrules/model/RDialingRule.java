/*
 * Holds a dialing rule as exchanged through the admin REST API: an id, a version string, a name,
 * and the region, date and time restrictions, time zone and manual-call flag that decide when
 * calls are blocked. Lombok generates the accessors, equals/hashCode (version excluded), both
 * constructors and a builder that can copy an instance. Bean Validation constraints here fire only
 * in the ForCreate and ForUpdate groups, and @Valid carries validation into the three nested
 * restriction objects. getKind tags every instance as a dialing rule for code that handles
 * REntityRoot values.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model;

import com.syratec.ws.admin.rest.api.dialingrules.model.date.RDialingRuleDateRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RDialingRuleRegionRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.time.RDialingRuleTimeRestriction;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertTimeZoneIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
    name = "DialingRule",
    description = "Dialing rules prevent the VCC from calling " +
        "contacts in specified states or regions during a specified time range. You can apply the rule to the " +
        "time zone of a phone number or to the fixed time zone. " +
        "The rules may be applied to manual calls."
)
public class RDialingRule implements REntityRoot, HasName {

    private static final long serialVersionUID = 4199169637918278316L;

    public static final String REGION_RESTRICTION = "regionRestriction";
    public static final String APPLY_TO_MANUAL_CALLS = "applyToManualCalls";
    public static final String TIME_ZONE = "timeZone";
    public static final String DATE_RESTRICTION = "dateRestriction";
    public static final String TIME_RESTRICTION = "timeRestriction";

    private String id;

    // Not part of equality
    @EqualsAndHashCode.Exclude
    private String version;

    private String name;

    @Schema(
        name = REGION_RESTRICTION,
        required = true,
        description = "Sets the region that this rule is applied to."
    )
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    @Valid
    private RDialingRuleRegionRestriction regionRestriction;

    @Schema(
        name = DATE_RESTRICTION,
        required = true,
        description = "Sets the dates when calling is restricted."
    )
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    @Valid
    private RDialingRuleDateRestriction dateRestriction;

    @Schema(
        name = TIME_RESTRICTION,
        required = true,
        description = "Sets the time when calling is restricted."
    )
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    @Valid
    private RDialingRuleTimeRestriction timeRestriction;

    /**
     * Null fails the create/update check, but an empty string passes because AssertTimeZoneIdValid
     * is set to allowEmpty, so inheriting the campaign's zone means sending an empty string rather
     * than leaving the field out.
     */
    @Schema(
        name = TIME_ZONE,
        required = true,
        description = "Sets a timezone in [Area/Location] or [Area/Location/Region] format for the calculation of " +
            "datetime restrictions. Time zones with DST shifts are automatically adjusted. " +
            "To inherit time zone settings of a campaign, set this property to an empty string."
    )
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    @AssertTimeZoneIdValid(allowEmpty = true)
    private String timeZone;

    /**
     * A boxed Boolean with no constraint, so it can stay null; the default shown in the schema
     * comes from Defaults as the string "false", not from this field.
     */
    @Schema(
        name = APPLY_TO_MANUAL_CALLS,
        defaultValue = Defaults.APPLY_TO_MANUAL_CALLS,
        description = "Determines whether to apply this rule to manual calls in addition to automatically dialed calls. " +
            "To enforce that queue callbacks follow this dialing rules, " +
            "this property must be enabled."
    )
    private Boolean applyToManualCalls;

    @Override
    public RObjectKind getKind() {
        return RObjectKind.DIALING_RULE;
    }

    public static class Defaults {

        public static final String APPLY_TO_MANUAL_CALLS = "false";

        private Defaults() {
        }

    }

}
