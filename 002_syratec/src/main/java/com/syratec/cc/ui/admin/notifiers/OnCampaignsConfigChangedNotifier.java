/*
 * Notifier that passes the prioritization settings given to its constructor to a listener's
 * onCampaignsConfigChanged; one instance can be applied to many listeners, and each gets the same
 * settings object.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.ui.admin.notificator.CampaignsConfigListener;

public class OnCampaignsConfigChangedNotifier extends CampaignsConfigNotifier {

    public OnCampaignsConfigChangedNotifier(OutboundCampaignPrioritizationSettings prioritizationSettings) {
        super(prioritizationSettings);
    }

    @Override
    public void notify(CampaignsConfigListener listener) {
        listener.onCampaignsConfigChanged(prioritizationSettings);
    }
}
