package com.syratec.ui;

import javax.swing.JTable;

/**
 * Table panel without buttons: a table that is only shown and edited in place.
 */
public abstract class NoButtonsTablePanelController extends TablePanelController {

    protected NoButtonsTablePanelController(JTable table) {
        super(table);
    }

    protected NoButtonsTablePanelController(JTable table, String headerText) {
        super(table, headerText);
    }

    @Override
    protected void createActions() {
    }

    @Override
    protected int add(int selectedRow) {
        // -1 means no row was added.
        return -1;
    }

    /**
     * Rows are never removed from here.
     */
    @Override
    protected void remove(int[] rows) {
    }
}
