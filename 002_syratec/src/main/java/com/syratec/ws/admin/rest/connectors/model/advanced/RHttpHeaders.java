/*
 * Wraps a list of named parameters used as a connector's HTTP headers. The field starts as a new
 * empty list both for no-arg construction and, through Builder.Default, for the builder;
 * getHeaders passes the field to Coalesce with a new empty list as fallback, covering a null set
 * later.
 */
package com.syratec.ws.admin.rest.connectors.model.advanced;

import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.google.common.collect.Lists;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@NoArgsConstructor
@Builder
@Schema(name = "HttpHeaders")
public class RHttpHeaders implements Serializable {

    private static final long serialVersionUID = 9161667480203334386L;

    private static List<RNamedParameter> defaultHeaders() {
        return new ArrayList<>();
    }

    /**
     * A null argument is stored as null; getHeaders still supplies its fallback.
     */
    public RHttpHeaders(List<RNamedParameter> headers) {
        this.headers = headers;
    }

    public List<RNamedParameter> getHeaders() {
        return Coalesce.coalesce(
                () -> headers,
                Lists::newArrayList
        );
    }

    @JsonProperty("headers")
    @Valid
    @Builder.Default
    private List<RNamedParameter> headers = defaultHeaders();
}
