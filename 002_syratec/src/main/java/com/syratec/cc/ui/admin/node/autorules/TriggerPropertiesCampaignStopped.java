/*
 * Editor for a campaign-stopped trigger that adds no fields of its own: both hooks are empty, so
 * only the superclass's campaign controls appear.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

class TriggerPropertiesCampaignStopped extends TriggerPropertiesCampaignController<CampaignStoppedTrigger> {

    @Override
    protected void onCampaignChanged(Long campaignId) {
    }

    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints c) {
    }
}
