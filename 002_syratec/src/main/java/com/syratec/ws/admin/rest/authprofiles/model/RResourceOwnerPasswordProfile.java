/*
 * REST model of an OAuth2 resource owner password profile. It carries the user credentials plus
 * client and token endpoint settings, and the superclass constructor fixes its profile type to
 * RESOURCE_OWNER_PASSWORD_CREDENTIALS. It routes itself to the matching visitor method. Lombok
 * generates the accessors, the builder, and equality that also compares the inherited fields.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * The resource owner password credentials grant type is suitable in cases where the resource owner has a trust relationship with the client, such as the device operating system or a highly privileged application. The authorization server should take special care when enabling this grant type and only allow it when other flows are not viable.
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Schema(
        name = "ResourceOwnerPasswordProfile",
        description = "The resource owner password credentials grant type is suitable in cases where the resource owner has a trust relationship with the client, such as the device operating system or a highly privileged application. The authorization server should take special care when" +
                " enabling this grant type and only allow it when other flows are not viable."
)
public class RResourceOwnerPasswordProfile extends RAuthProfile implements HasClientCredentials, HasKind {

    /**
     * Fixed so Java serialization stays compatible; changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1265815092641003809L;

    /**
     * Kept as constants because annotation attributes must be compile-time constants.
     */
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";

    /**
     * Required only when validation runs with the ForCreate group, so an update may leave it null
     * or empty.
     */
    @Schema(
            name = USER_NAME,
            required = true,
            description = "The username to be used for authorization.",
            example = "Alice"
    )
    @NotEmpty(groups = Groups.ForCreate.class)
    private String userName;

    @Schema(
            name = PASSWORD,
            required = true,
            description = "The password to be used for authorization.",
            example = "123456"
    )
    @NotEmpty(groups = Groups.ForCreate.class)
    private String password;

    @Schema(
            name = "accessTokenUrl",
            required = true,
            description = "The URL to get an access token from.",
            example = "https://wwww.google.com/token"
    )
    @NotEmpty(groups = Groups.ForCreate.class)
    private String accessTokenUrl;

    /**
     * Optional: it has no NotEmpty constraint, unlike the three fields above.
     */
    @Schema(
            name = "clientId",
            description = "An alphanumeric string used to identify the client." ,
            example = "user123"
    )
    private String clientId;

    @Schema(
            name = "clientSecret",
            description = "The secret string the client will use.",
            example = "secret123"
    )
    private String clientSecret;

    @Schema(
            name = "scope",
            description = "The full scope string defining the requested permissions.",
            example = "Account"
    )
    private String scope;

    /**
     * A Boolean rather than a boolean, so it can stay null when the client omits it.
     */
    @Schema(
            name = "useAuthorizationHeader",
            description = "Select to send client credentials in the request header. Otherwise, the credentials are sent in the request body."
    )
    private Boolean useAuthorizationHeader;

    /**
     * Passes all nulls to the full constructor, so even an empty instance reports its profile
     * type; the fields are then filled through setters.
     */
    public RResourceOwnerPasswordProfile() {
        this(null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from the field declaration order (client settings come before
     * userName and password), so positional callers must follow this list; the builder sets values
     * by name.
     */
    @lombok.Builder(toBuilder = true)
    public RResourceOwnerPasswordProfile(String id, String name, String description, String clientId, String clientSecret, String accessTokenUrl, String scope, Boolean useAuthorizationHeader, String userName, String password) {
        super(id, name, description, RAuthProfileType.RESOURCE_OWNER_PASSWORD_CREDENTIALS);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.accessTokenUrl = accessTokenUrl;
        this.scope = scope;
        this.useAuthorizationHeader = useAuthorizationHeader;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Passing this with its static type selects the visitor overload for this class.
     */
    @Override
    public void accept(RAuthProfileConfigVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTH_PROFILE;
    }
}
