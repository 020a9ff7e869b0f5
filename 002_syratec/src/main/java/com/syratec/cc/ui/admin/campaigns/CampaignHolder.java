/*
 * Lets tab controllers read the edited and baseline campaign and signal an edit through changed.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.util.Listenable;

interface CampaignHolder extends Listenable<CampaignHolderListener> {

    PDCampaignValue getCampaignValue();

    void changed();

    PDCampaignValue getOldCampaignValue();
}
