/*
 * Carries one workflow rule through the admin REST API as a Lombok bean with Jackson 1 property
 * names and OpenAPI schema metadata. The trigger conditions and the actions travel as raw XML
 * strings. The bean holds them as given and does not parse or check them. Validation depends on
 * the group in use: the name is required on create and optional on patch.
 */
package com.syratec.ws.admin.rest.workflowrules.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A workflow rule: the conditions that trigger it and the actions it runs, both as XML.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "WorkflowRule")
public class RWorkflowRule implements REntityRoot, HasName, HasDescription {

    private static final long serialVersionUID = 3079678408742218741L;

    /**
     * Each constant serves as both the JSON property name and the schema name, so renaming one
     * changes the wire format.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ENABLED = "enabled";
    public static final String CONDITION_XML = "conditionXml";
    public static final String ACTIONS_XML = "actionsXml";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.WORKFLOW_RULE;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * ForCreate demands a non-blank name. ForPatch uses NullOrNotBlank instead, and the default
     * group alone checks neither constraint.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the workflow rule.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the workflow rule.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * A Boolean wrapper, so it may be null as well as true or false.
     */
    @Schema(name = ENABLED, description = "Whether the workflow rule is enabled.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    /**
     * No constraint on either XML field, so empty or malformed XML passes bean validation.
     */
    @Schema(name = CONDITION_XML, description = "Holds the XML of the conditions that trigger the rule.")
    @JsonProperty(CONDITION_XML)
    private String conditionXml;

    @Schema(name = ACTIONS_XML, description = "Holds the XML of the actions that the rule runs.")
    @JsonProperty(ACTIONS_XML)
    private String actionsXml;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
