/*
 * REST entity for an upload rule. It holds a name, an enabled switch, a nested filter, references
 * to upload patterns and the state of the last execution. Lombok generates the accessors, builder
 * and constructors, and equals and hashCode ignore version. Validation checks the name by group
 * and cascades into the filter; the other fields are unchecked here.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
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
 * Rule that selects the call recordings to upload and the patterns of their file names.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "UploadRule")
public class RUploadRule implements REntityRoot, HasName {

    private static final long serialVersionUID = 5042403361516793649L;

    /**
     * Each constant is used as both the JSON property name and the Schema name, so renaming one
     * changes the wire format.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ENABLED = "enabled";
    public static final String FILTER = "filter";
    public static final String UPLOAD_PATTERNS = "uploadPatterns";
    public static final String LAST_EXECUTION_STATE = "lastExecutionState";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.UPLOAD_RECORDING_RULE;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * The name must not be blank in the ForCreate group. In the ForPatch group it is checked with
     * NullOrNotBlank, so a patch may leave it out.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the rule.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    /**
     * A boxed Boolean, so null when the JSON omits it, which is a separate state from false.
     */
    @Schema(name = ENABLED, description = "Whether the rule is enabled.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    /**
     * Valid cascades validation into the filter's own constraints. A null filter is skipped rather
     * than rejected.
     */
    @Schema(name = FILTER, description = "Holds the filter of the recordings to upload.")
    @JsonProperty(FILTER)
    @Valid
    private RUploadRuleFilter filter;

    /**
     * This list is not marked Valid, so neither the list nor its references are checked here, and
     * a null list is accepted.
     */
    @Schema(name = UPLOAD_PATTERNS, description = "Holds the references to the upload patterns of the rule.")
    @JsonProperty(UPLOAD_PATTERNS)
    private List<UriReference> uploadPatterns;

    /**
     * No constraint is applied, so whatever value the client sends is deserialized as it is.
     */
    @Schema(name = LAST_EXECUTION_STATE, description = "Holds the state of the last execution of the rule.")
    @JsonProperty(LAST_EXECUTION_STATE)
    private RUploadRuleExecutionState lastExecutionState;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
