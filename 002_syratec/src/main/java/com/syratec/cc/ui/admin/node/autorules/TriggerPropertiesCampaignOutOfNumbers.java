/*
 * Editor for the out-of-numbers trigger: only the campaign combo, limited to outbound campaigns.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

public class TriggerPropertiesCampaignOutOfNumbers extends TriggerPropertiesCampaignController<CampaignOutOfNumbersTrigger> {


    TriggerPropertiesCampaignOutOfNumbers() {
        super(CampaignType.OUTBOUND_SET);
    }


    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints gc) {
        // do nothing
    }

    @Override
    protected void onCampaignChanged(Long item) {

    }

}
