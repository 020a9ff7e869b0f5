package com.syratec.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

/**
 * A section heading: a title followed by a line to the right edge.
 */
public class TitledLinePane extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Colour of highlighted headings. */
    public static final Color HIGHLIGHT_COLOR = new Color(0, 70, 140);

    public TitledLinePane(String title) {
        this(title, null);
    }

    /**
     * @param color the title's colour, or null for the label colour
     */
    public TitledLinePane(String title, Color color) {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        // A null or empty title adds only the separator, leaving a single component.
        // createHighlighted depends on this count.
        if (title != null && !title.isEmpty()) {
            JLabel label = new JLabel(title);
            // The title is shown literally; a title starting with "<html>" is not rendered as
            // HTML.
            label.putClientProperty("html.disable", Boolean.TRUE);
            if (color != null) {
                label.setForeground(color);
            }
            c.insets = new Insets(0, 0, 0, 5);
            add(label, c);
        }
        c.insets = new Insets(0, 0, 0, 0);
        // The separator takes all the extra width, so the line runs to the right edge.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(new JSeparator(JSeparator.HORIZONTAL), c);
    }

    /**
     * A heading in bold highlight colour; a null title gives the line alone.
     */
    public static TitledLinePane createHighlighted(String title) {
        TitledLinePane pane = new TitledLinePane(title, HIGHLIGHT_COLOR);
        // More than one component means a label exists, and it was added first at index 0.
        if (pane.getComponentCount() > 1) {
            JLabel label = (JLabel) pane.getComponent(0);
            Font font = UIManager.getFont("Label.font");
            // UIManager may have no Label.font, in which case the label's own font is made bold
            // instead.
            label.setFont((font != null ? font : label.getFont()).deriveFont(Font.BOLD));
        }
        return pane;
    }
}
