/*
 * Common base for tab controllers. The panel is built on the first getPanel call, and only then
 * does the controller subscribe to the shared holder. The window listener removes that
 * subscription when the dialog window closes. Edits are broadcast by calling the holder's changed
 * through invokeLater.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.CCAdministrator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

abstract class CampaignPanelControllerBase implements CampaignPanelController {

    /**
     * CampaignDialog.createTabPanel adds this listener to the dialog window, so closeSubscriptions
     * runs once the dialog has closed.
     */
    private final WindowAdapter windowListener = new WindowAdapter(){
        @Override
        public void windowClosed(final WindowEvent e) {
            closeSubscriptions();
        }
    };

    private final CampaignHolder campaignHolder;
    private JPanel panel;

    protected CampaignPanelControllerBase(CampaignHolder campaignHolder) {
        this.campaignHolder = campaignHolder;
    }

    public WindowListener getWindowListener(){
        return windowListener;
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = createPanel();
            createSubscriptions();
        }
        return panel;
    }

    protected abstract JPanel createPanel();

    protected void createSubscriptions() {
        campaignHolder.addListener(this);
    }

    protected void closeSubscriptions() {
        campaignHolder.removeListener(this);
    }

    protected void updateCampaignHolder() {
        // Deferred with invokeLater, so all listeners, this controller included, are notified
        // after the current event has finished.
        SwingUtilities.invokeLater(new Runnable() {
            @Override public void run() {
                campaignHolder.changed();
            }
        });
    }

    protected PDCampaignValue getCampaignValue() {
        return campaignHolder.getCampaignValue();
    }

    protected PDCampaignValue getOldCampaignValue() {
        return campaignHolder.getOldCampaignValue();
    }

    protected CCAdministrator getCCAdministrator() {
        // Uses the SPI singleton rather than the administrator passed to the dialog.
        return CCAdministratorSPIImpl.getInstance();
    }

}
