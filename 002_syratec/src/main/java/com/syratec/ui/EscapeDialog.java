/*
 * Binds the Escape key in the dialog's root pane to onEscape, which by default disposes the
 * dialog; subclasses override onEscape to do something else.
 */
package com.syratec.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Dialog that the Escape key closes.
 */
public class EscapeDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * An action-map key unique to this class, so it does not replace other bindings of the root
     * pane.
     */
    private static final String ESCAPE_KEY = "com.syratec.ui.EscapeDialog.escape";

    public EscapeDialog(Dialog owner, String title) {
        super(owner, title);
    }

    public EscapeDialog(Frame owner, String title) {
        super(owner, title);
    }

    public EscapeDialog(Window owner, String title) {
        super(owner, title);
    }

    @Override
    protected JRootPane createRootPane() {
        JRootPane pane = super.createRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child holds the focus. JDialog's
        // constructors create the root pane through this method, so the binding exists from
        // construction.
        pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_KEY);
        pane.getActionMap().put(ESCAPE_KEY, new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                onEscape();
            }
        });
        return pane;
    }

    protected void onEscape() {
        dispose();
    }
}
