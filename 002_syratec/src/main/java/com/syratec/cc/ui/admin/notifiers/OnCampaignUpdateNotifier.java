/*
 * Notifier that calls onCampaignUpdate on a CampaignHolderListener, with no data attached.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.campaigns.CampaignHolderListener;

public class OnCampaignUpdateNotifier extends CampaignHolderNotifier {

    @Override
    public void notify(CampaignHolderListener listener) {
        listener.onCampaignUpdate();
    }
}
