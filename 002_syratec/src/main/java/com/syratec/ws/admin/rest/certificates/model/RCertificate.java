package com.syratec.ws.admin.rest.certificates.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A certificate trusted by the domain. The id is the certificate's thumbprint and the name its
 * friendly name, both taken from the certificate itself.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "Certificate", description = "Holds a certificate trusted by the domain.")
public class RCertificate implements REntityRoot, HasName {

    private static final long serialVersionUID = 8153002938615392542L;

    public static final String TYPE = "type";
    public static final String PAYLOAD_BASE_64 = "payloadBase64";

    /**
     * Fixed for every certificate; it is not a field, so there is no setter for it.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.CERTIFICATE;
    }

    /**
     * Starts a builder for an X.509 certificate.
     */
    public static RCertificateBuilder x509() {
        // Only the type is preset; the payload still has to be set before build().
        return builder().type(RCertificateType.X509);
    }

    /**
     * Read-only because the server fills it from the certificate; a value sent by the client is
     * not the source of the id.
     */
    @Schema(name = ID, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the thumbprint of the certificate.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the friendly name of the certificate.")
    @JsonProperty(NAME)
    private String name;

    /**
     * Required only in the create group; a patch may leave it out.
     */
    @Schema(name = TYPE, required = true, description = "Holds the type of the certificate.")
    @JsonProperty(TYPE)
    @NotNull(groups = Groups.ForCreate.class)
    private RCertificateType type;

    @Schema(name = PAYLOAD_BASE_64, required = true, description = "Holds the Base64-encoded DER form of the certificate.")
    @JsonProperty(PAYLOAD_BASE_64)
    @NotBlank(groups = Groups.ForCreate.class)
    @AssertBase64Value
    private String payloadBase64;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
