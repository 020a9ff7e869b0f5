/*
 * Renders each cell with the default renderer, then puts back its own border; the alignment is set
 * once and kept for every cell.
 */
package com.syratec.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer with a fixed alignment and border, e.g. for right-aligned numbers.
 */
public class JustifiableTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Border border;

    /**
     * @param alignment a SwingConstants horizontal alignment
     */
    public JustifiableTableCellRenderer(int alignment, Border border) {
        this.border = border;
        setHorizontalAlignment(alignment);
        // Cell text is drawn literally, so a value starting with an HTML tag is not parsed as
        // markup.
        putClientProperty("html.disable", Boolean.TRUE);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The default renderer sets its own focus or no-focus border on each call, so this border
        // must be set again afterwards every time; a null border leaves that default in place.
        if (border != null) {
            setBorder(border);
        }
        return component;
    }
}
