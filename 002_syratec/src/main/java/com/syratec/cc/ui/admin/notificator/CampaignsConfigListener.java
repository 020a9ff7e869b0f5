/*
 * Callback that receives new outbound campaign prioritization settings, which Notificator fans out
 * to registered listeners.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;

public interface CampaignsConfigListener {
    void onCampaignsConfigChanged(OutboundCampaignPrioritizationSettings prioritizationSettings);
}
