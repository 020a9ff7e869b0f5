/*
 * Declares the dialog and error-reporting calls that admin UI code can make through an interface
 * instead of static helpers, so callers depend only on this contract. It covers confirmation
 * prompts, error and warning display, plain messages and a modal option dialog that also takes a
 * component to focus.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.ui.Five9OptionPane;

import java.awt.Component;

public interface UIUtilsCallback
{

    /**
     * Displays confirmation box
     *
     * @param parent      the parent component
     * @param message     the message
     * @param title       the title
     * @param optionType  the option type
     * @return the result
     */
    int showConfirmDialog(Component parent, Object message, String title, int optionType);

    /**
     * Variant that returns the chosen button object rather than an int option code; the default
     * button and the varargs buttons are handed to the option pane as given.
     */
    Five9OptionPane.Button showConfirmDialog(
                    Component parentComponent, Object message,
                    Five9OptionPane.Button defaultButton,
                    Five9OptionPane.Button... buttons);


    void displayError(Component parent, String operation, String error, boolean modal);

    void displayError(Component parent, String operation, Throwable error, boolean modal);

    void showErrorMessage(final Component parent, String msg);

    boolean showErrorMessage(Component parentComponent, Component errorSource, String format, Object... args);

    void showWarningDialog(Component parentComponent, Object msg);

    void showModalWarningDialog(Component parentComponent, Object msg);

    void showMessageDialog(Component parentComponent, String msg, boolean modal);

    int showModalOptionDialog(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType, final Component toFocus);
}
