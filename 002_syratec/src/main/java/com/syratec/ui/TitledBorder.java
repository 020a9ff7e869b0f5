package com.syratec.ui;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Titled border in the look and feel's label font, so titles match the labels around them.
 */
public class TitledBorder extends javax.swing.border.TitledBorder {

    private static final long serialVersionUID = 1L;

    public TitledBorder(Border border, String title) {
        super(border, title);
        // The font is read once, from the look and feel active at construction; a later
        // look-and-feel change does not update it.
        setTitleFont(UIManager.getFont("Label.font"));
    }

    public TitledBorder(String title) {
        this(null, title);
    }
}
