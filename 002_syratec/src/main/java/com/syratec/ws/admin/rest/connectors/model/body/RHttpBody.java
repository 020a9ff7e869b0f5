package com.syratec.ws.admin.rest.connectors.model.body;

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
 * Body of an advanced connector's HTTP request; the "type" property of the JSON names the
 * concrete body. A body without a type reads as {@link NullBody}, which removes the body.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type",
        defaultImpl = RHttpBody.NullBody.class)
@JsonSubTypes({
        // These type names are part of the JSON contract and must match the discriminatorMapping
        // values below. JSON without a "type" property reads as NullBody through defaultImpl.
        @JsonSubTypes.Type(value = RFormDataHttpBody.class, name = "FORM"),
        @JsonSubTypes.Type(value = RRawHttpBody.class, name = "TEXT")
})
@Schema(name = "HttpBody",
        discriminatorProperty = "type",
        subTypes = {RFormDataHttpBody.class, RRawHttpBody.class},
        discriminatorMapping = {
                @DiscriminatorMapping(value = "FORM", schema = RFormDataHttpBody.class),
                @DiscriminatorMapping(value = "TEXT", schema = RRawHttpBody.class)
        })
@Getter
@ToString
@EqualsAndHashCode
public abstract class RHttpBody implements Serializable {

    private static final long serialVersionUID = -6052658087637565287L;

    /**
     * On the wire the "type" property written by @JsonTypeInfo stands in for this field.
     */
    @JsonIgnore
    private final RHttpBodyType type;

    // The subclass fixes the type. It is never read from JSON, because the field is ignored there.
    protected RHttpBody(RHttpBodyType type) {
        this.type = type;
    }

    // Each concrete body calls the visit overload for its own class. A new body kind needs a new
    // method in RHttpBodyVisitor.
    public abstract void accept(RHttpBodyVisitor visitor);

    public interface RHttpBodyVisitor {
        void visit(RFormDataHttpBody formDataBody);

        void visit(RRawHttpBody rawBody);

        void visit(NullBody nullBody);
    }

    /**
     * A body given without a type: the request asks to remove the body.
     */
    @Schema(hidden = true)
    public static final class NullBody extends RHttpBody {

        private static final long serialVersionUID = 2468230584466312709L;

        public NullBody() {
            // The type is null because a NullBody stands for a body given without a type.
            super(null);
        }

        @Override
        public void accept(RHttpBodyVisitor visitor) {
            visitor.visit(this);
        }
    }
}
