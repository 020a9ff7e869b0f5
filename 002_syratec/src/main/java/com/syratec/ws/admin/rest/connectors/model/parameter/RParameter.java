package com.syratec.ws.admin.rest.connectors.model.parameter;

import io.swagger.v3.oas.annotations.media.DiscriminatorMapping;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Part of a connector URL or body: either constant text or a call variable that is substituted at
 * runtime. The "type" property of the JSON names the concrete parameter.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // These type names must match the discriminatorMapping values below. Unlike RHttpBody
        // there is no defaultImpl, so JSON without a "type" property fails to read.
        @JsonSubTypes.Type(value = RConstantParameter.class, name = "CONSTANT"),
        @JsonSubTypes.Type(value = RCallVariableParameter.class, name = "CALL_VARIABLE")
})
@Schema(name = "Parameter",
        discriminatorProperty = "type",
        subTypes = {RConstantParameter.class, RCallVariableParameter.class},
        discriminatorMapping = {
                @DiscriminatorMapping(value = "CONSTANT", schema = RConstantParameter.class),
                @DiscriminatorMapping(value = "CALL_VARIABLE", schema = RCallVariableParameter.class)
        })
@Getter
@ToString
@EqualsAndHashCode
public abstract class RParameter implements Serializable {

    private static final long serialVersionUID = 3342871866733807565L;

    /**
     * On the wire the "type" property written by @JsonTypeInfo stands in for this field.
     */
    @JsonIgnore
    private final RParameterType type;

    // The type is set only by the subclass constructor, never from JSON.
    protected RParameter(RParameterType type) {
        this.type = type;
    }

    // Each subclass calls the visit overload for its own class. Adding a parameter kind means
    // adding a method to RParameterVisitor.
    public abstract void accept(RParameterVisitor visitor);

    /**
     * Whether the parameter contributes nothing, so it can be dropped.
     */
    @JsonIgnore
    public abstract boolean isEmpty();

    public interface RParameterVisitor {
        void visit(RConstantParameter constParam);

        void visit(RCallVariableParameter cavParam);
    }
}
