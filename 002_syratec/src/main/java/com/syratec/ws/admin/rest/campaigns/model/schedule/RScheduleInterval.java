/*
 * Abstract base of the schedule interval models, holding the fields every kind shares: the kind,
 * start and end minutes of day, and the all-day flag. On JSON input the "type" property picks the
 * subclass through the name mappings, and the Swagger schema repeats the same three mappings for
 * the API docs. Each subclass fixes its kind in its constructor and implements accept by calling
 * the matching visit overload, so code that walks a schedule can branch on the concrete kind
 * without instanceof checks.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.DiscriminatorMapping;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Getter
@Setter
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RDaysOfWeekScheduleInterval.class, name = "DAYS_OF_WEEK"),
        @JsonSubTypes.Type(value = RSpecificDateScheduleInterval.class, name = "SPECIFIC_DATE"),
        @JsonSubTypes.Type(value = RDateRangeScheduleInterval.class, name = "DATE_RANGE"),
})
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@Schema(name = "ScheduleInterval",
        discriminatorProperty = "type",
        subTypes = {RDaysOfWeekScheduleInterval.class, RSpecificDateScheduleInterval.class, RDateRangeScheduleInterval.class},
        discriminatorMapping = {
                @DiscriminatorMapping(value = "DAYS_OF_WEEK", schema = RDaysOfWeekScheduleInterval.class),
                @DiscriminatorMapping(value = "SPECIFIC_DATE", schema = RSpecificDateScheduleInterval.class),
                @DiscriminatorMapping(value = "DATE_RANGE", schema = RDateRangeScheduleInterval.class),
        }
)
public abstract class RScheduleInterval implements Serializable {

    private static final long serialVersionUID = 1437818922346316326L;

    @JsonProperty("type")
    @JsonIgnore
    private RScheduleIntervalType type;

    @JsonProperty("startMinuteOfDay")
    private Integer startMinuteOfDay;

    @JsonProperty("untilMinuteOfDay")
    private Integer untilMinuteOfDay;

    @JsonProperty("allDay")
    @NotNull(groups = Groups.ForCreate.class)
    private Boolean allDay;

    // Has one overload per subclass, so a new interval kind needs a visit method here, an accept
    // override, and entries in both JsonSubTypes and the Schema mappings.
    public interface RScheduleIntervalVisitor {
        void visit(RDateRangeScheduleInterval interval);
        void visit(RSpecificDateScheduleInterval interval);
        void visit(RDaysOfWeekScheduleInterval interval);
    }

    public abstract void accept(RScheduleIntervalVisitor visitor);
}
