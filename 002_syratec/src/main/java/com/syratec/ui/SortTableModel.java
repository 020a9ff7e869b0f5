package com.syratec.ui;

import javax.swing.table.TableModel;

/**
 * Table model that can sort its rows by a column, as JSortTable asks when a header is clicked.
 */
public interface SortTableModel extends TableModel {

    boolean isSortable(int col);

    /**
     * With ascending false the rows are sorted in descending order.
     */
    void sortColumn(int col, boolean ascending);
}
