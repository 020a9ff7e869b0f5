/*
 * Carries the default IVR schedule entry over REST: a read-only name plus a script and its
 * parameters, with no interval or domain schedule. The JSON keys and schema names come from shared
 * constants, so renaming one changes the wire format.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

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

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "BaseDefaultIvrScheduleEntry")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RBaseDefaultIvrScheduleEntry implements Serializable {

    private static final long serialVersionUID = 1834191140766052017L;

    public static final String NAME = "name";
    public static final String SCRIPT = "script";
    public static final String SCRIPT_PARAMETERS = "scriptParameters";

    public static final String DEFAULT_SCHEDULE_ENTRY = "Default";

    /**
     * Read-only in the schema and unvalidated, so clients need not send it.
     */
    @JsonProperty(NAME)
    @Schema(name = NAME, accessMode = Schema.AccessMode.READ_ONLY)
    private String name;
    /**
     * Required only under the ForCreate validation group; other groups may leave it null.
     */
    @JsonProperty(SCRIPT)
    @Schema(name = SCRIPT)
    @NotNull(groups = Groups.ForCreate.class)
    @AssertLongUriReferenceIdValid
    private UriReference script;
    @JsonProperty(SCRIPT_PARAMETERS)
    @Schema(name = SCRIPT_PARAMETERS)
    @Valid
    private List<RScriptParameter> scriptParameters;
}
