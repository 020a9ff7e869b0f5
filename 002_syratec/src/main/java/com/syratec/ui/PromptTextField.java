/*
 * Wraps a JTextField in a panel and paints a grey prompt over the field whenever its text is empty
 * and it lacks focus, without putting the prompt into the document, so getText stays empty.
 */
package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Text field that shows a grey prompt while it is empty and not focused.
 */
public class PromptTextField extends JPanel {

    private static final long serialVersionUID = 1L;

    private final String prompt;
    private final JTextField textField = new JTextField() {
        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (getText().isEmpty() && !hasFocus() && prompt != null && !prompt.isEmpty()) {
                // Drawn on a copy of the Graphics so the colour and hint do not leak into later
                // painting; the baseline is the top inset plus the font ascent, 2 pixels in from
                // the left inset.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setColor(Color.GRAY);
                Insets insets = getInsets();
                g2.drawString(prompt, insets.left + 2, insets.top + g2.getFontMetrics().getAscent());
                g2.dispose();
            }
        }
    };

    public PromptTextField(String prompt) {
        super(new BorderLayout());
        this.prompt = prompt;
        add(textField, BorderLayout.CENTER);
        // A focus change alone does not alter the text, so the field is repainted to show or hide
        // the prompt.
        textField.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                textField.repaint();
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                textField.repaint();
            }
        });
    }

    public JTextField getTextField() {
        return textField;
    }

    @Override
    public void setPreferredSize(Dimension size) {
        super.setPreferredSize(size);
        textField.setPreferredSize(size);
    }
}
