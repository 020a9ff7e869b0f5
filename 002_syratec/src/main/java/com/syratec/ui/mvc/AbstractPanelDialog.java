/*
 * Fills the dialog with the one panel a subclass builds and routes save failures to that
 * subclass's handlers, the first one that takes an exception handling it.
 */
package com.syratec.ui.mvc;

import com.syratec.ui.UIUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;

/**
 * Model dialog whose contents is one panel; save failures are routed to the panel's handlers.
 */
public abstract class AbstractPanelDialog<TModel> extends AbstractDialog<TModel> {

    private static final long serialVersionUID = 1L;

    protected AbstractPanelDialog(Dialog owner, String title, TModel model) {
        super(owner, title, model);
    }

    protected AbstractPanelDialog(Frame owner, String title, TModel model) {
        super(owner, title, model);
    }

    protected AbstractPanelDialog(Window owner, String title, TModel model) {
        super(owner, title, model);
    }

    @Override
    protected Component createContentsComponent() {
        JComponent panel = createContentsPanel();
        // Only a panel without a border gets the empty dialog border, so a border set by the
        // subclass is kept; a null panel is returned as it is.
        if (panel != null && panel.getBorder() == null) {
            panel.setBorder(UIUtils.createEmptyDialogBorder());
        }
        return panel;
    }

    /**
     * Passes the exception to the first handler that takes it.
     */
    @Override
    protected void handle(ModelException e) {
        // Whether a handler took the exception is ignored; saveDialog shows the warning afterwards
        // either way.
        ExceptionHandler.dispatch(getHandlers(), e);
    }

    protected abstract JComponent createContentsPanel();

    protected abstract ExceptionHandler[] getHandlers();
}
