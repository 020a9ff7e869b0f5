/*
 * Describes, per media type, whether it is enabled, whether intelligent routing applies and how
 * many may be allowed. Bean validation checks each field, and null fields are left out of the
 * JSON.
 */
package com.syratec.ws.admin.rest.users.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "SccConfigItem")
public class RSccConfigItem implements Serializable {

    private static final long serialVersionUID = 7638524638912373095L;

    @NotNull
    @JsonProperty("mediaType")
    private RMediaType mediaType;

    @NotNull
    @JsonProperty("enabled")
    private Boolean enabled;

    @NotNull
    @JsonProperty("intelligentRouting")
    private Boolean intelligentRouting;

    @NotNull
    @Min(0)
    @Max(127)
    @JsonProperty("maxAllowed")
    private Integer maxAllowed;

}
