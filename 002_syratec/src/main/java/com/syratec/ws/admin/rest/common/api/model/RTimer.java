/*
 * Holds a duration as days, hours, minutes and seconds for the REST API, and converts it to and
 * from a millisecond total, which is its domain form. Builder and no-argument construction start
 * every part at zero, and JSON output leaves out parts that are null.
 */
package com.syratec.ws.admin.rest.common.api.model;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

import com.google.common.base.MoreObjects;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Representation of timer.
 */
@Schema(name = "Timer")
@Data @Builder @AllArgsConstructor @NoArgsConstructor
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class RTimer implements Serializable, DomainConvertable<Long> {
    private static final long serialVersionUID = 3000039086057788244L;

    /**
     * Unlike the other parts, days has no upper limit.
     */
    @JsonProperty("days")
    @Min(0)
    @Builder.Default
    private Integer days = 0;

    @JsonProperty("hours")
    @Min(0)
    @Max(23)
    @Builder.Default
    private Integer hours = 0;

    @JsonProperty("minutes")
    @Min(0)
    @Max(59)
    @Builder.Default
    private Integer minutes = 0;

    @JsonProperty("seconds")
    @Min(0)
    @Max(59)
    @Builder.Default
    private Integer seconds = 0;

    public static RTimer fromMillis(long milliseconds) {
        return fromTimeUnit(TimeUnit.MILLISECONDS, milliseconds);
    }

    public static RTimer fromSeconds(long secs) {
        return fromTimeUnit(TimeUnit.SECONDS, secs);
    }


    /**
     * Each TimeUnit call gives the whole amount in that unit, truncated, and each part then
     * subtracts the next larger unit's whole count. For fromSeconds(90061), the totals are days 1,
     * hours 25, minutes 1501 and seconds 90061. That gives seconds 90061-90060=1, minutes
     * 1501-1500=1, hours 25-24=1 and days 1. Anything below one second is dropped, so
     * fromMillis(1500) gives one second.
     */
    private static RTimer fromTimeUnit(TimeUnit unit, long secs) {
        long days = unit.toDays(secs);
        long hours = unit.toHours(secs);
        long minutes = unit.toMinutes(secs);
        long seconds = unit.toSeconds(secs);
        return RTimer.builder()
                .seconds((int) (seconds - MINUTES.toSeconds(minutes)))
                .minutes((int) (minutes - HOURS.toMinutes(hours)))
                .hours((int) (hours - DAYS.toHours(days)))
                .days((int) days)
                .build();
    }

    @Override
    public Long toDomain() {
        return toMillis(this);
    }

    public static Long toMillis(RTimer timer) {
        if (timer == null )
            return null;
        long time = 0;
        time += SECONDS.toMillis(MoreObjects.firstNonNull(timer.seconds, 0));
        time += MINUTES.toMillis(MoreObjects.firstNonNull(timer.minutes, 0));
        time += HOURS.toMillis(MoreObjects.firstNonNull(timer.hours, 0));
        time += DAYS.toMillis(MoreObjects.firstNonNull(timer.days, 0));
        return time;
    }

    public Long toMillis() {
        return toMillis(this);
    }

    public Long toSeconds() {
        // The division is exact, since every part is a whole number of seconds or more.
        return toMillis(this) / 1000;
    }
}
