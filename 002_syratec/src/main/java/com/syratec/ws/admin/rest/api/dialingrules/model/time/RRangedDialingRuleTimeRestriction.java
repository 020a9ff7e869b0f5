/*
 * REST model for a daily window, given as a start and an end hour and minute, in which a dialing
 * rule is active. Bean Validation annotations bound each field on its own. Every field is required
 * only in the create and update validation groups. The class holds data only, and is built with
 * the Lombok builder or constructors.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.time;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(
    name = "RangedDialingRuleTimeRestriction",
    description = "Represents a specific time range when a particular rule is active. "
        + "For example, you may not want to dial after 8 PM every day or on Sundays before 10 AM.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RRangedDialingRuleTimeRestriction implements RestModel {
    private static final long serialVersionUID = 8092052480413316911L;

    /**
     * These names match the fields and are used as the schema property names.
     */
    public static final String START_HOUR = "startHour";
    public static final String START_MINUTE = "startMinute";
    public static final String END_MINUTE = "endMinute";
    public static final String END_HOUR = "endHour";

    @Schema(
        name = START_HOUR,
        required = true,
        description = "An hour at which the dialing rule activation window starts."
    )
    @Min(0)
    @Max(23)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Integer startHour;

    @Schema(
        name = START_MINUTE,
        required = true,
        description = "A minute at which the dialing rule activation window starts."
    )
    @Min(0)
    @Max(59)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Integer startMinute;

    @Schema(
        name = END_HOUR,
        required = true,
        description = "An hour at which the dialing rule activation window ends."
    )
    @Min(0)
    @Max(23)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Integer endHour;

    /**
     * The end fields are checked with the same bounds as the start fields. For example, 20:00 to
     * 08:00 passes, since this class does not compare start and end.
     */
    @Schema(
        name = END_MINUTE,
        required = true,
        description = "A minute at which the dialing rule activation window ends."
    )
    @Min(0)
    @Max(59)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Integer endMinute;
}
