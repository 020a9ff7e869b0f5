/*
 * A model exception that also names the row and column of the failing cell, for
 * TableExceptionHandler to select; it carries no model.
 */
package com.syratec.ui.mvc;

/**
 * Model failure caused by one cell of a table.
 */
public class TableException extends ModelException {

    private static final long serialVersionUID = 1L;

    private final int row;
    private final int column;

    public TableException(String message, int row, int column) {
        super(message);
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
