/*
 * REST model for a parameter whose value comes from a call variable named by a UriReference. Both
 * constructors end in the builder constructor, which fixes the inherited parameter type to CAV.
 * accept sends the visitor to its overload for this class. isEmpty is hidden from Jackson and
 * reports whether the reference is usable.
 */
package com.syratec.ws.admin.rest.connectors.model.parameter;

import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "CallVariableParameter")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RCallVariableParameter extends RParameter {

    private static final long serialVersionUID = 7294722668626893521L;

    public static final String CALL_VARIABLE_REF = "callVariableRef";

    @Schema(name = CALL_VARIABLE_REF, required = true)
    @JsonProperty(CALL_VARIABLE_REF)
    @NotNull
    @RequiredUriReferenceId
    private UriReference callVariableRef;

    /**
     * Delegates with a null reference, so the type is still CAV and callVariableRef stays null
     * until a setter fills it.
     */
    public RCallVariableParameter() {
        this(null);
    }

    @Builder
    public RCallVariableParameter(UriReference callVariableRef) {
        super(RParameterType.CAV);
        this.callVariableRef = callVariableRef;
    }

    @Override
    public void accept(RParameterVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    @JsonIgnore
    public boolean isEmpty() {
        // Example: a reference whose id is "  " counts as empty, just like a missing reference;
        // any non-blank id makes it non-empty.
        return (null == callVariableRef) || StringUtils.isBlank(callVariableRef.getId());
    }
}
