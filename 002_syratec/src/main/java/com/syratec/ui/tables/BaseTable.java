/*
 * JTable whose renderers and editors come from ColumnDescription objects held by a
 * ColumnedTableModel, reached either directly as the table's model or through a
 * ColumnedTableSorter wrapping it. Column indexes are converted from view to model before each
 * lookup, and for editors the row is also mapped through any sorter so the description sees the
 * value of the underlying row.
 */
package com.syratec.ui.tables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class BaseTable<T>
    extends Five9Table {

    public static <T> BaseTable<T> create() {

        return new BaseTable<T>();
    }

    public BaseTable() {

        // Swing client property that ends the current edit when focus leaves the table, so values
        // are committed or dropped instead of left half-edited.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    public T getValueAtRow(int row) {

        // Reads column 0 and casts it to T, so the model must return the row object in that
        // column.
        return (T) getValueAt(row, 0);
    }

    /**
     * Makes the column descriptions of the table; none here, subclasses add theirs.
     */
    protected List<ColumnDescription<T>> createColumnDescriptions() {
        return new ArrayList<ColumnDescription<T>>();
    }

    /**
     * Each call builds a new list through createColumnDescriptions; nothing is cached.
     */
    protected Collection<ColumnDescription<T>> getColumnDescriptions() {
        return createColumnDescriptions();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The renderer depends only on the model column, never on the row.
        return getTableModel().getCellRenderer(convertColumnIndexToModel(column));
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {

        // The row is a view row: the sorter, where there is one, maps it to the inner model's row.
        int modelRow = convertRowIndexToModel(row);
        if (super.getModel() instanceof ColumnedTableSorter) {
            modelRow = ((ColumnedTableSorter<T>) super.getModel()).modelIndex(modelRow);
        }
        return getTableModel().getCellEditor(modelRow, convertColumnIndexToModel(column));
    }

    protected ColumnedTableModel<T> getTableModel() {
        // Unwraps a sorter to its inner model; any other model must itself be a ColumnedTableModel
        // or the cast throws.
        if (super.getModel() instanceof ColumnedTableSorter) {
            ColumnedTableSorter<T> sorter = (ColumnedTableSorter<T>) super.getModel();
            return sorter.getTableModel();
        } else {
            return (ColumnedTableModel<T>) super.getModel();
        }
    }
}
