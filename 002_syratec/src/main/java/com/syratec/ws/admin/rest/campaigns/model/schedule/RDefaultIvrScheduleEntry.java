/*
 * Request and response model for the default entry of an IVR schedule, pairing general settings
 * with visual channel settings. Both parts are required only when validating in the create group,
 * and @Valid carries validation into each nested object. The builder just collects the two
 * references and passes them to the all-arguments constructor.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@Schema(name = "DefaultIvrScheduleEntry")
@NoArgsConstructor
@AllArgsConstructor
public class RDefaultIvrScheduleEntry implements Serializable {

    private static final long serialVersionUID = 6838951826179561335L;
    private static final String GENERAL_IVR_SCHEDULE_ENTRY = "generalData";

    /**
     * Unlike the other field, this one has package access, so classes in this package can read it
     * directly as well as through the getter.
     */
    @JsonProperty("generalData")
    @Schema(name = "generalData")
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    RBaseDefaultIvrScheduleEntry generalData;

    @JsonProperty("visualChannelSettings")
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private RVisualChannelSettings visualChannelSettings;

    public static RDefaultIvrScheduleEntryBuilder builder() {
        return new RDefaultIvrScheduleEntryBuilder();
    }

    public static class RDefaultIvrScheduleEntryBuilder {
        private RBaseDefaultIvrScheduleEntry generalData;
        private RVisualChannelSettings visualChannelSettings;

        RDefaultIvrScheduleEntryBuilder() {
        }

        public RDefaultIvrScheduleEntryBuilder generalData(RBaseDefaultIvrScheduleEntry defaultIvrScheduleEntry) {
            this.generalData = defaultIvrScheduleEntry;
            return this;
        }

        public RDefaultIvrScheduleEntryBuilder visualChannelSettings(RVisualChannelSettings visualChannelSettings) {
            this.visualChannelSettings = visualChannelSettings;
            return this;
        }


        /**
         * Nothing is checked at build time; missing parts stay null until bean validation runs in
         * the create group.
         */
        public RDefaultIvrScheduleEntry build() {
            return new RDefaultIvrScheduleEntry(generalData, visualChannelSettings);
        }

        @Override
        public String toString() {
            return "RDefaultIvrScheduleEntry.RDefaultIvrScheduleEntryBuilder(generalData=" + this.generalData + ", visualChannelSettings=" + this.visualChannelSettings + ")";
        }
    }
}
