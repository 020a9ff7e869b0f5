/*
 * Request and response model for an inbound IVR schedule: a time zone, one required default entry
 * and an optional list of custom entries. Validation in the create group requires the time zone
 * and default entry, and @Valid pushes validation into the default entry and each custom entry.
 * The builder collects the three values and passes them unchanged to the all-arguments
 * constructor, and null fields are left out of the JSON output.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertTimeZoneIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@Schema(name = "InboundIvrSchedule")
@NoArgsConstructor
@AllArgsConstructor
public class RInboundIvrSchedule implements Serializable {

    private static final long serialVersionUID = 3551627879972037417L;
    private static final String CUSTOM_SCHEDULE_ENTRIES = "customScheduleEntries";
    private static final String DEFAULT_SCHEDULE_ENTRIES = "defaultScheduleEntry";

    @JsonProperty("timeZoneId")
    @NotNull(groups = Groups.ForCreate.class)
    @AssertTimeZoneIdValid
    private String timeZoneId;

    @Schema(name = "defaultScheduleEntry")
    @JsonProperty("defaultScheduleEntry")
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private RDefaultIvrScheduleEntry defaultScheduleEntry;

    @Schema(name = "customScheduleEntries")
    @JsonProperty("customScheduleEntries")
    @Valid
    private List<RCustomIvrScheduleEntry> customScheduleEntries;

    public static RInboundIvrScheduleBuilder builder(){
        return new RInboundIvrScheduleBuilder();
    }

    public static class RInboundIvrScheduleBuilder {
        private String timeZoneId;
        private RDefaultIvrScheduleEntry defaultScheduleEntry;
        private List<RCustomIvrScheduleEntry> customScheduleEntries;

        RInboundIvrScheduleBuilder() {
        }

        public RInboundIvrScheduleBuilder timeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        public RInboundIvrScheduleBuilder defaultScheduleEntry(RDefaultIvrScheduleEntry defaultIvrScheduleEntry) {
            this.defaultScheduleEntry = defaultIvrScheduleEntry;
            return this;
        }

        public RInboundIvrScheduleBuilder customScheduleEntries(List<RCustomIvrScheduleEntry> customScheduleEntries) {
            // The list reference is stored as given and passed to the schedule, so the built
            // schedule and the caller share one list, and later changes to it show up in both.
            this.customScheduleEntries = customScheduleEntries;
            return this;
        }

        public RInboundIvrSchedule build() {
            return new RInboundIvrSchedule(timeZoneId, defaultScheduleEntry, customScheduleEntries);
        }

        @Override
        public String toString() {
            return "RInboundIvrSchedule.RInboundIvrScheduleBuilder(timeZoneId=" + this.timeZoneId + ", defaultScheduleEntry=" + this.defaultScheduleEntry + ", customScheduleEntries=" + this.customScheduleEntries + ")";
        }

    }
}
