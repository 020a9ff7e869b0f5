/*
 * Carries one SSO certificate over the REST API as a Lombok bean with a builder: an id, an
 * optional friendly name and the PEM text. Unlike the other entity models it does not implement
 * HasName, so its name is plain data with no constraint.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A certificate of the SSO identity provider, as PEM text.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "X509PemEncodedCertificate")
public class RX509PemEncodedCertificate implements REntityRoot {

    private static final long serialVersionUID = 1456056671329489669L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PAYLOAD = "payload";

    @Override
    public RObjectKind getKind() {
        // Reports the SSO certificate kind as a constant, so it stays out of the Lombok equals and
        // hashCode.
        return RObjectKind.SSO_CERTIFICATES;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, description = "Holds the friendly name of the certificate.")
    @JsonProperty(NAME)
    private String name;

    /**
     * Create requires non-blank PEM text, and patch allows null but not blank. Only blankness is
     * checked here; the text is not parsed as a certificate.
     */
    @Schema(name = PAYLOAD, required = true, description = "Holds the PEM-encoded X.509 certificate.")
    @JsonProperty(PAYLOAD)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String payload;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
