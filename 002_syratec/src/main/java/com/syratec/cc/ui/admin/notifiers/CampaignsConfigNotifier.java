/*
 * Base for notifiers that carry prioritization settings, fixed at construction, to a
 * CampaignsConfigListener; subclasses choose which listener method receives them, and every
 * listener notified gets the same object.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.ui.admin.notificator.CampaignsConfigListener;
import com.syratec.util.Notifier;

public abstract class CampaignsConfigNotifier implements Notifier<CampaignsConfigListener> {

    protected final OutboundCampaignPrioritizationSettings prioritizationSettings;

    public CampaignsConfigNotifier(OutboundCampaignPrioritizationSettings prioritizationSettings) {
        this.prioritizationSettings = prioritizationSettings;
    }

}
