/*
 * Holds a campaign's call wrap-up settings as a serializable REST model. Lombok generates the
 * accessors, builder and constructors, Jackson writes only non-null fields, and bean validation
 * cascades into the disposition reference and the timeout.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "CallWrapup")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RCallWrapup implements Serializable {

    @JsonProperty("disposition")
    @Valid
    @AssertLongUriReferenceIdValid
    private UriReference disposition;
    @JsonProperty("timeout")
    @Valid
    private RTimer timeout;
    @JsonProperty("reasonCodeName")
    private String reasonCodeName;
    @JsonProperty("agentNotReady")
    private Boolean agentNotReady;
    @JsonProperty("enabled")
    @Getter(AccessLevel.NONE)
    private Boolean enabled;

    private static final long serialVersionUID = 2517285908978002370L;

    /**
     * Returns the Boolean unchanged, so an unset value stays null and the NON_NULL inclusion
     * leaves it out of the JSON.
     */
    public Boolean getEnabled() {
        return enabled;
    }

}
