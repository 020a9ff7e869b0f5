/*
 * REST resource listing the web sites allowed to call the REST API through CORS. Jackson reads and
 * writes its URL list under the "urls" key. AllowedSitesMapper builds it from the stored origins
 * and, in the other direction, compares its list with them.
 */
package com.syratec.ws.admin.rest.domainsettings.web.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "CORSAllowedSites")
public class RCORSAllowedSites implements RDataRoot {

    /**
     * This constant is shared by the schema name and the JSON property, so both stay in sync.
     */
    public static final String ALLOWED_URLS = "urls";
    /**
     * The version is left out of equality, so two objects with the same URLs are equal whatever
     * their version.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * Bean validation limits the list to 100 entries. A null list is allowed and means "no change"
     * to the patch mapper.
     */
    @Schema(name = ALLOWED_URLS, description = "Web Sites Allowed to Access REST API (CORS).")
    @Valid
    @JsonProperty(value = ALLOWED_URLS)
    @Size(max = 100)
    List<String> urls;

    /**
     * This kind identifies the resource as the allowed-sites settings.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.ALLOWED_SITES_SETTINGS;
    }
}
