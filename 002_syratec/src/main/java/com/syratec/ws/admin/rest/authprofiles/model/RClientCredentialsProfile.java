/*
 * Models an authentication profile for the OAuth client-credentials grant: the token endpoint URL,
 * client id and secret, an optional scope, and whether credentials travel in a request header or
 * the body. Every constructor path passes CLIENT_CREDENTIALS to the base class, so the profile
 * type cannot be set to anything else. Callers process instances through accept with a
 * RAuthProfileConfigVisitor.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "ClientCredentialsProfile",
        description = "The Client Credentials grant type is used when the client controlling protected resources requests access to them.")
public class RClientCredentialsProfile extends RAuthProfile implements HasClientCredentials, HasKind {

    private static final long serialVersionUID = 58028254110867816L;

    @Schema(name = "accessTokenUrl", required = true, description = "The URL to get an access token from.",
            example = "https://wwww.google.com/token")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String accessTokenUrl;

    @Schema(name = "clientId", required = true, description = "An alphanumeric string used to identify the client.",
            example = "user123")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String clientId;

    @Schema(name = "clientSecret", required = true, description = "The secret string the client will use.",
            example = "secret123")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String clientSecret;

    @Schema(name = "scope", description = "The full scope string defining the requested permissions.",
            example = "Account")
    private String scope;

    @Schema(name = "useAuthorizationHeader", description = "Select to send client credentials in the request header. " +
            "Otherwise, the credentials are sent in the request body.")
    private Boolean useAuthorizationHeader;

    public RClientCredentialsProfile() {
        // Passing nulls to the builder constructor still sets the fixed profile type, which a
        // field-only default constructor would not.
        this(null, null, null, null, null, null, null, null);
    }

    @Builder(toBuilder = true)
    public RClientCredentialsProfile(String id, String name, String description, String clientId, String clientSecret, String accessTokenUrl,
                                     String scope, Boolean useAuthorizationHeader) {
        // The type is hard-coded here rather than taken as a parameter, so toBuilder copies cannot
        // change it.
        super(id, name, description, RAuthProfileType.CLIENT_CREDENTIALS);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.accessTokenUrl = accessTokenUrl;
        this.scope = scope;
        this.useAuthorizationHeader = useAuthorizationHeader;
    }

    @Override
    public void accept(RAuthProfileConfigVisitor visitor) {
        // Because this is the static type, the visitor overload for client-credentials profiles is
        // the one chosen.
        visitor.visit(this);
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTH_PROFILE;
    }
}
