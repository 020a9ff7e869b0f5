/*
 * Models an HTTP request body made of named form parameters plus an optional flag for attaching a
 * worksheet. Every instance passes FORM to the RHttpBody constructor, so the body type is fixed
 * whichever constructor or builder path is used. Jackson maps the two fields under the names held
 * in PARAMETERS and ADD_WORKSHEET. The accept method hands the object to a visitor, so callers can
 * treat form and raw bodies differently without type checks.
 */
package com.syratec.ws.admin.rest.connectors.model.body;

import static com.syratec.ws.admin.rest.connectors.model.body.RHttpBodyType.FORM;

import com.syratec.ws.admin.rest.connectors.model.advanced.RNamedParameter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "HttpFormDataBody", description = "Simulates filling a form on a website, and submitting it. " +
                                                 "This model lets you set key/value pairs for your data. " +
                                                 "All call variables specified in the body will be substituted at runtime.")
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RFormDataHttpBody extends RHttpBody {

    private static final long serialVersionUID = 8092052480413316911L;

    public static final String ADD_WORKSHEET = "addWorksheet";
    public static final String PARAMETERS = "parameters";

    @Schema(name = PARAMETERS, description = "A list of constant or call variable named parameters that represent a body form " +
                                             "of a particular HTTP request.")
    @JsonProperty(PARAMETERS)
    @Getter@Setter
    @Valid
    private List<RNamedParameter> parameters;

    @Schema(name = ADD_WORKSHEET, description = "Specifies whether to attach a worksheet to this body.")
    @JsonProperty(ADD_WORKSHEET)
    @Getter@Setter
    private Boolean addWorksheet;

    public RFormDataHttpBody() {
        // Leaves both fields null, while the body type is still FORM because the delegated
        // constructor sets it.
        this(null, null);
    }

    public RFormDataHttpBody(final List<RNamedParameter> parameters, final Boolean addWorksheet) {
        super(FORM);
        this.parameters = parameters;
        this.addWorksheet = addWorksheet;
    }

    @Override
    public void accept(final RHttpBodyVisitor visitor) {
        // Here this has the static type RFormDataHttpBody, so Java picks the visitor's visit
        // overload for that type at compile time.
        visitor.visit(this);
    }

    public static RFormDataHttpBodyBuilder builder() {
        return new RFormDataHttpBodyBuilder();
    }

    @ToString
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class RFormDataHttpBodyBuilder {
        private List<RNamedParameter> parameters;
        private Boolean addWorksheet;

        public RFormDataHttpBodyBuilder parameters(final List<RNamedParameter> parameters) {
            this.parameters = parameters;
            return this;
        }

        public RFormDataHttpBodyBuilder addWorksheet(final Boolean addWorksheet) {
            this.addWorksheet = addWorksheet;
            return this;
        }

        public RFormDataHttpBody build() {
            // Each call creates a new body from the builder's current values, and any field never
            // set stays null.
            return new RFormDataHttpBody(parameters, addWorksheet);
        }
    }

}
