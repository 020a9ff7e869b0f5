package com.syratec.ui.tables;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Column whose rows are all equal in sorting, so sorting by it keeps the model order.
 */
public class UnsortedColumnDescription<T> extends BaseColumnDescription<T> {

    private static final long serialVersionUID = 1L;

    public UnsortedColumnDescription(String title, TableCellRenderer renderer, TableCellEditor editor) {
        super(title, renderer, editor);
    }

    public UnsortedColumnDescription(String title, TableCellRenderer renderer) {
        super(title, renderer);
    }

    @Override
    public int compare(T o1, T o2) {
        // Every pair counts as equal, nulls included. The model order survives only when the sort
        // used is stable.
        return 0;
    }
}
