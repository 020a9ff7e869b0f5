package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: outbound campaign prioritization settings.
 */
public class OutboundCampaignPrioritizationSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean ratioEnabled;
    private Boolean priorityEnabled;
    private boolean prioritySetting;
    private boolean ratioSetting;

    public OutboundCampaignPrioritizationSettings() {
    }

    public OutboundCampaignPrioritizationSettings(boolean prioritySetting, boolean ratioSetting) {
        this.prioritySetting = prioritySetting;
        this.ratioSetting = ratioSetting;
    }

    public Boolean getRatioEnabled() {
        return ratioEnabled;
    }

    public Boolean getPriorityEnabled() {
        return priorityEnabled;
    }

    //@@MANUAL nested OutboundCampaignPrioritizationSettingsBuilder
}
