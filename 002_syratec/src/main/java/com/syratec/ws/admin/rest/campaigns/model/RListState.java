package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Campaign list state input model.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Schema(name = "ListState")
public class RListState implements Serializable {

    /**
     * The Constant SerialUID.
     */
    private static final long serialVersionUID = -6881446644446410076L;

    // attributes

    /**
     * The List.
     */
    @JsonProperty(value = "list")
    @Valid
    @NotNull
    @AssertLongUriReferenceIdValid
    @RequiredUriReferenceId
    private UriReference list;

    /**
     * The Priority.
     */
    @JsonProperty(value = "priority")
    @Min(value = 0)
    @Max(value = 10)
    @Builder.Default
    private Integer priority = 1;

    /**
     * The Dialing Priority.
     */
    @JsonProperty(value = "dialingPriority")
    @Min(value = 0)
    @Max(value = 10)
    @Builder.Default
    private Integer dialingPriority = 1;

    /**
     * The Dialing Ratio.
     */
    @JsonProperty(value = "dialingRatio")
    @Min(value = 1)
    @Max(value = 10)
    @Builder.Default
    private Integer dialingRatio = 1;
}
