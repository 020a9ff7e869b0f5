/*
 * Carries two dropped-call counts, connected and abandoned, as a JSON body. Lombok generates the
 * accessors, a builder and both constructors, and Jackson leaves out any count that is null.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "DropCallStats")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class RDropCallStats implements RestModel {
    public static final String CONNECTED = "connected";
    public static final String ABANDONED = "abandoned";
    private static final long serialVersionUID = 959947908842776472L;
    /**
     * The counts are boxed Long rather than long, so an unset count stays null and is left out of
     * the output instead of appearing as 0.
     */
    @Schema(name = "connected")
    @JsonProperty(CONNECTED)
    private Long connected;
    @Schema(name = "abandoned")
    @JsonProperty(ABANDONED)
    private Long abandoned;
}
