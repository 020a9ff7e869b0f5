/*
 * Defines the schedule interval that applies to one specific date, carrying the date on top of the
 * start/until minute-of-day and all-day settings held by the RScheduleInterval base. Both
 * constructors fix the interval type to SPECIFIC_DATE. The accept method hands this object to a
 * visitor, so type-specific handling lives in the visitor rather than in this model.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDateValue;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "SpecificDateScheduleInterval")
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.ToString(callSuper = true)
public class RSpecificDateScheduleInterval extends RScheduleInterval {

	@JsonProperty("date")
	@NotNull(groups = Groups.ForCreate.class)
	@Valid
	private RDateValue date;

	public RSpecificDateScheduleInterval() {
		// Leaves the minute-of-day bounds and allDay null, so they must be set afterwards via
		// setters or stay absent.
		super(RScheduleIntervalType.SPECIFIC_DATE, null, null, null);
	}

	@lombok.Builder
	public RSpecificDateScheduleInterval(Integer startMinuteOfDay, Integer untilMinuteOfDay, Boolean allDay,
	        RDateValue date) {
		super(RScheduleIntervalType.SPECIFIC_DATE, startMinuteOfDay, untilMinuteOfDay, allDay);
		this.date = date;
	}

	@Override
	public void accept(RScheduleIntervalVisitor visitor) {
		// Double dispatch: the overload of visit chosen here is the one for
		// RSpecificDateScheduleInterval.
		visitor.visit(this);
	}
}
