/*
 * Focuses the table later, as its superclass does, and selects the named cell now, converting
 * model indexes to view indexes.
 */
package com.syratec.ui.mvc;

import javax.swing.JTable;

/**
 * Selects the cell a TableException names, starting its editor where it can.
 */
public class TableExceptionHandler extends SimpleExceptionHandler {

    private final JTable table;

    public TableExceptionHandler(Class<? extends TableException> exceptionClass, JTable table) {
        super(exceptionClass, table);
        this.table = table;
    }

    @Override
    public void handle(Exception e) {
        super.handle(e);
        TableException te = (TableException) e;
        int row = te.getRow();
        // A row outside the table, such as -1, only focuses the table.
        if (row >= 0 && row < table.getRowCount()) {
            int viewRow = table.convertRowIndexToView(row);
            int viewColumn = table.convertColumnIndexToView(te.getColumn());
            // A column that is not shown converts to -1, so column 0 of the row is selected but no
            // editor starts.
            table.changeSelection(viewRow, Math.max(viewColumn, 0), false, false);
            if (viewColumn >= 0) {
                table.editCellAt(viewRow, viewColumn);
            }
        }
    }
}
