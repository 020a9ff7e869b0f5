/*
 * Listens for clicks on the header, maps the clicked view column to a model column and asks the
 * model to sort by it. The model does the sorting; the table only keeps the last sorted column,
 * with -1 meaning none yet, and the direction for the getters.
 */
package com.syratec.ui;

import com.syratec.ui.tables.Five9Table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Table over a SortTableModel: clicking a sortable column's header sorts by it, and clicking it
 * again reverses the order.
 */
public class JSortTable extends Five9Table {

    private static final long serialVersionUID = 1L;

    private int sortedColumn = -1;
    private boolean ascending = true;

    public JSortTable() {
        this(new DefaultSortTableModel());
    }

    public JSortTable(SortTableModel model) {
        super(model);
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int viewColumn = getColumnModel().getColumnIndexAtX(e.getX());
                // getColumnIndexAtX gives -1 for a click past the last column, and the model may
                // have been replaced by one that cannot sort.
                if (viewColumn < 0 || !(getModel() instanceof SortTableModel)) {
                    return;
                }
                int column = convertColumnIndexToModel(viewColumn);
                SortTableModel sortModel = (SortTableModel) getModel();
                if (!sortModel.isSortable(column)) {
                    return;
                }
                // A new column starts ascending and the same column flips, so repeated clicks on
                // one column give true, false, true.
                ascending = column != sortedColumn || !ascending;
                sortedColumn = column;
                sortModel.sortColumn(column, ascending);
            }
        });
    }

    public int getSortedColumn() {
        return sortedColumn;
    }

    public boolean isSortedAscending() {
        return ascending;
    }
}
