/*
 * A dialog that shows an AddPromptPanel bound to an AddPromptModel. The constructor registers the
 * dialog listener, then runs init, which builds the contents through createContentsPanel, then
 * packs and centres the window. The panel field is set only during createContentsPanel, so
 * getHandlers works only after init has run.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.Five9DialogListener;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Frame;

import javax.swing.JPanel;

public class AddPromptDialog extends AbstractPanelDialog<AddPromptModel> {
    private static final Logger LOG = new Logger(AddPromptDialog.class);
    private AddPromptPanel panel;

    public AddPromptDialog(Frame frame, Five9DialogListener listener, AddPromptModel model) {
        super(frame, UIConstants.MENUITEM_ADD_PROMPT, model);
        LOG.entering("<init>", new Object[] {frame, listener});

        setFive9DialogListener(listener);

        init();
        pack();
        setLocationRelativeTo(null);
        // The minimum size is fixed at the packed preferred size, so the user cannot shrink the
        // dialog below its initial layout.
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected JPanel createContentsPanel() {
        return panel = new AddPromptPanel(getModel());
    }

    /**
     * Delegates exception handling to the panel created in createContentsPanel.
     */
    protected ExceptionHandler[] getHandlers() {
        return panel.getHandlers();
    }

    /**
     * Intentionally empty: the panel reacts to model changes itself.
     */
    protected void update() {
    }
}
