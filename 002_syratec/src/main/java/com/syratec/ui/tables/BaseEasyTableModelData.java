/*
 * Lets a subclass declare its columns in createColumns by calling addColumn with a width and a
 * description. setup rebuilds that list, turns the widths into an int array and hands both to the
 * inherited setup along with an optional sorter, so createColumns must call addColumn and setup
 * must run before the table is shown.
 */
package com.syratec.ui.tables;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.apache.commons.lang.ArrayUtils;

public abstract class BaseEasyTableModelData<T>
    extends BaseListTableModelData<T> {

    private final List<ColumnDescription<T>> columns = new ArrayList<ColumnDescription<T>>();
    /**
     * Parallel to columns: the width at index i belongs to the column at index i.
     */
    private final List<Integer> columnWidths = new ArrayList<Integer>();

    @Override
    public final int getColumnCount() {
        return columns.size();
    }

    @Override
    public final ColumnDescription<T> createColumnDescription(int i) {
        return columns.get(i);
    }

    protected void addColumn(int width, ColumnDescription<T> description) {
        columns.add(description);
        columnWidths.add(width);
    }

    protected void setup(JTable table) {
        setup(table, (ColumnedTableSorter) null);
    }

    protected void setup(JTable table, ColumnedTableSorter tableSorter) {

        // Cleared first so that calling setup again rebuilds the columns instead of appending
        // duplicates.
        clearColumns();

        createColumns();

        // Example: widths added as 80 and then 200 become the array {80, 200}.
        int[] columnWidthArray = ArrayUtils.toPrimitive(columnWidths.toArray(new Integer[columnWidths.size()]));

        setup(table, columnWidthArray, tableSorter);
    }

    protected abstract void createColumns();

    private void clearColumns() {
        columns.clear();
        columnWidths.clear();
    }
}
