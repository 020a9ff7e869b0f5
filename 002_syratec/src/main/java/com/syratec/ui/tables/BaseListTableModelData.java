package com.syratec.ui.tables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Table data kept as a list of row objects; setup puts it into a table, optionally behind a
 * sorter, and sets the column widths.
 */
public abstract class BaseListTableModelData<T> implements ColumnedTableModelData<T> {

    private final List<T> values = new ArrayList<T>();
    private ColumnedTableModel<T> tableModel;
    @SuppressWarnings("rawtypes")
    private ColumnedTableSorter tableSorter;
    private JTable table;

    @Override
    public int getRowCount() {
        return values.size();
    }

    @Override
    public T getValueAt(int rowIndex, int columnIndex) {
        // Every column gets the whole row object; the column index is not used here.
        return values.get(rowIndex);
    }

    /**
     * The rows, in model order; the list cannot be changed.
     */
    public List<T> getValues() {
        return Collections.unmodifiableList(values);
    }

    public int indexOf(T value) {
        return values.indexOf(value);
    }

    /**
     * The index in the values of the row shown at the given view row, through the table's row
     * sorter and the sorter, where there are such.
     */
    public int getModelIndex(int viewRow) {
        // Two steps: first the table's own row sorter, then the sorter; with neither, the view row
        // is the model index.
        int row = table == null ? viewRow : table.convertRowIndexToModel(viewRow);
        return tableSorter == null ? row : tableSorter.modelIndex(row);
    }

    /**
     * Replaces the rows and tells the table.
     */
    public void updateValues(Collection<? extends T> newValues) {
        // Copied before clearing, so passing getValues() or anything backed by this list does not
        // empty the input; a null collection leaves no rows.
        List<T> newList = newValues == null ? null : new ArrayList<T>(newValues);
        values.clear();
        if (newList != null) {
            values.addAll(newList);
        }
        fireTableDataChanged();
    }

    /**
     * Refreshes the table after the rows changed in place; subclasses that read their rows from
     * elsewhere reload them here.
     */
    public void updateValues() {
        fireTableDataChanged();
    }

    /**
     * Redraws the rows after something they show has changed; the rows stay as they are.
     */
    public void valuesUpdated() {
        fireTableDataChanged();
    }

    public void fireTableDataChanged() {
        // Before setup there is no table model, so changes are only kept in the list.
        if (tableModel != null) {
            tableModel.fireTableDataChanged();
        }
    }

    public ColumnedTableModel<T> getTableModel() {
        return tableModel;
    }

    /**
     * The sorter the rows are shown through, or null.
     */
    @SuppressWarnings("rawtypes")
    public ColumnedTableSorter getTableSorter() {
        return tableSorter;
    }

    public JTable getTable() {
        return table;
    }

    public void setup(JTable table, int[] columnWidths) {
        setup(table, columnWidths, null);
    }

    public void setup(JTable table, int[] columnWidths, ColumnedTableSorter<?> tableSorter) {
        setup(table, columnWidths, tableSorter, true);
    }

    /**
     * Puts the data into the table.
     *
     * @param columnWidths preferred widths of the columns in order, or null
     * @param tableSorter the sorter to show the rows through, or null for model order
     * @param autoResize false turns the table's column auto-resizing off, for wide tables
     */
    public void setup(JTable table, int[] columnWidths, ColumnedTableSorter<?> tableSorter, boolean autoResize) {
        this.table = table;
        this.tableSorter = tableSorter;
        // A new table model on every setup, so a model from an earlier setup no longer receives
        // change events.
        tableModel = new ColumnedTableModel<T>(this);
        if (tableSorter != null) {
            // The sorter's row type is not checked: any sorter sorts these rows.
            tableSorter.setTableModel(tableModel);
            // The table shows the sorter, which reads the table model, so rows appear in sorted
            // order.
            table.setModel(tableSorter);
            tableSorter.setTable(table);
        } else {
            table.setModel(tableModel);
        }
        if (!autoResize) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
        // Each column is drawn as its description says, in any table (Five9Table also asks the model).
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(tableModel.getCellRenderer(i));
        }
        if (columnWidths != null) {
            // Widths beyond the column count are ignored, and columns without a width keep their
            // own.
            for (int i = 0; i < columnWidths.length && i < table.getColumnModel().getColumnCount(); i++) {
                TableColumn column = table.getColumnModel().getColumn(i);
                column.setPreferredWidth(columnWidths[i]);
                if (!autoResize) {
                    // With auto-resizing off, the table does not resize columns to their preferred
                    // width, so the width is also set directly.
                    column.setWidth(columnWidths[i]);
                }
            }
        }
    }
}
