/*
 * Draws a table cell as a centred check box. The box is ticked when the cell's Boolean, or the
 * Boolean a getter reads from the row object, is true. The same check box instance is returned for
 * every cell.
 */
package com.syratec.ui.tables;

import com.syratec.util.Getter;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean property of the row object as a check box.
 */
public class BooleanTableCellRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("rawtypes")
    private final Getter getter;

    /**
     * A renderer of cells whose value is the Boolean itself.
     */
    public BooleanTableCellRenderer() {
        this(null);
    }

    public <T> BooleanTableCellRenderer(Getter<T, Boolean> getter) {
        this.getter = getter;
        setHorizontalAlignment(CENTER);
        setBorderPainted(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // A cell value that is already a Boolean, or any value when there is no getter, is used as
        // it is; otherwise the getter reads the flag from the row object. Null, or anything other
        // than Boolean.TRUE, leaves the box unticked.
        Object selected = value == null ? null : value instanceof Boolean || getter == null ? value : getter.get(value);
        setSelected(Boolean.TRUE.equals(selected));
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
        return this;
    }
}
