/*
 * Names the REST properties of RCampaignSettings that validation errors point at. Each constant
 * turns its JSON path segments into a path and a property name once, at enum construction, through
 * IRestProperty.parseFrom.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.domainsettings.campaign.model.RCampaignSettings;

import lombok.Getter;

@AssertRestProperty(RCampaignSettings.class)
public enum RCampaignSettingsProperty implements IRestProperty {
    DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS("manualCalls", "defaultCampaign", "campaignRef"),
    AGENT_STATE_TRANSITION_DELAY_SEC("agentStateTransition", "transitionDelaySec");

    @Getter
    private final String path;
    @Getter
    private final String propertyName;

    RCampaignSettingsProperty(String firstPathSegment, String... restPathSegments) {
        // The segments arrive as a first segment plus the rest, for example "agentStateTransition"
        // followed by "transitionDelaySec", so every constant has at least one segment.
        final IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        // Returns the display name from IRestProperty rather than the constant name.
        return getDisplayName();
    }
}
