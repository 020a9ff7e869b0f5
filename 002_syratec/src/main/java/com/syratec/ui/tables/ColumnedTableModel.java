/*
 * Table model that delegates row and column counts and cell values to a ColumnedTableModelData,
 * and takes each column's title, renderer, editability and editor from a ColumnDescription the
 * data creates. Descriptions are built lazily for all columns at once and reused until
 * updateColumnDescriptions discards them.
 */
package com.syratec.ui.tables;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ColumnedTableModel<T>
    extends AbstractTableModel {

    private final ColumnedTableModelData<T> data;
    /**
     * Cache indexed by model column; null means it is rebuilt on the next access.
     */
    private ColumnDescription<T>[] descriptions;

    public ColumnedTableModel(ColumnedTableModelData<T> data) {
        this.data = data;
    }

    public TableCellRenderer getCellRenderer(int column) {

        return getColumnDescription(column).getCellRenderer();
    }

    public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
        // The description picks the editor from the cell's value, so rows in one column can get
        // different editors or none.
        return getColumnDescription(columnIndex).getCellEditor(getValueAt(rowIndex, columnIndex));
    }

    @Override
    public int getColumnCount() {
        return data.getColumnCount();
    }

    public ColumnDescription<T> getColumnDescription(int col) {
        return getDescriptions()[col];
    }

    public void updateColumnDescriptions() {
        // Dropping the cache before firing the structure change lets listeners that then ask for
        // names or renderers get fresh descriptions.
        descriptions = null;
        fireTableStructureChanged();
    }

    @Override
    public String getColumnName(int index) {

        return getColumnDescription(index).getTitle();
    }

    @SuppressWarnings({"unchecked"})
    private ColumnDescription<T>[] getDescriptions() {
        // The array is sized to the column count at build time, so a changed count needs
        // updateColumnDescriptions first.
        if (descriptions == null) {
            descriptions = new ColumnDescription[data.getColumnCount()];
            for (int i = 0; i < descriptions.length; i++) {
                descriptions[i] = data.createColumnDescription(i);
            }
        }
        return descriptions;
    }

    @Override
    public int getRowCount() {
        return data.getRowCount();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // Editability is decided per row through the column description, and subclasses cannot
        // override it.
        return getColumnDescription(columnIndex).isEditable(getValueAt(rowIndex, columnIndex));
    }

    @Override
    public T getValueAt(int rowIndex, int columnIndex) {
        return data.getValueAt(rowIndex, columnIndex);
    }
}
