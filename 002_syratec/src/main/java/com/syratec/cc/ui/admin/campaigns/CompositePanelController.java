/*
 * Combines several campaign panel controllers into one. Their panels are added in order to a
 * single container, and their window listeners are merged behind one proxy. Save and
 * campaign-update calls are forwarded to each child in the order the controllers were passed.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JPanel;

final class CompositePanelController implements CampaignPanelController {
    private static final Logger LOG = new Logger(CompositePanelController.class);

    private final Collection<CampaignPanelController> controllers;
    private final JPanel container;
    private final ListenersProxy<WindowListener> listenersProxy = ListenersProxy.create(WindowListener.class, LOG.getImpl());

    public CompositePanelController(CampaignHolder campaignHolder, JPanel container, CampaignPanelController... controllers) {
        this.container = container;
        // Arrays.asList wraps the varargs array, so the list has a fixed size and keeps the order
        // the controllers were passed in.
        this.controllers = Arrays.asList(controllers);
        for (final CampaignPanelController controller : controllers) {
            container.add(controller.getPanel());
        }
        for (final CampaignPanelController controller : controllers) {
            final WindowListener windowListener = controller.getWindowListener();
            // Controllers that return no window listener are skipped, so the proxy only dispatches
            // to listeners that exist.
            if(windowListener != null){
                listenersProxy.addListener(windowListener);
            }
        }
    }

    @Override
    public boolean save() {
        // Stops at the first child whose save returns false, so later children are not saved and
        // the composite reports failure; with no children it returns true.
        for (final CampaignPanelController controller : controllers) {
            if (!controller.save()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCampaignUpdate() {
        for (final CampaignPanelController controller : controllers) {
            controller.onCampaignUpdate();
        }
    }

    @Override
    public JPanel getPanel() {
        return container;
    }

    @Override
    public WindowListener getWindowListener() {
        // One proxy stands for all collected child listeners, so a window event reaches each of
        // them.
        return listenersProxy.proxy();
    }
}
