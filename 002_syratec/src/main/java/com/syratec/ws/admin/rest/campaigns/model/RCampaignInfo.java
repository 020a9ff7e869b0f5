/*
 * Abstract base for campaign summaries that keeps the id, name and description in RObjectInfo and
 * lets callers dispatch on the concrete subtype through accept with an RCampaignVisitor.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
@Schema(name = "CampaignInfo")
public abstract class RCampaignInfo extends RObjectInfo {

    private static final long serialVersionUID = 5339886745289601322L;

    public RCampaignInfo() {
        super(null, null, null);
    }

    public RCampaignInfo(String id, String name, String description) {
        super(id, name, description);
    }

    public abstract void accept(RCampaignVisitor visitor);
}
