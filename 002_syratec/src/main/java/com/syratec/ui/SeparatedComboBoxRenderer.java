package com.syratec.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Combo box renderer that draws a line below the items subclasses name, to group the items of
 * the open list.
 */
public class SeparatedComboBoxRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The parent resets the border on every call, so the line does not stick to reused items;
        // the compound border keeps that inner border under the line.
        Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Index -1 is the closed combo box's own display, which gets no line.
        if (component instanceof JComponent && index >= 0 && hasBottomSeparator(index)) {
            ((JComponent) component).setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY), getBorder()));
        }
        return component;
    }

    /**
     * Whether a line goes below the item at the index.
     */
    protected boolean hasBottomSeparator(int index) {
        return false;
    }
}
