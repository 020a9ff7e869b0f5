package com.syratec.ws.admin.rest.connectors.model.advanced;

import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * URL of a connector: the path as a sequence of constant and call variable parts, and the query
 * parameters.
 */
@Schema(name = "WebUrl")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RWebUrl implements Serializable {

    private static final long serialVersionUID = 5711018839391545836L;

    public static final String PATH_PARAMS = "pathParams";
    public static final String QUERY_PARAMS = "queryParams";

    @Schema(name = PATH_PARAMS, description = "Holds the parts of the URL before the query string.")
    @JsonProperty(PATH_PARAMS)
    @Valid
    @Builder.Default
    private List<RParameter> pathParams = new ArrayList<>();

    @Schema(name = QUERY_PARAMS, description = "Holds the query parameters of the URL.")
    @JsonProperty(QUERY_PARAMS)
    @Valid
    @Builder.Default
    private List<RNamedParameter> queryParams = new ArrayList<>();
}
