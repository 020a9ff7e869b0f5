/*
 * A standalone form body model for the classic connector API, holding a type string, named form
 * parameters and a worksheet flag. Lombok generates the accessors, constructors, equality and a
 * builder. It has no superclass and no visitor hook, so the type travels as a plain string field
 * that defaults to FORM.
 */
package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.connectors.model.advanced.RNamedParameter;
import com.google.common.base.MoreObjects;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@AllArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "ClassicFormDataHttpBody", description = "Simulates filling a form on a website, and submitting it. " +
                                                 "This model lets you set key/value pairs for your data. " +
                                                 "All call variables specified in the body will be substituted at runtime.")
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class RClassicFormDataHttpBody implements RestModel {

    /**
     * Built through the builder, so type is FORM and the other two fields are null.
     */
    public static final RClassicFormDataHttpBody NULL_OBJECT = RClassicFormDataHttpBody.builder().build();

    private static final long serialVersionUID = 8092052480413316911L;

    public static final String ADD_WORKSHEET = "addWorksheet";
    public static final String PARAMETERS = "parameters";

    @Schema(name = "type", description = "Holds the type of this body.")
    @Builder.Default
    private String type = "FORM";

    @Schema(name = PARAMETERS, description = "A list of constant or call variable named parameters that represent a body form " +
                                             "of a particular HTTP request.")
    @JsonProperty(PARAMETERS)
    @Valid
    private List<RNamedParameter> parameters;

    @Schema(name = ADD_WORKSHEET, description = "Specifies whether to attach a worksheet to this body.")
    @JsonProperty(ADD_WORKSHEET)
    private Boolean addWorksheet;

    /**
     * Lombok skips generating this getter, so a null type set through setType(null) or the
     * all-args constructor still reads back as FORM.
     */
    public String getType() {
        return MoreObjects.firstNonNull(type, "FORM");
    }

}
