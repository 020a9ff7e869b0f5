/*
 * Callback a tab controller implements to react to campaign updates.
 */
package com.syratec.cc.ui.admin.campaigns;

public interface CampaignHolderListener {
    void onCampaignUpdate();
}
