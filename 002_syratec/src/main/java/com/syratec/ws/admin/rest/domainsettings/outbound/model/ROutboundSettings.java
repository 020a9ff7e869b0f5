/*
 * Top-level REST document for a domain's outbound settings. It wraps the line-utilization block,
 * reports its object kind and carries a version string through the RDataRoot contract.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "OutboundSettings")
public class ROutboundSettings implements RDataRoot {
    private static final long serialVersionUID = -8007632137332058444L;

    public static final String OUTBOUND_LINE_UTILIZATION = "outboundLineUtilization";

    /**
     * Left out of equals and hashCode, so two settings that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * The Valid annotation cascades validation into the nested object, so its 25 to 100 bound is
     * enforced when this root is validated.
     */
    @Schema(name = OUTBOUND_LINE_UTILIZATION,
            description = "Sets the line utilization for autodial campaigns and outbound campaigns in predictive, " +
                    "power, or progressive dialing modes.")
    @JsonProperty(OUTBOUND_LINE_UTILIZATION)
    @Valid
    private ROutboundLineUtilization outboundLineUtilization;

    /**
     * Returns a fixed kind constant that does not depend on any field value.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.OUTBOUND_SETTINGS;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

}
