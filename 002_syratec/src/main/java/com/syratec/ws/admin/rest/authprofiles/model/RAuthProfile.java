/*
 * Abstract base of the authentication profile REST models, which adds a fixed profile type to the
 * id, name and description held by RObjectInfo. Jackson picks the concrete class from the JSON
 * "type" property using the subtype list, and the Swagger annotations describe the same six names
 * for the API docs. Each subclass passes its own type to the protected constructor and implements
 * accept, so that an RAuthProfileConfigVisitor reaches the visit overload for that class.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;

import io.swagger.v3.oas.annotations.media.DiscriminatorMapping;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Base of the authentication profile models; the "type" property of the JSON names the concrete
 * model.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // These six names must stay in step with the discriminatorMapping below. For example,
        // {"type":"JWT"} is read into an RJwtProfile, which is also what the docs promise.
        @JsonSubTypes.Type(value = RBasicAuthProfile.class, name = "BASIC"),
        @JsonSubTypes.Type(value = RClientCredentialsProfile.class, name = "CLIENT_CREDENTIALS"),
        @JsonSubTypes.Type(value = RJwtProfile.class, name = "JWT"),
        @JsonSubTypes.Type(value = RJwtKeystoreProfile.class, name = "JWT_KEYSTORE"),
        @JsonSubTypes.Type(value = RResourceOwnerPasswordProfile.class, name = "RESOURCE_OWNER_PASSWORD_CREDENTIALS"),
        @JsonSubTypes.Type(value = RUnknownAuthProfile.class, name = "UNKNOWN")
})
@Schema(name = "AuthProfile",
        discriminatorProperty = "type",
        subTypes = {RBasicAuthProfile.class, RClientCredentialsProfile.class, RJwtProfile.class,
                RJwtKeystoreProfile.class, RResourceOwnerPasswordProfile.class, RUnknownAuthProfile.class},
        discriminatorMapping = {
                @DiscriminatorMapping(value = "BASIC", schema = RBasicAuthProfile.class),
                @DiscriminatorMapping(value = "CLIENT_CREDENTIALS", schema = RClientCredentialsProfile.class),
                @DiscriminatorMapping(value = "JWT", schema = RJwtProfile.class),
                @DiscriminatorMapping(value = "JWT_KEYSTORE", schema = RJwtKeystoreProfile.class),
                @DiscriminatorMapping(value = "RESOURCE_OWNER_PASSWORD_CREDENTIALS", schema = RResourceOwnerPasswordProfile.class),
                @DiscriminatorMapping(value = "UNKNOWN", schema = RUnknownAuthProfile.class)
        })
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class RAuthProfile extends RObjectInfo {

    // Equality and toString include RObjectInfo's state as well as the type, through callSuper =
    // true.
    private static final long serialVersionUID = -1404339557919498453L;

    /**
     * Fixed by each subclass; on the wire the "type" property written by @JsonTypeInfo stands in
     * for it.
     */
    @JsonIgnore
    private RAuthProfileType type;

    // Protected, so only subclasses can set the type, and each passes a fixed constant for its own
    // class.
    protected RAuthProfile(String id, String name, String description, RAuthProfileType type) {
        super(id, name, description);
        this.type = type;
    }

    /**
     * Double dispatch: each subclass calls the visit overload for its own type.
     */
    public abstract void accept(RAuthProfileConfigVisitor visitor);
}
