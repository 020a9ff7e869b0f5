/*
 * Holds the whole trusted-IP setting of a domain: whether access is restricted, plus a list of
 * ranges. The same object carries both the GET body and the PUT body. A null field in the PUT body
 * means "leave unchanged".
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.model;

import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "TrustedIPRanges")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class RTrustedIPRanges implements RData {
    public final static String IP_RANGES = "ipRanges";
    public final static String RESTRICT_ACCESS = "restrictAccess";

    /**
     * Excluded from equals and hashCode, so two instances that differ only in version compare
     * equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * Boxed, so null can mean "not given" during a patch.
     */
    @Schema(name = RESTRICT_ACCESS, description = "Restrict access to Trusted IP Ranges")
    @JsonProperty(RESTRICT_ACCESS)
    Boolean restrictAccess;

    /**
     * Valid cascades validation to each element. Size caps the list at 100 entries but lets null
     * through.
     */
    @Schema(name = RTrustedIPRanges.IP_RANGES,
            description = "IP ranges that allow access to VCC applications. Users must access the VCC applications" +
                    " from a computer with an IP address in one of the configured ranges.")
    @Valid
    @JsonProperty(RTrustedIPRanges.IP_RANGES)
    @Size(max = 100)
    List<RTrustedIPRange> ipRanges;
}
