/*
 * Sorts the model's rows in place by one column and then tells listeners that all the data
 * changed. Every column reports itself sortable.
 */
package com.syratec.ui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * DefaultTableModel that sorts its rows by the values of a column: comparable values naturally,
 * others by their text, nulls first.
 */
public class DefaultSortTableModel extends DefaultTableModel implements SortTableModel {

    private static final long serialVersionUID = 1L;

    public DefaultSortTableModel() {
        super();
    }

    public DefaultSortTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    @Override
    public boolean isSortable(int col) {
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void sortColumn(final int col, final boolean ascending) {
        // Sorts the model's own data vector, so row indexes change for every view of this model.
        Vector<Vector> rows = (Vector<Vector>) (Vector) getDataVector();
        Collections.sort(rows, new Comparator<Vector>() {
            @Override
            public int compare(Vector r1, Vector r2) {
                Object a = r1.get(col);
                Object b = r2.get(col);
                int result;
                // Ascending, nulls come before any value; descending negates the result, so 3,
                // null, 1 sorts to null, 1, 3 ascending and to 3, 1, null descending.
                if (a == b) {
                    result = 0;
                } else if (a == null) {
                    result = -1;
                } else if (b == null) {
                    result = 1;
                } else if (a instanceof Comparable && a.getClass().isInstance(b)) {
                    result = ((Comparable) a).compareTo(b);
                } else {
                    result = a.toString().compareToIgnoreCase(b.toString());
                }
                return ascending ? result : -result;
            }
        });
        fireTableDataChanged();
    }
}
