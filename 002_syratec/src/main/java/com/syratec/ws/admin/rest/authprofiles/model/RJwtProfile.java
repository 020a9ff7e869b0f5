/*
 * REST model of a JWT profile: standard claims, custom claims, a signature type, and the private
 * key that signs the token. Both constructors pass JWT as the type. The builder is placed on the
 * full constructor, so it covers the ten profile fields and not the type. accept sends the visitor
 * to the overload for this class, and getKind reports the kind shared by all authentication
 * profiles. Only the key is validated, and only on create.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * REST model of a JWT authentication profile signed with a private key given in the profile.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "JwtProfile",
        description = "A JSON Web Token (JWT) is encoded JSON data that contains a number of claims. " +
                "A client can send a JWT assertion when obtaining an access token by using the JWT Profile for Authorization Grants.")
public class RJwtProfile extends RAuthProfile implements HasJwtClaims, HasKind {

    private static final long serialVersionUID = 4286300216093146951L;

    @Schema(name = ISSUER, description = "Specifies the issuer who issued the JWT.")
    private String issuer;

    private String audience;

    @Schema(name = SUBJECT, description = "Specifies the subject of the JWT.", example = "user@mail.example")
    private String subject;

    /**
     * An Integer, so leaving it out of the request gives null rather than zero.
     */
    @Schema(name = EXPIRES_IN_SEC, description = "The JWT expiration timeout in seconds from the time it is created.",
            example = "1000")
    private Integer expiresInSec;

    @Schema(name = SIGNATURE_TYPE, description = "The algorithm used to encode and sign the JWT.")
    private RSignatureType signatureType;

    /**
     * Custom claims map claim names to string values. A null map and an empty map remain distinct.
     */
    @Schema(name = CUSTOM_CLAIMS, description = "Specifies the custom claims that will be included in the JWT.")
    private Map<String, String> customClaims;

    /**
     * Required and non-empty only in the create group, so an update may leave it null.
     */
    @Schema(name = "key", required = true, description = "The private key used to sign the JWT.")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String key;

    /**
     * Delegates with all nulls so that a deserialized instance still has its type set to JWT.
     */
    public RJwtProfile() {
        this(null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The builder and toBuilder follow this parameter order, which is also the order in which the
     * fields are assigned below.
     */
    @Builder(toBuilder = true)
    public RJwtProfile(String id, String name, String description, String issuer, String audience,
                       String subject, Integer expiresInSec, RSignatureType signatureType,
                       Map<String, String> customClaims, String key) {
        super(id, name, description, RAuthProfileType.JWT);
        this.issuer = issuer;
        this.audience = audience;
        this.subject = subject;
        this.expiresInSec = expiresInSec;
        this.signatureType = signatureType;
        this.customClaims = customClaims;
        this.key = key;
    }

    /**
     * Dispatches to the RJwtProfile overload of the visitor.
     */
    @Override
    public void accept(RAuthProfileConfigVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Returns the same kind as the other profile classes, so the type field is what distinguishes
     * a JWT profile.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTH_PROFILE;
    }
}
