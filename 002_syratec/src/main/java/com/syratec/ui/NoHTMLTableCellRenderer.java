/*
 * Lets the default renderer set the text and colours, then sets the icon and, for unselected
 * cells, the text colour. The icon comes from a getter applied to the cell value or else from a
 * fixed icon; the colour comes from a getter applied to the same value, falling back to the
 * table's own.
 */
package com.syratec.ui;

import com.syratec.util.Getter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows text literally, never as HTML, with an optional icon and text
 * colour taken from the row value.
 */
public class NoHTMLTableCellRenderer<T> extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Icon icon;
    private final Getter<T, Icon> iconGetter;
    private final Getter<T, Color> foregroundColorGetter;

    public NoHTMLTableCellRenderer() {
        this(null, null, null);
    }

    public NoHTMLTableCellRenderer(Icon icon) {
        this(icon, null, null);
    }

    public NoHTMLTableCellRenderer(Getter<T, Icon> iconGetter) {
        this(null, iconGetter, null);
    }

    public NoHTMLTableCellRenderer(Getter<T, Icon> iconGetter, Getter<T, Color> foregroundColorGetter) {
        this(null, iconGetter, foregroundColorGetter);
    }

    /**
     * Every public constructor ends here, and at most one of the fixed icon and the icon getter is
     * non-null.
     */
    private NoHTMLTableCellRenderer(Icon icon, Getter<T, Icon> iconGetter, Getter<T, Color> foregroundColorGetter) {
        this.icon = icon;
        this.iconGetter = iconGetter;
        this.foregroundColorGetter = foregroundColorGetter;
        // Cell text is drawn literally, so a value starting with an HTML tag is not parsed as
        // markup.
        putClientProperty("html.disable", Boolean.TRUE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        T rowValue = null;
        try {
            rowValue = (T) value;
        } catch (ClassCastException e) {
            rowValue = null;
        }
        if (iconGetter != null) {
            // A null cell gets no icon, and the getter is not called for it.
            setIcon(value == null ? null : iconGetter.get(rowValue));
        } else {
            setIcon(icon);
        }
        // Selected cells keep the selection colour from the default renderer. Unselected cells
        // always get a colour here, the table's when there is no getter, no value or a null
        // result, because setForeground also becomes the default renderer's colour for later
        // unselected cells and would carry into the next one.
        if (foregroundColorGetter != null && value != null && !isSelected) {
            Color color = foregroundColorGetter.get(rowValue);
            setForeground(color != null ? color : table.getForeground());
        } else if (!isSelected) {
            setForeground(table.getForeground());
        }
        return component;
    }
}
