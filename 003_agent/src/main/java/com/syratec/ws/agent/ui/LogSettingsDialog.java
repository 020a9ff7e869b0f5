package com.syratec.ws.agent.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Диалог выбора уровня журналирования приложения (уровень корневого логгера)
 */
public class LogSettingsDialog extends JDialog {
    private static final Level[] LEVELS = {Level.OFF, Level.ERROR, Level.WARN, Level.INFO, Level.DEBUG, Level.TRACE, Level.ALL};

    public LogSettingsDialog() {
        setTitle("Log settings");
        // Because the dialog is modal, setVisible(true) blocks the caller until OK or Cancel
        // disposes it.
        setModal(true);
        setResizable(false);

        final JComboBox<Level> levels = new JComboBox<>(LEVELS);
        // The effective level is shown, so a root logger without its own level still gets a
        // selection.
        levels.setSelectedItem(Logger.getRootLogger().getEffectiveLevel());

        JPanel levelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        levelPanel.setBorder(new EmptyBorder(10, 10, 0, 10));
        levelPanel.add(new JLabel("Log level:"));
        levelPanel.add(levels);

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // Only the root logger is set: loggers with their own level keep it, and the others
            // inherit the new one. Cancel changes nothing.
            Logger.getRootLogger().setLevel((Level) levels.getSelectedItem());
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        setLayout(new BorderLayout());
        add(levelPanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
