/*
 * Contract for one campaign dialog tab: save reports whether its edits were accepted, getPanel
 * supplies the tab, and getWindowListener connects to the dialog's lifetime.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.campaign.lf.ListFilteringConfig;

import java.awt.event.WindowListener;

import javax.swing.JPanel;

interface CampaignPanelController extends CampaignHolderListener {

    boolean save();

    JPanel getPanel();

    default void fillListFilteringConfig(final ListFilteringConfig.ListFilteringConfigBuilder statsConfigBuilder) {
        // by default config is not needed
    }

    WindowListener getWindowListener();

}
