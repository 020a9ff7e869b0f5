/*
 * Binds one named parameter to JSON through its name and values properties. Lombok generates the
 * accessors, equals and hashCode, both constructors, and a builder whose toBuilder starts from an
 * existing instance. @NotBlank rejects a null, empty or whitespace-only name.
 */
package com.syratec.ws.admin.rest.connectors.model.advanced;

import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A named parameter of a connector URL query, form body or header, with one or more values.
 */
@Schema(name = "NamedParameter")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RNamedParameter implements Serializable {

    private static final long serialVersionUID = -1236000850993960957L;

    /**
     * The same constants feed both the Schema and JsonProperty annotations, so the documented
     * property names match the serialized ones.
     */
    public static final String NAME = "name";
    public static final String VALUES = "values";

    @Schema(name = NAME, required = true, description = "Holds the name of the parameter.")
    @JsonProperty(NAME)
    @NotBlank
    private String name;

    @Schema(name = VALUES, description = "Holds the constant or call variable values of the parameter.")
    @JsonProperty(VALUES)
    @Valid
    private List<RParameter> values;
}
