/*
 * Shows an indeterminate progress monitor for a named operation and records whether the operation
 * is running. started() sets the processing flag and shows the monitor; completed() clears the
 * flag and hides it. show() and hide() can also be called on their own, which leaves the flag
 * unchanged.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.util.Log;

import java.awt.Component;

import org.apache.log4j.Logger;

public class Progress {

    private static final Logger LOG = Logger.getLogger(Progress.class);

    private static final String CLASSNAME = Progress.class.getSimpleName();

    private final Component parent;
    private final String operation;
    
    private Five9ProgressMonitor pm;
    private boolean processing; 
    
    public Progress(Component parent, String operation) {
        
        Log.entering(LOG, CLASSNAME, "<init>", parent, operation);
        
        this.parent = parent;
        this.operation = operation;
    }

    public void started() {
        Log.entering(LOG, CLASSNAME, "started");
        processing = true;
        show();
    }

    public void completed() {
        Log.entering(LOG, CLASSNAME, "completed");
        processing = false;
        hide();
    }

    public void show() {

        Log.entering(LOG, CLASSNAME, "show");

        // A new monitor is created only when none exists or the previous one is no longer visible;
        // in every case the current monitor is given focus.
        if (pm == null || !pm.isVisible()) {

            // Set to indeterminate at once, so the 0 to 100 range never drives the display.
            pm = new Five9ProgressMonitor(parent, operation, "", 0, 100, UIConstants.BUTTON_HIDE);
            pm.setIndeterminate(true);
        }

        pm.takeFocus();
    }

    public void hide() {

        Log.entering(LOG, CLASSNAME, "hide");

        if (pm != null) {

            pm.close();
            // Cleared after close so that the next show() builds a new monitor.
            pm = null;
        }
    }

    public boolean isProcessing() {
        return processing;
    }
}
