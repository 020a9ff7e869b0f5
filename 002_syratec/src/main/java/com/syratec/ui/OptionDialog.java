/*
 * Shows a component, with an optional message above it, in a modal JOptionPane dialog and returns
 * the pressed button as an int result. For OK_NEW_CANCEL_OPTION it supplies its own three button
 * labels and maps the chosen label back to OK_OPTION, NEW_OPTION or CANCEL_OPTION. For other
 * option types the pane's own Integer value is passed through, and closing the window gives
 * CLOSED_OPTION.
 */
package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Modal option box around a component, e.g. a list to choose from. Besides the JOptionPane option
 * types it knows OK_NEW_CANCEL_OPTION, whose New button answers NEW_OPTION.
 */
public class OptionDialog {

    public static final int OK_NEW_CANCEL_OPTION = 3;
    public static final int NEW_OPTION = 3;

    private final int result;

    private OptionDialog(int result) {
        this.result = result;
    }

    /**
     * The chosen option: a JOptionPane option, NEW_OPTION, or CLOSED_OPTION.
     */
    public int getResult() {
        return result;
    }

    public static OptionDialog showDialog(Component parent, String title, String message, JComponent component,
            int optionType, boolean resizable) {
        JPanel content = new JPanel(new BorderLayout(0, 5));
        if (message != null) {
            content.add(new JLabel(message), BorderLayout.NORTH);
        }
        content.add(component, BorderLayout.CENTER);

        Object[] options = null;
        int paneOptionType = optionType;
        if (optionType == OK_NEW_CANCEL_OPTION) {
            options = new Object[] {UIManager.getString("OptionPane.okButtonText"), Strings.ACTION_NEW,
                UIManager.getString("OptionPane.cancelButtonText")};
            // The custom options array decides the buttons, so the pane is given DEFAULT_OPTION
            // instead of the local value, which it does not know.
            paneOptionType = JOptionPane.DEFAULT_OPTION;
        }
        JOptionPane pane = new JOptionPane(content, JOptionPane.PLAIN_MESSAGE, paneOptionType, null, options,
                options == null ? null : options[0]);
        JDialog dialog = pane.createDialog(parent, title);
        dialog.setResizable(resizable);
        // createDialog makes a modal dialog, so this call blocks until a button is pressed or the
        // window is closed; the value is read only afterwards.
        dialog.setVisible(true);
        dialog.dispose();

        Object value = pane.getValue();
        if (value == null) {
            return new OptionDialog(JOptionPane.CLOSED_OPTION);
        }
        if (options != null) {
            if (value.equals(options[0])) {
                return new OptionDialog(JOptionPane.OK_OPTION);
            }
            if (value.equals(options[1])) {
                return new OptionDialog(NEW_OPTION);
            }
            return new OptionDialog(JOptionPane.CANCEL_OPTION);
        }
        // Standard buttons leave an Integer such as OK_OPTION; any value that is not an Integer
        // counts as closed.
        return new OptionDialog(value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION);
    }
}
