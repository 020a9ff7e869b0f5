/*
 * REST model of one agent notification on a disposition. Jackson serializes it under the JSON
 * names held in the string constants, and the Schema annotations document it. Lombok generates the
 * getters, setters, builder and both constructors. getKind tags every instance as a disposition
 * agent notification. Validation in the ForCreate group requires the agent reference, and
 * AssertLongUriReferenceIdValid also checks that reference.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An agent who receives an instant message when the disposition is set.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "AgentNotification")
public class RAgentNotification implements REntityRoot {

    private static final long serialVersionUID = 5376323131470592610L;

    /**
     * Each constant is used as both the JSON property name and the Schema name, so renaming one
     * changes the wire format.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String AGENT = "agent";

    /**
     * The kind is constant and does not depend on any field value.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.DISPOSITION_AGENT_NOTIFICATION;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, description = "Holds the name of the agent.")
    @JsonProperty(NAME)
    private String name;

    /**
     * Null is rejected only when validating with the ForCreate group, so requests validated in
     * other groups may leave the agent out.
     */
    @Schema(name = AGENT, required = true, description = "Holds the reference to the agent to notify.")
    @JsonProperty(AGENT)
    @NotNull(groups = Groups.ForCreate.class)
    @AssertLongUriReferenceIdValid
    private UriReference agent;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
