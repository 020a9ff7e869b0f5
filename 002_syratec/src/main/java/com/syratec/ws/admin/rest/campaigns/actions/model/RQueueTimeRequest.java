/*
 * A request body that holds one queue-time threshold in milliseconds, bound through Jackson and
 * checked by Bean Validation.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "QueueTimeRequest")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
public class RQueueTimeRequest implements RestModel {
    public static final String LESS_THEN_TIME = "lessThanTimeMs";
    private static final long serialVersionUID = -4575098471535789070L;
    /**
     * The value must be present and at least 0, so a missing value or -1 fails validation while 0
     * passes; because the field is an Integer, the largest value accepted is 2147483647 ms.
     */
    @Schema(name = "lessThanTimeMs")
    @JsonProperty(LESS_THEN_TIME)
    @NotNull
    @Min(0L)
    private Integer lessThanTimeMs;
}
