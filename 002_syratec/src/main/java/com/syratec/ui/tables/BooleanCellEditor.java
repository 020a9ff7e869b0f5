/*
 * Checkbox cell editor that starts on a single click, centres the box and shows it ticked only for
 * Boolean.TRUE.
 */
package com.syratec.ui.tables;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class BooleanCellEditor
    extends DefaultCellEditor {

    public BooleanCellEditor() {

        super(new JCheckBox());
        setClickCountToStart(1);
        getComponent().setHorizontalAlignment(JCheckBox.CENTER);
    }

    @Override
    public JCheckBox getComponent() {

        return (JCheckBox) super.getComponent();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        JCheckBox c = getComponent();
        // Null or any non-Boolean value leaves the box unticked.
        c.setSelected(Boolean.TRUE.equals(value));
        // Only a selected cell gets the selection colour; otherwise the background is left as it
        // was.
        if (isSelected) {
            c.setBackground(table.getSelectionBackground());
        }
        return c;
    }
}
