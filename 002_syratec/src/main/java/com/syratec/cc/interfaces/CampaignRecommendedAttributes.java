package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Set;

/**
 * Value object of the contact-centre server: campaign recommended attributes.
 */
public class CampaignRecommendedAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isEuDomain;

    public CampaignRecommendedAttributes() {
    }

    public CampaignRecommendedAttributes(boolean isEuDomain) {
        this.isEuDomain = isEuDomain;
    }

    public Set<CampaignRecommendedAttributes.NotRecommendedAttributeError> validate(PDCampaignValue oldValue, PDCampaignValue newValue) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public Object recommendedAttributes() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public enum NotRecommendedAttributeError {
        DROPPED_CALLS_PERCENTAGE,
        LINE_2_AGENT_RATIO,
        MAX_QUEUE_TIME_ACTION,
        MAX_QUEUE_TIME_PROMPT_CHANGED,
        MONITOR_DROPPED_CALLS,
        VOICE_DETECTION,
        VOICE_DETECTION_LEVEL
    }
}
