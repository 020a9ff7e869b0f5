/*
 * REST model of a campaign dialing strategy, serialized by Jackson under the names held in the
 * public constants. The Schema and JsonProperty annotations both reuse those constants, so
 * documentation and wire names match. Validation depends on the group: on create the name must be
 * present and non-blank, and on patch it may be null but not blank. The other fields are optional.
 * The schedule periods and the filter are validated in turn through Valid.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * Dialing strategy of an outbound or autodial campaign: when it runs and which records it dials.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CampaignStrategy")
public class RCampaignStrategy implements RestModel {

    private static final long serialVersionUID = 5703338045414836462L;

    /**
     * Public so other code can name these JSON properties without repeating literal strings.
     */
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String START_TIME = "startTime";
    public static final String ENABLED = "enabled";
    public static final String SCHEDULE = "schedule";
    public static final String FILTER = "filter";

    @Schema(name = NAME, required = true, description = "Holds the name of the strategy.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the strategy.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * Boxed, like enabled, so an unsent value stays null instead of defaulting to 0 or false.
     */
    @Schema(name = START_TIME, description = "Holds the time after which the strategy starts.")
    @JsonProperty(START_TIME)
    private Long startTime;

    @Schema(name = ENABLED, description = "Whether the strategy is enabled.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    /**
     * Valid makes the validator check each period in the list as well; a null list is skipped.
     */
    @Schema(name = SCHEDULE, description = "Holds the periods when the strategy is active.")
    @JsonProperty(SCHEDULE)
    @Valid
    private List<RCampaignStrategyPeriod> schedule;

    /**
     * Valid cascades validation into the filter when one is set.
     */
    @Schema(name = FILTER, description = "Holds the filter of the records that the strategy dials.")
    @JsonProperty(FILTER)
    @Valid
    private RCampaignStrategyFilter filter;
}
