/*
 * Carries one domain schedule over the REST API as a Lombok bean with a builder. A schedule holds
 * a name and description, a reference to the script that runs by default, and a list of events.
 * The name must be non-blank on create and may be null but not blank on patch. The default script
 * reference is checked by @AssertLongUriReferenceIdValid, and each event is validated through
 * @Valid.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A schedule of the domain: the IVR script that runs by default and the events that change it.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "DomainSchedule")
public class RSchedule implements REntityRoot, HasName, HasDescription {

    private static final long serialVersionUID = 3823556791477359298L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String DEFAULT_SCRIPT = "defaultScript";
    public static final String EVENTS = "events";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.DOMAIN_SCHEDULE;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, required = true, description = "Holds the name of the schedule.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    /**
     * No constraint, so any text, including an empty string or null, is accepted.
     */
    @Schema(name = DESCRIPTION, description = "Holds the description of the schedule.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * This constraint names no group, so it belongs to the Default group. It runs only when
     * validation includes Default, unlike the create and patch rules on name.
     */
    @Schema(name = DEFAULT_SCRIPT, description = "Holds the reference to the IVR script that runs when no event applies.")
    @JsonProperty(DEFAULT_SCRIPT)
    @AssertLongUriReferenceIdValid
    private UriReference defaultScript;

    @Schema(name = EVENTS, description = "Holds the events of the schedule.")
    @JsonProperty(EVENTS)
    @Valid
    private List<REvent> events;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
