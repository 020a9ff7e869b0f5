/*
 * Defines the CONSTANT kind of RParameter: fixed text that visitors receive through
 * visit(RConstantParameter).
 */
package com.syratec.ws.admin.rest.connectors.model.parameter;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "ConstantParameter")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RConstantParameter extends RParameter {

    private static final long serialVersionUID = -4404417812093460331L;

    public static final String VALUE = "value";

    @Schema(name = VALUE, description = "Holds the constant text.")
    @JsonProperty(VALUE)
    private String value;

    /**
     * Delegates so the CONSTANT type is set even when no value is given, leaving value null.
     */
    public RConstantParameter() {
        this(null);
    }

    /**
     * Lombok builds its builder from this constructor, so built instances also get the CONSTANT
     * type.
     */
    @Builder
    public RConstantParameter(String value) {
        super(RParameterType.CONSTANT);
        this.value = value;
    }

    @Override
    public void accept(RParameterVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    @JsonIgnore
    public boolean isEmpty() {
        // Only null or "" count as empty; whitespace such as " " is kept.
        return StringUtils.isEmpty(value);
    }
}
