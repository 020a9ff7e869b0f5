/*
 * Carries the disposition attributes of a campaign as a REST request/response body. Lombok
 * generates accessors, equals/hashCode, a builder and both constructors, and Bean Validation
 * checks that every field is present.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "DispositionAttributes")
public class RDispositionAttr implements Serializable {

    @Valid
    @JsonProperty("disposition")
    @AssertLongUriReferenceIdValid
    @NotNull
    private UriReference disposition;

    @JsonProperty("regularCall")
    @NotNull
    private Boolean regularCall;

    @JsonProperty("previewCall")
    @NotNull
    private Boolean previewCall;

    @JsonProperty("skipPreviewTask")
    @NotNull
    private Boolean skipPreviewTask;

}
