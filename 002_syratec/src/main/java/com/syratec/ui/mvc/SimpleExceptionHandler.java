package com.syratec.ui.mvc;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Moves the focus to the component at fault; the dialog that caught the exception shows its
 * message.
 */
public class SimpleExceptionHandler extends AbstractExceptionHandler {

    private final Component component;

    public SimpleExceptionHandler(Class<? extends Exception> exceptionClass, Component component) {
        super(exceptionClass);
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    @Override
    public void handle(Exception e) {
        focus();
    }

    protected void focus() {
        // With a null component nothing is focused, but the handler still claims the exception.
        if (component != null) {
            // Later, so the focus is not taken back by the closing warning.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    component.requestFocusInWindow();
                    // The text is selected so the user can retype the faulty value at once.
                    if (component instanceof JTextComponent) {
                        ((JTextComponent) component).selectAll();
                    }
                }
            });
        }
    }
}
