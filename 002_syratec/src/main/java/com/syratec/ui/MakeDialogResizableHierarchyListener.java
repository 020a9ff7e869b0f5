package com.syratec.ui;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

/**
 * Makes the dialog a component is shown in resizable, e.g. an option pane holding a long list.
 */
public class MakeDialogResizableHierarchyListener implements HierarchyListener {

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // Acts only once the component is showing, when its dialog ancestor can be found; other
        // hierarchy changes are ignored.
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && e.getComponent().isShowing()) {
            Window window = SwingUtilities.getWindowAncestor(e.getComponent());
            if (window instanceof Dialog && !((Dialog) window).isResizable()) {
                ((Dialog) window).setResizable(true);
            }
        }
    }
}
