/*
 * Schedule interval that applies between two calendar dates, carrying the start and until dates on
 * top of the inherited minute-of-day and all-day fields. Both constructors pin the superclass
 * interval type to DATE_RANGE, so callers never choose it. Visitors reach this class through
 * accept, and equality is limited to this exact subtype.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDateValue;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "DateRangeScheduleInterval")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RDateRangeScheduleInterval extends RScheduleInterval {

    @JsonProperty("startDate")
    @Valid
    @NotNull
    private RDateValue startDate;

    @JsonProperty("untilDate")
    @Valid
    @NotNull
    private RDateValue untilDate;

    /**
     * The minute-of-day bounds and the all-day flag are passed as null here, and the two dates
     * stay null until their setters run.
     */
    public RDateRangeScheduleInterval() {
        super(RScheduleIntervalType.DATE_RANGE, null, null, null);
    }

    @Builder
    public RDateRangeScheduleInterval(
            final Integer startMinuteOfDay,
            final Integer untilMinuteOfDay,
            final Boolean allDay,
            final RDateValue startDate,
            final RDateValue untilDate) {
        super(RScheduleIntervalType.DATE_RANGE, startMinuteOfDay, untilMinuteOfDay, allDay);
        this.startDate = startDate;
        this.untilDate = untilDate;
    }

    @Override
    public void accept(RScheduleIntervalVisitor visitor) {
        // Passing this with its static type RDateRangeScheduleInterval lets Java pick the visitor
        // overload for this subtype.
        visitor.visit(this);
    }

    /**
     * The Lombok-generated equals calls canEqual on the other object, so a date-range interval is
     * never equal to an instance of another interval class.
     */
    @Override
    protected boolean canEqual(Object other) {return other instanceof RDateRangeScheduleInterval;}

}
