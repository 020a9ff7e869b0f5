/*
 * Sorter over a ColumnedTableModel that orders rows using each column's own ColumnDescription as
 * the Comparator; an optional ValueTranslator is passed on to the superclass.
 */
package com.syratec.ui.tables;

import com.syratec.ui.KeepingSelectionTableSorter;
import com.syratec.util.ValueTranslator;

import java.util.Comparator;

import javax.swing.table.TableModel;

public class ColumnedTableSorter<T>
    extends KeepingSelectionTableSorter {

    public static <T> ColumnedTableSorter<T> create() {

        return new ColumnedTableSorter<T>();
    }

    public static <T> ColumnedTableSorter<T> create(ValueTranslator<T, ?> getId) {

        return new ColumnedTableSorter<T>(getId);
    }

    @Deprecated
    public ColumnedTableSorter() {
    }

    @Deprecated
    public ColumnedTableSorter(ValueTranslator<T, ?> getId) {
        super(getId);
    }

    @Override
    public void setTableModel(TableModel tableModel) {
        // Any other model type is rejected at once, because getTableModel and getComparator cast
        // to ColumnedTableModel.
        if (tableModel instanceof ColumnedTableModel<?>) {
            super.setTableModel(tableModel);
        } else {
            throw new IllegalArgumentException("Not an instance of ColumnedTableModel.");
        }
    }

    @Override
    public ColumnedTableModel<T> getTableModel() {
        return (ColumnedTableModel<T>) super.getTableModel();
    }

    @Override
    protected Comparator<T> getComparator(int column) {

        // The column is a model column, and its description compares whole row objects.
        return getTableModel().getColumnDescription(column);
    }
}
