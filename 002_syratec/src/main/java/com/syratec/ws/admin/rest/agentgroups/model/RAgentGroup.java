/*
 * REST model of an agent group, bound to JSON by Jackson under the names in its string constants
 * and described for Swagger through @Schema. Lombok generates the accessors, equality, a builder
 * with toBuilder, and both constructors. Validation depends on the group in use: the name follows
 * different rules for Groups.ForCreate and Groups.ForPatch, and the agents list is validated in
 * cascade.
 */
package com.syratec.ws.admin.rest.agentgroups.model;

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
 * REST representation of an agent group and the agents in it.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AgentGroup")
public class RAgentGroup implements REntityRoot, HasName, HasDescription {

    /**
     * Fixed serialization id; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 3035766952870275236L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String AGENTS = "agents";

    /**
     * Returns AGENT_GROUP for every instance. Because it is a method and not a field, it takes no
     * part in equals.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.AGENT_GROUP;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * A create requires a non-blank name; a patch may leave it null but may not send a blank one.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the agent group.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the agent group.")
    @JsonProperty(DESCRIPTION)
    private String description;

    @Schema(name = AGENTS, description = "Holds the agents in the group.")
    @JsonProperty(AGENTS)
    @Valid
    @AssertLongUriReferenceIdValid
    private List<UriReference> agents;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
