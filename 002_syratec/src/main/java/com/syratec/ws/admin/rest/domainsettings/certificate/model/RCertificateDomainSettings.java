/*
 * REST payload for the certificate settings, holding one required acceptAll flag plus a version
 * string, and reporting CERTIFICATE_SETTINGS as its kind.
 */
package com.syratec.ws.admin.rest.domainsettings.certificate.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@Schema(name = "CertificateDomainSettings")
@AllArgsConstructor
@NoArgsConstructor
public class RCertificateDomainSettings implements RDataRoot {
    private static final long serialVersionUID = 419439493358670682L;

    /**
     * Lombok leaves version out of equals and hashCode, so two payloads that differ only in
     * version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    @JsonProperty("acceptAll")
    @NotNull
    private Boolean acceptAll;

    @Override
    public RObjectKind getKind() {
        return RObjectKind.CERTIFICATE_SETTINGS;
    }
}
