/*
 * REST model for a date restriction given as a start and end month and day. Lombok generates
 * accessors, equals/hashCode, both constructors and a builder, and toBuilder copies an instance
 * for partial edits. Bean validation requires all four fields in the create and update groups and
 * bounds each day to 1..31. Each constraint checks its own field only: nothing here relates a day
 * to its month's length, or the start to the end.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.date;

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

/**
 * Applies to specific dates, during which campaigns should not dial to the specified state. For example, such a rule can be used to exclude state
 * holidays from your dialing activity. You can specify a date range which contains one or multiple days.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(
    name = "RangedDialingRuleDateRestriction",
    description = "Applies to specific dates, during which campaigns should not dial to the specified state. For example, such a rule can be "
        + "used to exclude state holidays from your dialing activity. You can specify a date range which contains one or multiple days.")
public class RRangedDialingRuleDateRestriction implements RestModel {
    private static final long serialVersionUID = -1403198194268558898L;

    public static final String START_MONTH = "startMonth";
    public static final String START_DAY = "startDay";
    public static final String END_MONTH = "endMonth";
    public static final String END_DAY = "endDay";

    @Schema(description = "A month at which the dialing rule activation window starts.", required = true, name = START_MONTH)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private RMonth startMonth;

    @Schema(description = "A day at which the dialing rule activation window starts.", name = START_DAY)
    @Min(1)
    @Max(31)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Integer startDay;

    @Schema(description = "A month at which the dialing rule activation window ends.", required = true, name = END_MONTH)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private RMonth endMonth;

    /**
     * Same rules as startDay: for example, endDay 31 passes whether endMonth is February or
     * December.
     */
    @Schema(description = "A day at which the dialing rule activation window ends.", name = END_DAY)
    @Min(1)
    @Max(31)
    @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
    private Integer endDay;
}
