/*
 * Models a campaign for the REST API, adding the campaign type and read-only status fields to the
 * shared object info inherited from RObjectInfo. getKind always reports CAMPAIGN to callers that
 * go through HasKind. Equals, hashCode and toString include the superclass fields, and Jackson
 * omits null fields.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "Campaign")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RCampaign extends RObjectInfo implements HasKind {

    private static final long serialVersionUID = 4729143805916421789L;

    @Override
    public RObjectKind getKind() {
        return RObjectKind.CAMPAIGN;
    }

    @JsonProperty("type")
    @Valid
    RCampaignType type;

    /**
     * The schema marks this field and the system message and time fields below as read-only, yet
     * the model still has setters for them.
     */
    @Schema(name = "state", accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty("state")
    private RCampaignState state;

    @Schema(name = "sysMsgTime", accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty("sysMsgTime")
    private Long sysMsgTime;

    @Schema(name = "sysMsg", accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty("sysMsg")
    private String sysMsg;

    @Schema(name = "stateSinceTime", accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty("stateSinceTime")
    private Long stateSinceTime;

}
