/*
 * Source behind ColumnedTableModel: counts, one description per column and the row value for each
 * cell.
 */
package com.syratec.ui.tables;

public interface ColumnedTableModelData<T> {

    int getColumnCount();

    int getRowCount();

    ColumnDescription<T> createColumnDescription(int columnIndex);

    T getValueAt(int rowIndex, int columnIndex);
}
