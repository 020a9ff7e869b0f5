/*
 * REST model for a domain's extension range: two length bounds and the lowest extension generated
 * for new users, plus a version string. The fields are boxed, so a JSON property that is missing
 * stays null, and mergeForPatch reads null as "keep the stored value".
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RData;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "ExtensionRange")
public class RExtensionRange implements RData, HasKind {

    private static final long serialVersionUID = -2214320706218160765L;
    /**
     * These constants name both the JSON properties and the schema entries, so renaming one
     * changes the wire format.
     */
    public static final String MAX_EXT_LENGTH = "maxExtensionLength";
    public static final String MIN_EXT_LENGTH = "minExtensionLength";
    public static final String MIN_GENERATED_EXT = "minGeneratedExtension";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.EXTENSION_RANGE;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Excluded from equals and hashCode, so two ranges that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    @Schema(
        name = MIN_EXT_LENGTH,
        description = "Minimal Extension Length"
    )
    @JsonProperty(MIN_EXT_LENGTH)
    @Min(1)
    @Max(6)
    private Integer minExtensionLength;

    @Schema(
        name = MAX_EXT_LENGTH,
        description = "Maximal Extension Length"
    )
    @JsonProperty(MAX_EXT_LENGTH)
    @Min(1)
    @Max(6)
    private Integer maxExtensionLength;


    @Schema(
        name = MIN_GENERATED_EXT,
        description = "Minimal Extension Generated for New User. Should contains digits only")
    @JsonProperty(MIN_GENERATED_EXT)
    @Size(min = 1, max = 6)
    private String minGeneratedExtension;
}
