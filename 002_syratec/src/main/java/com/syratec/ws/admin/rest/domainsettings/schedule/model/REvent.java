/*
 * REST form of one schedule event, made of a tag string and a schedule interval. Both are
 * serialized under the keys held in TAG and INTERVAL and documented in the OpenAPI schema as
 * Event.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.model;

import com.syratec.ws.admin.rest.campaigns.model.schedule.RScheduleInterval;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Schema(name = "Event")
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class REvent implements RestModel {

    private static final long serialVersionUID = -6573923574710484011L;
    /**
     * Shared by the Schema and JsonProperty annotations so the documented and serialized names
     * cannot drift apart.
     */
    public static final String TAG = "tag";
    public static final String INTERVAL = "interval";

    @Schema(name = TAG)
    @JsonProperty(TAG)
    private String tag;
    @Schema(name = INTERVAL)
    @JsonProperty(INTERVAL)
    @Valid
    private RScheduleInterval interval;

}
