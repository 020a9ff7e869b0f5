/*
 * Models an authentication profile that builds a signed JWT assertion: the issuer, audience and
 * subject claims, the expiry in seconds, the signature algorithm, extra string claims, and the
 * keystore that supplies the signing key. The constructors fix the type to JWT_KEYSTORE in the
 * same way as other profiles, and accept dispatches to the JWT-specific visitor overload. Bean
 * validation descends into the nested keystore parameters.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "JwtKeystoreProfile",
        description = "A JSON Web Token (JWT) is encoded JSON data that contains a number of claims. " +
                "A client can send a JWT assertion when obtaining an access token by using the JWT Profile for Authorization Grants.")
public class RJwtKeystoreProfile extends RAuthProfile implements HasJwtClaims, HasKind {

    private static final long serialVersionUID = -5349063343544204606L;

    /**
     * This matches the property name of the keyStoreParameters field below, so other code can
     * refer to that property by a constant rather than a literal.
     */
    public static final String KEY_STORE_PARAMETERS = "keyStoreParameters";

    @Schema(name = "issuer", description = "Specifies the issuer who issued the JWT.", example = "Five9")
    private String issuer;

    private String audience;

    @Schema(name = "subject", description = "Specifies the subject of the JWT.", example = "user@mail.example")
    private String subject;

    @Schema(name = "expiresInSec", description = "The JWT expiration timeout in seconds from the time it is created.",
            example = "1000")
    private Integer expiresInSec;

    @Schema(name = "signatureType", description = "The algorithm used to encode and sign the JWT. It is possible to use the RS256 algorithm.")
    private RSignatureType signatureType;

    @Schema(name = "customClaims", description = "Specifies the custom claims that will be included in the JWT.")
    private Map<String, String> customClaims;

    @Schema(name = "keyStoreParameters", required = true, description = "Specifies keystore parameters used for generating tokens.")
    @Valid
    @NotNull(groups = Groups.ForCreate.class)
    private RKeyStoreParameters keyStoreParameters;

    public RJwtKeystoreProfile() {
        // Ten nulls match the builder constructor's parameters, and that constructor still sets
        // JWT_KEYSTORE as the type.
        this(null, null, null, null, null, null, null, null, null, null);
    }

    @Builder(toBuilder = true)
    public RJwtKeystoreProfile(String id, String name, String description, String issuer, String audience,
                               String subject, Integer expiresInSec, RSignatureType signatureType,
                               Map<String, String> customClaims, RKeyStoreParameters keyStoreParameters) {
        super(id, name, description, RAuthProfileType.JWT_KEYSTORE);
        this.issuer = issuer;
        this.audience = audience;
        this.subject = subject;
        this.expiresInSec = expiresInSec;
        this.signatureType = signatureType;
        this.customClaims = customClaims;
        this.keyStoreParameters = keyStoreParameters;
    }

    @Override
    public void accept(RAuthProfileConfigVisitor visitor) {
        // Passing this object lets the visitor's JWT keystore overload handle it.
        visitor.visit(this);
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTH_PROFILE;
    }
}
