/*
 * Carries a keystore for the REST API as JSON: the keystore bytes travel Base64-encoded together
 * with its type, file name, passwords, private key alias and provider. Validation differs by
 * group. On create, the type, contents and alias are required. On patch, the contents and alias
 * may be absent but not blank.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * The keystore that holds the private key used to sign JWTs.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "KeyStoreParameters")
public class RKeyStoreParameters implements RestModel {

    private static final long serialVersionUID = 8810380284955669829L;

    /**
     * Property names shared by the JSON binding and the OpenAPI schema, so both use the same key;
     * changing one of these strings changes the wire format.
     */
    public static final String KEY_STORE_TYPE = "keyStoreType";
    public static final String KEY_STORE_NAME = "keyStoreName";
    public static final String CONTENTS_BASE64 = "contentsBase64";
    public static final String MASTER_PASSWORD = "masterPassword";
    public static final String KEY_ALIAS = "keyAlias";
    public static final String PRIVATE_KEY_PASSWORD = "privateKeyPassword";
    public static final String PROVIDER = "provider";

    /**
     * Required only in the create validation group, so a patch may leave the type out.
     */
    @Schema(name = KEY_STORE_TYPE, required = true, description = "Holds the type of the keystore.")
    @JsonProperty(KEY_STORE_TYPE)
    @NotNull(groups = Groups.ForCreate.class)
    private RKeyStoreType keyStoreType;

    @Schema(name = KEY_STORE_NAME, description = "Holds the file name of the keystore.")
    @JsonProperty(KEY_STORE_NAME)
    private String keyStoreName;

    /**
     * The Base64 check names no group, so it runs under the default validation group, separately
     * from the create check that rejects blank and the patch check that accepts null but not
     * blank.
     */
    @Schema(name = CONTENTS_BASE64, required = true, description = "Holds the Base64-encoded contents of the keystore.")
    @JsonProperty(CONTENTS_BASE64)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    @AssertBase64Value
    private String contentsBase64;

    /**
     * No constraint in any group, so a keystore may be sent without a master password, and the
     * same holds for the private key password below.
     */
    @Schema(name = MASTER_PASSWORD, description = "Holds the password of the keystore.")
    @JsonProperty(MASTER_PASSWORD)
    private String masterPassword;

    /**
     * Same rule as the contents: it must not be blank on create, and on patch it may be null but
     * not blank.
     */
    @Schema(name = KEY_ALIAS, required = true, description = "Holds the alias of the private key in the keystore.")
    @JsonProperty(KEY_ALIAS)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String keyAlias;

    @Schema(name = PRIVATE_KEY_PASSWORD, description = "Holds the password of the private key.")
    @JsonProperty(PRIVATE_KEY_PASSWORD)
    private String privateKeyPassword;

    @Schema(name = PROVIDER, description = "Holds the name of the security provider of the keystore.")
    @JsonProperty(PROVIDER)
    private String provider;
}
