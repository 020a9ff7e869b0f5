/*
 * Wraps JOptionPane for the client's message boxes. Warnings and messages go through show, which
 * builds a pane and its dialog and then either blocks until the box closes or, when non-modal,
 * lets the dialog dispose itself once answered. Confirmations with Button values pass the buttons
 * as options and map the chosen index back to a Button. The option-dialog helpers turn the pane's
 * value into an index through toOption.
 */
package com.syratec.ui;

import java.awt.Component;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The client's message boxes: warnings and messages that may be modal or not, confirmations that
 * answer with a Button, and option dialogs that may be resizable.
 */
public class Five9OptionPane extends JOptionPane {

    private static final long serialVersionUID = 1L;

    /**
     * The buttons a confirmation can offer.
     */
    public enum Button {
        /**
         * Labels come from the look and feel's option pane texts or from Strings.
         */
        OK(UIManager.getString("OptionPane.okButtonText")),
        YES(UIManager.getString("OptionPane.yesButtonText")),
        YES_TO_ALL(Strings.LABEL_YES_TO_ALL),
        NO(UIManager.getString("OptionPane.noButtonText")),
        NO_TO_ALL(Strings.LABEL_NO_TO_ALL),
        CANCEL(UIManager.getString("OptionPane.cancelButtonText")),
        PROCEED(Strings.LABEL_PROCEED),
        SKIP_PREVIEW(Strings.LABEL_SKIP_PREVIEW),
        RELOAD_CONTACT_RECORD(Strings.LABEL_RELOAD_CONTACT_RECORD),
        /** No button: the box was closed. */
        NULL(null);

        private final String text;

        Button(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            // JOptionPane labels option buttons with their toString, so this text is what a
            // confirmation shows.
            return text;
        }
    }

    public static final Button[] YES_NO = {Button.YES, Button.NO};
    public static final Button[] YES_YESTOALL_NO_CANCEL = {Button.YES, Button.YES_TO_ALL, Button.NO, Button.CANCEL};

    public Five9OptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options,
            Object initialValue) {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    @Override
    public int getMaxCharactersPerLineCount() {
        // JOptionPane's UI breaks long string messages into lines no longer than this; the
        // inherited value, Integer.MAX_VALUE, never wraps.
        return 100;
    }

    public static void showWarningDialog(Component parent, Object message) {
        // Warnings are non-modal unless asked otherwise, while showMessageDialog defaults to
        // modal.
        showWarningDialog(parent, message, false);
    }

    public static void showWarningDialog(Component parent, Throwable error) {
        // Only the throwable's message is shown, not its type or stack trace.
        showWarningDialog(parent, error.getMessage(), false);
    }

    public static void showWarningDialog(Component parent, Object message, boolean modal) {
        showWarningDialog(parent, message, modal, false);
    }

    /**
     * @param toFront brings the warning in front of other windows as well
     */
    public static void showWarningDialog(Component parent, Object message, boolean modal, boolean toFront) {
        show(parent, message, UIManager.getString("OptionPane.messageDialogTitle"), WARNING_MESSAGE, modal, toFront);
    }

    public static void showWarningDialogFmt(Component parent, String format, Object... args) {
        showWarningDialog(parent, MessageFormat.format(format, args));
    }

    /**
     * Shows the warning over the first of the given windows that is showing, else over parent.
     */
    public static void showWarningSingleton(Collection<? extends Window> windows, Component parent, Object message) {
        Component owner = parent;
        // Raises the first showing window and makes it the owner; with none showing, or an empty
        // collection, parent owns the warning. The warning is modal either way.
        for (Window window : windows) {
            if (window.isShowing()) {
                window.toFront();
                owner = window;
                break;
            }
        }
        showWarningDialog(owner, message, true);
    }

    public static void showMessageDialog(Component parent, Object message) {
        showMessageDialog(parent, message, true);
    }

    public static void showMessageDialog(Component parent, Object message, boolean modal) {
        showMessageDialog(parent, message, modal, false);
    }

    public static void showMessageDialog(Component parent, Object message, boolean modal, boolean toFront) {
        show(parent, message, UIManager.getString("OptionPane.messageDialogTitle"), INFORMATION_MESSAGE, modal, toFront);
    }

    public static void showMessageDialogFmt(Component parent, String format, Object... args) {
        showMessageDialog(parent, MessageFormat.format(format, args));
    }

    public static int showConfirmDialog(Component parent, Object message, String title) {
        // Answers with JOptionPane's YES_OPTION, NO_OPTION or CLOSED_OPTION.
        return JOptionPane.showConfirmDialog(parent, message, title, YES_NO_OPTION);
    }

    /**
     * Asks with the given buttons; closing the box answers NULL.
     */
    public static Button showConfirmDialog(Component parent, Object message, Button defaultButton, Button... buttons) {
        return showConfirmDialog(parent, message, UIManager.getString("OptionPane.titleText"), defaultButton, buttons);
    }

    /**
     * As showConfirmDialog(parent, message, defaultButton, buttons), under the given title.
     */
    public static Button showConfirmDialog(Component parent, Object message, String title, Button defaultButton,
            Button... buttons) {
        int answer = JOptionPane.showOptionDialog(parent, message, title, DEFAULT_OPTION, QUESTION_MESSAGE, null,
                buttons, defaultButton);
        // showOptionDialog returns the index of the chosen option or CLOSED_OPTION (-1): with
        // YES_NO, No gives 1 and so Button.NO, while closing the box gives -1 and so Button.NULL.
        if (answer >= 0 && answer < buttons.length) {
            return buttons[answer];
        }
        return Button.NULL;
    }

    /**
     * A modal option dialog that gives the focus to toFocus once shown.
     */
    public static int showModalOptionDialog(Component parent, Object message, String title, int optionType,
            int messageType, final Component toFocus) {
        // There are no options, so the pane's value is the Integer of the pressed button, which
        // toOption returns as it is.
        Five9OptionPane pane = new Five9OptionPane(message, messageType, optionType, null, null, null);
        JDialog dialog = pane.createDialog(parent, title);
        if (toFocus != null) {
            // Focus is requested once the window has opened, because requestFocusInWindow fails
            // for a component that is not yet showing.
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowOpened(java.awt.event.WindowEvent e) {
                    toFocus.requestFocusInWindow();
                }
            });
        }
        // createDialog makes a modal dialog, so this call blocks until the box is closed.
        dialog.setVisible(true);
        dialog.dispose();
        return toOption(pane.getValue(), null);
    }

    public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType,
            Icon icon, Object[] options, Object initialValue, boolean modal, boolean resizable) {
        Five9OptionPane pane = new Five9OptionPane(message, messageType, optionType, icon, options, initialValue);
        // setInitialValue and the later selectInitialValue give the focus to the initial option's
        // button once the dialog shows.
        pane.setInitialValue(initialValue);
        JDialog dialog = pane.createDialog(parent, title);
        dialog.setModal(modal);
        dialog.setResizable(resizable);
        pane.selectInitialValue();
        dialog.setVisible(true);
        // A non-modal dialog returns from setVisible at once, so no answer is known yet;
        // CLOSED_OPTION is returned and the dialog stays open.
        if (!modal) {
            return CLOSED_OPTION;
        }
        dialog.dispose();
        return toOption(pane.getValue(), options);
    }

    private static int toOption(Object value, Object[] options) {
        // A null value means the box was closed without a choice.
        if (value == null) {
            return CLOSED_OPTION;
        }
        if (options == null) {
            return value instanceof Integer ? ((Integer) value).intValue() : CLOSED_OPTION;
        }
        // Maps the value to its index by equals: with options {A, B} and value B the result is 1,
        // and a value not among the options gives CLOSED_OPTION.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return CLOSED_OPTION;
    }

    private static void show(Component parent, Object message, String title, int messageType, boolean modal,
            final boolean toFront) {
        Five9OptionPane pane = new Five9OptionPane(message, messageType, DEFAULT_OPTION, null, null, null);
        final JDialog dialog = pane.createDialog(parent, title);
        dialog.setModal(modal);
        if (modal) {
            if (toFront) {
                // Always-on-top is set only on the modal path; the non-modal path raises the
                // dialog once and does not keep it on top.
                dialog.setAlwaysOnTop(true);
            }
            dialog.setVisible(true);
            // setVisible blocked until the box closed, so the dialog is disposed only after it has
            // been answered or closed.
            dialog.dispose();
        } else {
            // A non-modal box closes itself once answered.
            pane.addPropertyChangeListener(VALUE_PROPERTY, e -> dialog.dispose());
            dialog.setVisible(true);
            if (toFront) {
                // Runs after the current event finishes, once the dialog has been shown.
                SwingUtilities.invokeLater(dialog::toFront);
            }
        }
    }
}
