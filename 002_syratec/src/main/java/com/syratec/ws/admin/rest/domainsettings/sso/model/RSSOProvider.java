/*
 * Describes an SSO identity provider as exchanged over the admin REST API, with Lombok generating
 * accessors, equality, a builder and both constructors. The string constants name the JSON
 * properties and are reused by @JsonProperty and @Schema, so each wire name is written once. Bean
 * Validation groups decide which fields are checked on create and which on patch. getKind() tags
 * every instance as RObjectKind.SSO_PROVIDER.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Size;

import org.codehaus.jackson.annotate.JsonProperty;

@lombok.Data
@lombok.Builder(toBuilder = true)
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@Schema(name = "SSOProvider")
public class RSSOProvider implements REntity, HasKind {

    public static final String ID = "id";
    public static final String ALIAS_NAME = "name";
    public static final String ISSUER_URL = "issuer";
    public static final String VALID_UNTIL = "validUntil";
    public static final String SSO_POST_URL = "ssoPostUrl";
    public static final String SSO_REDIRECT_URL = "ssoRedirectUrl";
    public static final String SSO_NAME_ID_FORMAT = "ssoNameIDFormat";

    private static final long serialVersionUID = 1151760116263643722L;

    @Schema(name = "id", accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty(ID)
    protected String id;

    /**
     * Left out of equals and hashCode, so two providers that differ only in version compare equal.
     */
    @lombok.EqualsAndHashCode.Exclude
    private String version;

    /**
     * Required when the ForCreate group is validated and must be absent under ForPatch, so a patch
     * cannot rename a provider. At most 50 characters.
     */
    @NotNull(groups = Groups.ForCreate.class)
    @Null(groups = Groups.ForPatch.class)
    @JsonProperty(ALIAS_NAME)
    @Schema(name = ALIAS_NAME)
    @Size(max = 50)
    private String name;

    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty(ISSUER_URL)
    @Schema(name = ISSUER_URL,
            description = "<p>URL to the IDP that issues the security token.</p>"
    )
    @Size(max = 255)
    private String issuer;

    /**
     * Required on create. Unlike the URL fields, it has no size limit.
     */
    @NotNull(groups = Groups.ForCreate.class)
    @JsonProperty(VALID_UNTIL)
    @Schema(name = VALID_UNTIL,
            description = "<p>Termination time for IDP expiration.</p>"
    )
    private Long validUntil;

    /**
     * Optional. It travels as the URN text from RNameIDFormat, so an unknown URN fails while the
     * request body is read.
     */
    @JsonProperty(SSO_NAME_ID_FORMAT)
    @Schema(name = SSO_NAME_ID_FORMAT,
            description = "<p>The format for default Name ID.</p>"
    )
    private RNameIDFormat ssoNameIDFormat;

    @JsonProperty(SSO_POST_URL)
    @Schema(name = SSO_POST_URL,
            description = "<p>SAML POST binding URL.</p>"
    )
    @Size(max = 255)
    private String ssoPostUrl;

    @JsonProperty(SSO_REDIRECT_URL)
    @Schema(name = SSO_REDIRECT_URL,
            description = "<p>SAML redirect binding URL.</p>"
    )
    @Size(max = 255)
    private String ssoRedirectUrl;

    @Override
    public RObjectKind getKind() {
        return RObjectKind.SSO_PROVIDER;
    }
}
