/*
 * REST model for an autodial IVR schedule. It has a time zone, one required default entry and an
 * optional list of custom entries. Lombok generates accessors, a builder and constructors. Null
 * fields are omitted when serialized.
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
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "AutodialIvrSchedule")
public class RAutodialIvrSchedule implements Serializable {

    private static final String DEFAULT_IVR_SCHEDULE_ENTRY = "defaultScheduleEntry";
    private static final String CUSTOM_IVR_SCHEDULE_ENTRY = "customScheduleEntries";

    @JsonProperty("timeZoneId")
    @NotNull(groups = {Groups.ForCreate.class})
    @AssertTimeZoneIdValid
    private String timeZoneId;

    @JsonProperty(DEFAULT_IVR_SCHEDULE_ENTRY)
    @Schema(name = DEFAULT_IVR_SCHEDULE_ENTRY)
    @Valid
    @NotNull(groups = {Groups.ForCreate.class})
    private RBaseDefaultIvrScheduleEntry defaultScheduleEntry;

    @JsonProperty(CUSTOM_IVR_SCHEDULE_ENTRY)
    @Schema(name = CUSTOM_IVR_SCHEDULE_ENTRY)
    @Valid
    private List<RBaseCustomIvrScheduleEntry> customScheduleEntries;

    private static final long serialVersionUID = 3551627879972037417L;

}
