/*
 * A stateless notifier that calls updateStats on the CampaignsListener passed to notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.CampaignsListener;

public class UpdateStatsNotifier extends CampaignsNotifier {
    public void notify(CampaignsListener listener) {
        listener.updateStats();
    }
}
