package com.syratec.ui.tables;

import com.syratec.ui.SortTableModel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of a list of items, each shown through getDisplayValue. Subclasses that sort
 * override isSortable, sortColumn and sort.
 */
public abstract class SimpleTableModel<T> extends AbstractTableModel implements SortTableModel {

    private static final long serialVersionUID = 1L;

    private final String[] columns;
    private final List<T> items = new ArrayList<T>();
    private JTable table;

    protected SimpleTableModel(String[] columns) {
        // Copied, so later changes to the caller's array do not change the headers.
        this.columns = columns.clone();
    }

    public abstract String getDisplayValue(T item, int column);

    /**
     * The items, in display order; sorting may reorder this list in place.
     */
    public List<T> getItems() {
        // This is the live list, not a copy. Changes made through it reach the table only after a
        // fire method is called.
        return items;
    }

    public T getItem(int row) {
        return items.get(row);
    }

    /**
     * The item of the row, or null for a row that does not exist, e.g. -1 for no selection.
     */
    public T getItemAt(int row) {
        // Unlike getItem, this never throws for an out-of-range row.
        return row >= 0 && row < items.size() ? items.get(row) : null;
    }

    /**
     * The row of the item, or -1 when the table does not hold it.
     */
    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public void setItems(Collection<T> newItems) {
        // A null collection just empties the table.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        fireTableDataChanged();
    }

    /**
     * Adds the item and returns its row after sorting.
     */
    public int add(T item) {
        items.add(item);
        sort();
        fireTableDataChanged();
        // indexOf finds the first equal item, so when there are duplicates the row returned may
        // belong to an earlier one.
        return items.indexOf(item);
    }

    /**
     * Re-sorts after the item changed and returns its row.
     */
    public int itemChanged(T item) {
        sort();
        fireTableDataChanged();
        return items.indexOf(item);
    }

    public void remove(int[] rows) {
        // Rows are removed from highest to lowest so that no removal shifts a row still to be
        // removed; e.g. for {1, 3}, row 3 goes first, then row 1. The caller's array is left
        // unchanged. A row listed twice removes two items.
        int[] sorted = rows.clone();
        java.util.Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            // With an int argument, remove deletes by index rather than by object.
            items.remove(sorted[i]);
        }
        fireTableDataChanged();
    }

    /**
     * The table whose selection sortKeepingSelection keeps.
     */
    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * Shows each cell's text as its tooltip in the table.
     */
    public void allowCellHints(JTable hintTable) {
        hintTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int row = hintTable.rowAtPoint(e.getPoint());
                int column = hintTable.columnAtPoint(e.getPoint());
                String hint = null;
                if (row >= 0 && column >= 0) {
                    Object value = hintTable.getValueAt(row, column);
                    // Empty text gives a null tooltip, which hides it.
                    hint = value == null || value.toString().isEmpty() ? null : value.toString();
                }
                hintTable.setToolTipText(hint);
            }
        });
    }

    /**
     * Sorts and selects again the items that were selected.
     */
    protected void sortKeepingSelection() {
        // Items are kept rather than rows, because rows move when sorted. Selected rows past the
        // end of the list are skipped.
        List<T> selected = new ArrayList<T>();
        if (table != null) {
            for (int row : table.getSelectedRows()) {
                if (row < items.size()) {
                    selected.add(items.get(row));
                }
            }
        }
        sort();
        // A data-changed event clears the JTable's selection, so the items are selected again
        // afterwards.
        fireTableDataChanged();
        if (table != null) {
            for (T item : selected) {
                int row = items.indexOf(item);
                if (row >= 0) {
                    table.addRowSelectionInterval(row, row);
                }
            }
        }
    }

    /**
     * Does nothing here. add, itemChanged and sortKeepingSelection call it, so a subclass that
     * sorts overrides it.
     */
    public void sort() {
    }

    @Override
    public boolean isSortable(int col) {
        return false;
    }

    @Override
    public void sortColumn(int col, boolean ascending) {
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getDisplayValue(items.get(rowIndex), columnIndex);
    }
}
