/*
 * Represents a date restriction as a tagged union in which type selects whether the dateRange or
 * the daysOfWeek payload applies. The static factories build a matching pair of type and payload.
 * setupDiscriminators declares that same pairing through HasDiscriminatedTypes, giving type a
 * default and making the selected payload required on create.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.date;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
    name = RDialingRuleDateRestriction.SCHEMA_NAME,
    description = "Represents the days when dialing is restricted."
)
public class RDialingRuleDateRestriction implements RestModel, HasDiscriminatedTypes {

    private static final long serialVersionUID = 3917195182149312806L;

    public static final String SCHEMA_NAME = "DialingRuleDateRestriction";

    public static final String DATE_RANGE = "dateRange";
    public static final String DAYS_OF_WEEK = "daysOfWeek";
    public static final String TYPE = "type";

    /**
     * Carries no null constraint here; setupDiscriminators declares DAYS_OF_WEEK as the default
     * for this property.
     */
    @Schema(
        name = TYPE,
        description = "Holds the date restriction type."
    )
    private RDialingRuleDateRestrictionType type;

    @Schema(
        name = DATE_RANGE
    )
    @Valid
    private RRangedDialingRuleDateRestriction dateRange;

    @Schema(
        name = DAYS_OF_WEEK
    )
    @Valid
    private RDaysOfWeekDialingRuleDateRestriction daysOfWeek;

    /**
     * Prefer these factories over the raw builder: each sets type to match its payload and leaves
     * the other variant null.
     */
    public static RDialingRuleDateRestriction dateRange(RRangedDialingRuleDateRestriction restriction) {
        return builder()
            .type(RDialingRuleDateRestrictionType.DATE_RANGE)
            .dateRange(restriction)
            .build();
    }

    public static RDialingRuleDateRestriction daysOfWeek(RDaysOfWeekDialingRuleDateRestriction restriction) {
        return builder()
            .type(RDialingRuleDateRestrictionType.DAYS_OF_WEEK)
            .daysOfWeek(restriction)
            .build();
    }

    /**
     * Registers type as the discriminator with DAYS_OF_WEEK as its default, then pairs each type
     * value with the property it selects, marking that property REQUIRED_FOR_CREATE.
     */
    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        return config
            .addDiscriminatorPropertyWithDefault(
                TYPE,
                RDialingRuleDateRestrictionType.DAYS_OF_WEEK
            )
            .whenDiscriminatorIs(
                RDialingRuleDateRestrictionType.DATE_RANGE,
                DATE_RANGE,
                RequirementType.REQUIRED_FOR_CREATE
            )
            .whenDiscriminatorIs(
                RDialingRuleDateRestrictionType.DAYS_OF_WEEK,
                DAYS_OF_WEEK,
                RequirementType.REQUIRED_FOR_CREATE
            )
            .build();
    }

}
