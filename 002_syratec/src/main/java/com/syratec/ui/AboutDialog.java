/*
 * Builds and shows the About box in one constructor call: a column of text labels, the icon on the
 * left when one is given, and one OK button that disposes the dialog. The constructor ends with
 * setVisible(true) on an application-modal dialog, so the calling thread waits there until the
 * dialog is closed, and code after `new AboutDialog(...)` runs only then.
 */
package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * The client's About box: product name, version, build and copyright beside the product icon.
 * It is modal and shows itself when built.
 */
public class AboutDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public AboutDialog(String product, String version, String build, String copyright, Icon icon, Component parent) {
        // The owner window is looked up from parent. Application modality blocks input to every
        // other window of the application while the box is open.
        super(UIUtils.getWindowForComponent(parent), product, ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        JPanel texts = new JPanel(new GridLayout(0, 1, 0, 2));
        texts.add(new JLabel(product));
        texts.add(new JLabel(version));
        texts.add(new JLabel(build));
        texts.add(new JLabel(" "));
        texts.add(new JLabel(copyright));

        JPanel content = new JPanel(new BorderLayout(15, 10));
        content.setBorder(UIUtils.createEmptyDialogBorder());
        if (icon != null) {
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setVerticalAlignment(JLabel.TOP);
            content.add(iconLabel, BorderLayout.WEST);
        }
        content.add(texts, BorderLayout.CENTER);

        // The button text comes from the look and feel's OK text, so it matches the standard
        // option panes.
        JButton ok = new JButton(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        buttons.add(ok);
        content.add(buttons, BorderLayout.SOUTH);

        setContentPane(content);
        // As the default button, OK also closes the dialog when Enter is pressed.
        getRootPane().setDefaultButton(ok);
        // pack comes before setLocationRelativeTo so the centring uses the final size; setVisible
        // is last so the box appears fully laid out.
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}
