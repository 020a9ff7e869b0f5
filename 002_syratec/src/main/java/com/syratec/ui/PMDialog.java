package com.syratec.ui;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * The dialog of a progress monitor; closing it by the frame is left to the monitor's pane.
 */
public class PMDialog extends JDialog {

    /**
     * Closing by the window frame does nothing here, so the monitor's pane decides what closing
     * means.
     */
    private static final long serialVersionUID = 1L;

    public PMDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public PMDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }
}
