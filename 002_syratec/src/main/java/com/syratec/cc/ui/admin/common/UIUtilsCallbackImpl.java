/*
 * Default implementation that forwards each dialog call to JOptionPane, the custom option pane or
 * the static UIUtils helpers, and keeps no state of its own. One shared instance is created lazily
 * through a nested holder class and handed out by getSingleton.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class UIUtilsCallbackImpl implements UIUtilsCallback
{

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getSingleton call; JVM
     * class initialization makes that one-time creation thread-safe without explicit locking.
     */
    private static final class LazyHolder
    {
        public static final UIUtilsCallback INSTANCE = new UIUtilsCallbackImpl();
    }

    public static UIUtilsCallback getSingleton()
    {
        return LazyHolder.INSTANCE;
    }


    /**
     * Returns the standard JOptionPane option code for what the user picked, such as YES_OPTION,
     * or CLOSED_OPTION when the dialog is closed.
     */
    @Override
    public int showConfirmDialog(Component parent, Object message, String title, int optionType)
    {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    @Override
    public Five9OptionPane.Button showConfirmDialog(Component parentComponent,
                                                    Object message,
                                                    Five9OptionPane.Button defaultButton,
                                                    Five9OptionPane.Button... buttons)
    {
        return Five9OptionPane.showConfirmDialog(parentComponent, message, defaultButton, buttons);
    }

    @Override
    public void displayError(Component parent, String operation, String error, boolean modal)
    {
        UIUtils.displayError(parent, operation, error, modal);
    }

    @Override
    public void displayError(Component parent, String operation, Throwable error, boolean modal)
    {
        UIUtils.displayError(parent, operation, error, modal);
    }

    /**
     * Shows the message through the modal warning dialog, the same call that
     * showModalWarningDialog makes.
     */
    @Override
    public void showErrorMessage(final Component parent, String msg)
    {
        Five9OptionPane.showWarningDialog(parent, msg, true);
    }

    @Override
    public void showWarningDialog(Component parentComponent, Object msg)
    {
        Five9OptionPane.showWarningDialog(parentComponent, msg);
    }

    @Override
    public void showModalWarningDialog(Component parentComponent, Object msg)
    {
        Five9OptionPane.showWarningDialog(parentComponent, msg, true);
    }

    @Override
    public void showMessageDialog(Component parentComponent, String msg, boolean modal)
    {
        Five9OptionPane.showMessageDialog(parentComponent, msg, modal);
    }

    /**
     * Hands the format string and its arguments to UIUtils.showErrorMessage and returns that
     * call's boolean result.
     */
    @Override
    public boolean showErrorMessage(Component parentComponent, Component errorSource, String format, Object... args)
    {
        return UIUtils.showErrorMessage(parentComponent, format, args);
    }

    /**
     * Passes all six arguments unchanged to the option pane's modal option dialog and returns its
     * int result.
     */
    @Override
    public int showModalOptionDialog(final Component parentComponent, final Object message, final String title,
                                     final int optionType, final int messageType, final Component toFocus)
    {

        return Five9OptionPane.showModalOptionDialog(parentComponent, message, title, optionType, messageType, toFocus);
    }
}
