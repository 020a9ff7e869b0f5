/*
 * Checkbox editor for one Boolean property of a row object: the cell value is the row object, the
 * getter supplies the tick state, and on stop the setter writes the new state back before editing
 * ends.
 */
package com.syratec.ui.tables;

import com.syratec.util.Getter;
import com.syratec.util.Setter;

import java.awt.Component;

import javax.swing.JTable;

public class BooleanCellEditorEx<T>
    extends BooleanCellEditor {

    private final Getter<T, Boolean> getter;
    private final Setter<T, Boolean> setter;
    /**
     * Row object of the latest edit, kept for the write-back in stopCellEditing.
     */
    private T rowValue;

    public BooleanCellEditorEx(Getter<T, Boolean> getter, Setter<T, Boolean> setter) {
        this.setter = setter;
        this.getter = getter;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        rowValue = (T) value;
        return super.getTableCellEditorComponent(table, getter.get(rowValue), isSelected, row, column);
    }

    @Override
    public boolean stopCellEditing() {
        // Written back before super stops editing, so listeners told of the stop already see the
        // updated row.
        setter.set(rowValue, (Boolean) getCellEditorValue());
        return super.stopCellEditing();
    }
}
