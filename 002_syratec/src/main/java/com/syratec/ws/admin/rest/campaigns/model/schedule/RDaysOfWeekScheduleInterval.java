/*
 * Request and response model for an interval that repeats on chosen days of the week, with the
 * start and end minutes of day and the all-day flag held in the base class. Jackson builds it
 * through the no-argument constructor and fills the fields, while code builds it through the
 * nested builder, which collects days one at a time or in bulk and hands an immutable list to the
 * four-argument constructor. accept passes the instance to the visitor overload for this subclass,
 * so callers can handle each interval kind without casting.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.google.common.collect.Lists;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "DaysOfWeekScheduleInterval")
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RDaysOfWeekScheduleInterval extends RScheduleInterval {

    @JsonProperty("days")
    private List<RDayOfWeek> days = Lists.newArrayList();

    public RDaysOfWeekScheduleInterval() {
        // The type is fixed to DAYS_OF_WEEK here; the times and the all-day flag start null until
        // Jackson or setters fill them.
        super(RScheduleIntervalType.DAYS_OF_WEEK, null, null, null);
    }

    public RDaysOfWeekScheduleInterval(Integer startMinuteOfDay, Integer untilMinuteOfDay, Boolean allDay, List<RDayOfWeek> days) {
        super(RScheduleIntervalType.DAYS_OF_WEEK, startMinuteOfDay, untilMinuteOfDay, allDay);
        this.days = days;
    }

    @Override
    public void accept(RScheduleIntervalVisitor visitor) {
        // Double dispatch: the static type of this picks visit(RDaysOfWeekScheduleInterval) on the
        // visitor.
        visitor.visit(this);
    }

    public static RDaysOfWeekScheduleIntervalBuilder builder() {
        return new RDaysOfWeekScheduleIntervalBuilder();
    }

    public List<RDayOfWeek> getDays() {
        return this.days;
    }

    public void setDays(List<RDayOfWeek> days) {
        this.days = days;
    }

    public static class RDaysOfWeekScheduleIntervalBuilder {
        private Integer startMinuteOfDay;
        private Integer untilMinuteOfDay;
        private Boolean allDay;
        private ArrayList<RDayOfWeek> days;

        RDaysOfWeekScheduleIntervalBuilder() {
        }

        public RDaysOfWeekScheduleIntervalBuilder startMinuteOfDay(Integer startMinuteOfDay) {
            this.startMinuteOfDay = startMinuteOfDay;
            return this;
        }

        public RDaysOfWeekScheduleIntervalBuilder untilMinuteOfDay(Integer untilMinuteOfDay) {
            this.untilMinuteOfDay = untilMinuteOfDay;
            return this;
        }

        public RDaysOfWeekScheduleIntervalBuilder allDay(Boolean allDay) {
            this.allDay = allDay;
            return this;
        }

        public RDaysOfWeekScheduleIntervalBuilder day(RDayOfWeek day) {
            // The list is created lazily, so a builder that never receives a day keeps null here,
            // and build turns that into an empty list.
            if (this.days == null) {
                this.days = new ArrayList<RDayOfWeek>();
            }
            this.days.add(day);
            return this;
        }

        public RDaysOfWeekScheduleIntervalBuilder days(Collection<? extends RDayOfWeek> days) {
            if (this.days == null) {
                this.days = new ArrayList<RDayOfWeek>();
            }
            // Calls addAll directly on the argument, so a null collection fails here.
            this.days.addAll(days);
            return this;
        }

        public RDaysOfWeekScheduleIntervalBuilder clearDays() {
            // Empties the list but keeps it, so later day calls keep adding to the same list.
            if (this.days != null) {
                this.days.clear();
            }
            return this;
        }

        public RDaysOfWeekScheduleInterval build() {
            List<RDayOfWeek> days;
            // Null and empty both count as size zero. Example: after day(MONDAY) the result is a
            // singleton list; after three days it is an unmodifiable copy, so later builder calls
            // do not change an interval already built, and adding to the built interval's
            // getDays() throws UnsupportedOperationException.
            switch (this.days == null ? 0 : this.days.size()) {
                case 0:
                    days = Collections.emptyList();
                    break;
                case 1:
                    days = Collections.singletonList(this.days.get(0));
                    break;
                default:
                    days = Collections.unmodifiableList(new ArrayList<RDayOfWeek>(this.days));
            }

            return new RDaysOfWeekScheduleInterval(startMinuteOfDay, untilMinuteOfDay, allDay, days);
        }

        @Override
        public String toString() {
            return "RDaysOfWeekScheduleInterval.RDaysOfWeekScheduleIntervalBuilder(startMinuteOfDay=" + this.startMinuteOfDay + ", untilMinuteOfDay=" + this.untilMinuteOfDay + ", allDay=" + this.allDay + ", days=" + this.days + ")";
        }
    }
}
