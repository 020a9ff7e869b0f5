/*
 * Strategy that picks a table cell editor for a row's item; null means the cell is not editable.
 */
package com.syratec.ui.tables;

import javax.swing.table.TableCellEditor;

public interface CellEditorChoiser<T> {

    TableCellEditor getCellEditor(T item);
}
