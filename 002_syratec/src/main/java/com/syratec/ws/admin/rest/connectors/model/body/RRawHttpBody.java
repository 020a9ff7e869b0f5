/*
 * Models an HTTP request body whose content is a list of parameters, always tagged with the TEXT
 * type passed to the RHttpBody constructor. It follows the same pattern as the form body: Jackson
 * maps the single content field, a builder creates instances, and accept routes the body to the
 * matching visitor overload.
 */
package com.syratec.ws.admin.rest.connectors.model.body;

import static com.syratec.ws.admin.rest.connectors.model.body.RHttpBodyType.TEXT;

import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;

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

@Schema(name = "HttpRawBody", description = "A raw request can contain anything. Normally, you would be sending XML or JSON data here. " +
                                            "All call variables specified in the body will be substituted at runtime.")
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RRawHttpBody extends RHttpBody {

    /**
     * A shared empty instance built with no content, so getContent returns null and the type is
     * TEXT.
     */
    public static final RRawHttpBody NULL_OBJECT = RRawHttpBody.builder().build();

    private static final long serialVersionUID = -1403198194268558898L;

    public static final String CONTENT = "content";

    @Schema(name = CONTENT, description = "A list of constant or call variable parameters that represent a text body of a " +
                                              "particular HTTP request.")
    @JsonProperty(CONTENT)
    @Valid
    @Getter@Setter
    private List<RParameter> content;

    public RRawHttpBody() {
        // Null content means the body has no parameters, and the type is still TEXT.
        this(null);
    }

    public RRawHttpBody(final List<RParameter> content) {
        super(TEXT);
        this.content = content;
    }

    @Override
    public void accept(final RHttpBodyVisitor visitor) {
        // The static type of this selects the visit overload that takes a raw body.
        visitor.visit(this);
    }

    public static RRawHttpBodyBuilder builder() {
        return new RRawHttpBodyBuilder();
    }

    @ToString
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class RRawHttpBodyBuilder {
        private List<RParameter> content;

        public RRawHttpBodyBuilder content(final List<RParameter> content) {
            this.content = content;
            return this;
        }

        public RRawHttpBody build() {
            // Content that was never set stays null in the built body.
            return new RRawHttpBody(content);
        }
    }

}
