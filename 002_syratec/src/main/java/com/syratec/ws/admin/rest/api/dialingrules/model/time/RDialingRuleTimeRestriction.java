/*
 * REST model for when a dialing rule may dial, tagged by a type that is either all day long or a
 * time range. The time range carries its bounds in a nested object that is validated along with
 * it. The two static factories build each shape. setupDiscriminators links the type property to
 * the range payload.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.time;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(
    name = "DialingRuleTimeRestriction",
    description = "Represents the time when dialing is restricted."
)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RDialingRuleTimeRestriction implements RestModel, HasDiscriminatedTypes {
    private static final long serialVersionUID = 3917195182149312806L;
    public static final String SCHEMA_NAME = "DialingRuleTimeRestriction";

    /**
     * These names match the field names and are reused as schema names and in setupDiscriminators,
     * so renaming a field means changing them too.
     */
    public static final String TIME_RANGE = "timeRange";
    public static final String TYPE = "type";

    @Schema(name = TYPE, description = "Holds the dialing rule restriction type.")
    private RDialingRuleTimeRestrictionType type;

    @Schema(name = TIME_RANGE)
    @Valid
    private RRangedDialingRuleTimeRestriction timeRange;

    /**
     * Sets only the type, so timeRange stays null for the all-day case.
     */
    public static RDialingRuleTimeRestriction allDayLong() {
        return builder()
            .type(RDialingRuleTimeRestrictionType.ALL_DAY_LONG)
            .build();
    }

    /**
     * Pairs the TIME_RANGE type with the given range; a null item is passed through as is.
     */
    public static RDialingRuleTimeRestriction timeRange(RRangedDialingRuleTimeRestriction item) {
        return builder()
            .type(RDialingRuleTimeRestrictionType.TIME_RANGE)
            .timeRange(item)
            .build();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(
        DiscriminatorConfig config
    ) {
        // Makes type the discriminator with TIME_RANGE as its default, so a model sent without a
        // type is read as a time range. It marks timeRange as required on create only when the
        // type is TIME_RANGE.
        return config
            .addDiscriminatorPropertyWithDefault(TYPE, RDialingRuleTimeRestrictionType.TIME_RANGE)
            .whenDiscriminatorIs(RDialingRuleTimeRestrictionType.TIME_RANGE, TIME_RANGE, RequirementType.REQUIRED_FOR_CREATE)
            .build();
    }
}
