package com.syratec.cc.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.syratec.inf.interfaces.NamedObject;

/**
 * Shows a named object by its name, with an optional icon, in lists, combo boxes and tables.
 * Subclasses can change the text through {@link #getObjectText(Object)} and adjust the label
 * after the super call.
 */
public class NamedObjectCellRenderer extends DefaultTableCellRenderer implements ListCellRenderer<Object> {

    private final Icon icon;

    public NamedObjectCellRenderer() {
        this(null);
    }

    public NamedObjectCellRenderer(Icon icon) {
        this.icon = icon;
    }

    /** The text shown for a value: a named object's name, otherwise the value's string form. */
    protected String getObjectText(Object value) {
        if (value instanceof NamedObject) {
            return ((NamedObject) value).getName();
        }
        // A null value shows as empty text. A named object with a null name shows no text.
        return value == null ? "" : value.toString();
    }

    /**
     * This is a table renderer, so list rows get the list's orientation, colours, font, enabled
     * state and focus border set here by hand.
     */
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setComponentOrientation(list.getComponentOrientation());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
        setText(getObjectText(value));
        // A null value shows no icon.
        setIcon(value == null ? null : icon);
        return this;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The superclass sets colours, font and focus border from the table. Only its text is
        // replaced here.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setText(getObjectText(value));
        setIcon(value == null ? null : icon);
        return this;
    }
}
