/*
 * Pairs a parameter name with a typed REST value for a schedule entry's script, with Lombok
 * accessors and a builder.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RParameterValue;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A named parameter passed to the IVR script of a schedule entry.
 */
@Schema(name = "ScriptParameter")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RScriptParameter implements Serializable {

    private static final long serialVersionUID = -5874426330517069412L;

    /**
     * Only the name is required to be non-null; the value may be left out.
     */
    @JsonProperty("name")
    @NotNull
    private String name;

    /**
     * Valid cascades validation into whichever RParameterValue subclass is set here.
     */
    @JsonProperty("value")
    @Valid
    private RParameterValue value;
}
