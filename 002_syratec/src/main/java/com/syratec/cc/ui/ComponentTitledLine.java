package com.syratec.cc.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A section title made of a component (for example a radio button that switches the section
 * on) followed by a horizontal line to the right edge.
 */
public class ComponentTitledLine extends JPanel {

    private final JComponent titleComponent;

    public ComponentTitledLine(JComponent titleComponent) {
        super(new GridBagLayout());
        this.titleComponent = titleComponent;
        GridBagConstraints c = new GridBagConstraints();
        // GridBagLayout copies the constraints on add, so the same object can be changed and
        // reused for the separator.
        c.anchor = GridBagConstraints.WEST;
        add(titleComponent, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        // The separator takes all spare width, with a 4-pixel gap after the title.
        c.weightx = 1.0;
        c.insets = new Insets(0, 4, 0, 0);
        add(new JSeparator(), c);
    }

    public JComponent getTitleComponent() {
        return titleComponent;
    }
}
