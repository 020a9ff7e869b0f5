/*
 * Wraps a TableModel and shows its rows through a lazily built view-to-model index map, sorted by
 * one column with getComparator. A header click steps that column's status, and any change of the
 * wrapped model drops the cached maps. Around each re-sort or change, the selected rows are saved
 * as ids, the table is told its data changed, and every row whose id is among them is selected
 * again. Only rows are reordered; column indices pass through unchanged.
 */
package com.syratec.ui;

import com.syratec.util.ValueTranslator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table model that shows another model's rows sorted by one column; a click on a column header
 * cycles that column through ascending, descending and unsorted. The selection follows the rows
 * through re-sorting and data changes, matched by the id the translator gives (or by the row
 * object itself).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class KeepingSelectionTableSorter extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    // The status values double as the sort sign: a comparator result is multiplied by the status,
    // so DESCENDING reverses it.
    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    // Applied to each row's column-0 value to make the id that selection is kept by; when null,
    // the column-0 value itself is the id.
    private final ValueTranslator getId;
    private TableModel tableModel;
    private JTable table;
    private int sortingColumn = -1;
    private int sortingStatus = NOT_SORTED;
    // Caches built on demand and reset together by clearSortingState, null meaning stale; viewIds
    // keeps each view row's id as of the last build, so the old selection can still be read after
    // the model changed.
    private int[] viewToModel;
    private int[] modelToView;
    private Object[] viewIds;

    private final TableModelListener modelListener = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent e) {
            // The selection is read before the caches are cleared, so the ids match the row order
            // the table still shows.
            List<Object> selection = getSelectedIds();
            clearSortingState();
            // A header-row event is passed on as such so the table rebuilds its columns; any other
            // event becomes a full data change, since re-sorting may move every row.
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                fireTableChanged(new TableModelEvent(KeepingSelectionTableSorter.this, TableModelEvent.HEADER_ROW));
            } else {
                fireTableDataChanged();
            }
            // The table clears its selection on a full data change, so the saved ids are selected
            // again here.
            restoreSelection(selection);
        }
    };

    private final MouseAdapter headerListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            JTableHeader header = (JTableHeader) e.getSource();
            int viewColumn = header.getColumnModel().getColumnIndexAtX(e.getX());
            if (viewColumn < 0) {
                return;
            }
            // Converted through the column model, so sorting follows the data column even after
            // the user has moved columns.
            int column = header.getColumnModel().getColumn(viewColumn).getModelIndex();
            if (column < 0) {
                return;
            }
            // A column other than the sorted one counts as unsorted, so its first click sorts it
            // ascending and the previous column becomes unsorted.
            int status = column == sortingColumn ? sortingStatus : NOT_SORTED;
            // Cycles ascending, descending, unsorted.
            int next = status == NOT_SORTED ? ASCENDING : status == ASCENDING ? DESCENDING : NOT_SORTED;
            setSortingStatus(column, next);
        }
    };

    public KeepingSelectionTableSorter() {
        this(null);
    }

    public KeepingSelectionTableSorter(ValueTranslator getId) {
        this.getId = getId;
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(TableModel tableModel) {
        // The old model's listener is removed so its later events no longer reset this sorter.
        if (this.tableModel != null) {
            this.tableModel.removeTableModelListener(modelListener);
        }
        this.tableModel = tableModel;
        if (tableModel != null) {
            tableModel.addTableModelListener(modelListener);
        }
        clearSortingState();
        // The sort column and status are kept across a new model; getViewToModel leaves rows
        // unsorted if that column no longer exists.
        fireTableStructureChanged();
    }

    /**
     * Attaches the sorter to the table whose header sorts it and whose selection it keeps.
     */
    public void setTable(JTable table) {
        if (this.table != null && this.table.getTableHeader() != null) {
            this.table.getTableHeader().removeMouseListener(headerListener);
        }
        this.table = table;
        if (table != null && table.getTableHeader() != null) {
            table.getTableHeader().addMouseListener(headerListener);
        }
    }

    public JTable getTable() {
        return table;
    }

    public int getSortingColumn() {
        return sortingColumn;
    }

    public int getSortingStatus(int column) {
        return column == sortingColumn ? sortingStatus : NOT_SORTED;
    }

    public boolean isSorting() {
        return sortingColumn >= 0 && sortingStatus != NOT_SORTED;
    }

    public void setSortingStatus(int column, int status) {
        List<Object> selection = getSelectedIds();
        // Turning sorting off also forgets the column, so getSortingColumn gives -1 and isSorting
        // is false.
        sortingColumn = status == NOT_SORTED ? -1 : column;
        sortingStatus = status;
        clearSortingState();
        fireTableDataChanged();
        if (table != null && table.getTableHeader() != null) {
            table.getTableHeader().repaint();
        }
        restoreSelection(selection);
    }

    /**
     * The comparator of the values of a column; by default natural order, text ignoring case.
     */
    protected Comparator getComparator(int column) {
        return new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // Nulls sort first, Strings compare ignoring case, and other values use compareTo
                // only when b is of a's class, else their toString texts are compared. Integers 9
                // and 10 sort numerically, but the strings "9" and "10" put "10" first.
                if (a == b) {
                    return 0;
                }
                if (a == null) {
                    return -1;
                }
                if (b == null) {
                    return 1;
                }
                if (a instanceof String && b instanceof String) {
                    return ((String) a).compareToIgnoreCase((String) b);
                }
                if (a instanceof Comparable && a.getClass().isInstance(b)) {
                    return ((Comparable) a).compareTo(b);
                }
                return a.toString().compareToIgnoreCase(b.toString());
            }
        };
    }

    public int modelIndex(int viewIndex) {
        if (viewIndex < 0) {
            // Negative indices, such as -1 for no row, pass through unchanged, as do indices
            // beyond the map.
            return viewIndex;
        }
        int[] map = getViewToModel();
        return viewIndex < map.length ? map[viewIndex] : viewIndex;
    }

    public int viewIndex(int modelIndex) {
        if (modelIndex < 0) {
            return modelIndex;
        }
        int[] map = getModelToView();
        return modelIndex < map.length ? map[modelIndex] : modelIndex;
    }

    private void clearSortingState() {
        viewToModel = null;
        modelToView = null;
        viewIds = null;
    }

    private int[] getViewToModel() {
        if (viewToModel == null) {
            int rows = tableModel == null ? 0 : tableModel.getRowCount();
            Integer[] order = new Integer[rows];
            for (int i = 0; i < rows; i++) {
                order[i] = i;
            }
            // A sort column the model no longer has leaves the rows in model order.
            if (isSorting() && sortingColumn < tableModel.getColumnCount()) {
                final Comparator comparator = getComparator(sortingColumn);
                final int column = sortingColumn;
                final int direction = sortingStatus;
                Arrays.sort(order, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer r1, Integer r2) {
                        int result = comparator.compare(tableModel.getValueAt(r1, column),
                                tableModel.getValueAt(r2, column));
                        // Ties keep model-row order, and that tie-break is not multiplied by the
                        // direction; nulls, first when ascending, come last when descending.
                        return result != 0 ? result * direction : r1.compareTo(r2);
                    }
                });
            }
            viewToModel = new int[rows];
            viewIds = new Object[rows];
            for (int i = 0; i < rows; i++) {
                viewToModel[i] = order[i];
                viewIds[i] = idOf(order[i]);
            }
        }
        return viewToModel;
    }

    private int[] getModelToView() {
        if (modelToView == null) {
            int[] v2m = getViewToModel();
            modelToView = new int[v2m.length];
            for (int i = 0; i < v2m.length; i++) {
                // Inverts the permutation: a view-to-model map of [2, 0, 1] gives a model-to-view
                // map of [1, 2, 0].
                modelToView[v2m[i]] = i;
            }
        }
        return modelToView;
    }

    private Object idOf(int modelRow) {
        // With no columns, the row index itself serves as the raw id.
        Object value = tableModel.getColumnCount() > 0 ? tableModel.getValueAt(modelRow, 0) : Integer.valueOf(modelRow);
        return getId != null && value != null ? getId.translate(value) : value;
    }

    private List<Object> getSelectedIds() {
        List<Object> ids = new ArrayList<Object>();
        // Selection is only tracked while the attached table shows this sorter; otherwise no ids
        // are saved and nothing is restored.
        if (table == null || tableModel == null || table.getModel() != this) {
            return ids;
        }
        int[] map = getViewToModel();
        for (int viewRow : table.getSelectedRows()) {
            if (viewRow < map.length && viewIds != null && viewRow < viewIds.length) {
                ids.add(viewIds[viewRow]);
            }
        }
        return ids;
    }

    private void restoreSelection(List<Object> ids) {
        if (table == null || ids.isEmpty() || table.getModel() != this) {
            return;
        }
        // Rows sharing an id are all selected again, rows with a null id never are, and the scan
        // costs the row count times the saved ids.
        table.clearSelection();
        for (int modelRow = 0; modelRow < tableModel.getRowCount(); modelRow++) {
            Object id = idOf(modelRow);
            if (id != null && ids.contains(id)) {
                int viewRow = viewIndex(modelRow);
                table.addRowSelectionInterval(viewRow, viewRow);
            }
        }
    }

    @Override
    public int getRowCount() {
        return tableModel == null ? 0 : tableModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return tableModel == null ? 0 : tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Rows are translated from view to model order before reaching the wrapped model.
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }
}
