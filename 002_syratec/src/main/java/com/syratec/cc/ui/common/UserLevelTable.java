/*
 * Shows a list of items in a sortable, multi-select JTable whose model reads every cell through
 * the callback, so names, custom values and levels are never stored in the table itself. The table
 * keeps only the item list that setData fills. Sorting changes view order only, so view rows are
 * mapped back to model rows before that list is indexed. The last column is always the level and
 * is the only editable one: an edit goes to callback.setLevel, and the number of columns follows
 * callback.showCustomColumn().
 */
package com.syratec.cc.ui.common;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.common.Strings;

/**
 * A table of items (users of a skill, or skills of a user) with the level of each, which can be
 * changed in place from 1 (highest) to {@value #MAX_LEVEL}; an optional middle column shows a
 * value that the callback gives.
 */
public class UserLevelTable<T> extends JTable {

    /** The lowest level that can be chosen. */
    public static final long MAX_LEVEL = 10;

    /** What the table shows of an item, and where a changed level goes. */
    public interface Callback<T> {
        String getItemName(T item);

        /** Whether the middle column is shown. */
        boolean showCustomColumn();

        String getCustomColumnName();

        String getCustomValue(T item);

        Long getLevel(T item);

        void setLevel(T item, Long level);
    }

    private final Callback<T> callback;
    /**
     * Model order of the rows; setData replaces it as a whole.
     */
    private final List<T> items = new ArrayList<T>();
    private final String nameTitle;

    public UserLevelTable(String nameTitle, String iconPath, Callback<T> callback) {
        this.nameTitle = nameTitle;
        this.callback = callback;
        setModel(new Model());
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setAutoCreateRowSorter(true);
        // One icon is looked up once and drawn in every name cell.
        final Icon icon = CCImageCache.getSingleton().getIcon(iconPath);
        getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                // The default renderer sets the text and colours for this cell, and the icon is
                // added after that; the same renderer object is returned for every cell.
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                setIcon(icon);
                return this;
            }
        });
        // The choices are 1 to MAX_LEVEL, so with MAX_LEVEL 10 the array holds 1L, 2L, ... 10L.
        Long[] levels = new Long[(int) MAX_LEVEL];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = (long) (i + 1);
        }
        JComboBox<Long> levelCombo = new JComboBox<Long>(levels);
        levelCombo.setRenderer(new DefaultListCellRenderer());
        // The level column is the last one as the model reports it at this point: index 2 with the
        // custom column, 1 without.
        int levelColumn = getColumnModel().getColumnCount() - 1;
        getColumnModel().getColumn(levelColumn).setCellEditor(new DefaultCellEditor(levelCombo));
        getColumnModel().getColumn(levelColumn).setMaxWidth(80);
    }

    public void setData(Collection<? extends T> data) {
        // An open editor is cancelled rather than stopped, so its value is dropped instead of
        // being written to whichever new item ends up in the edited row.
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        items.clear();
        // Null data leaves the table empty.
        if (data != null) {
            items.addAll(data);
        }
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    public Collection<T> getItems() {
        // Callers get a copy, so they cannot change the rows behind the model.
        return new ArrayList<T>(items);
    }

    public List<T> getSelectedItems() {
        List<T> result = new ArrayList<T>();
        for (int row : getSelectedRows()) {
            // Selected rows are view indexes, and after sorting view row 0 may be model row 2, so
            // each one is converted before the list is read.
            result.add(items.get(convertRowIndexToModel(row)));
        }
        return result;
    }

    private final class Model extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return items.size();
        }

        @Override
        public int getColumnCount() {
            return callback.showCustomColumn() ? 3 : 2;
        }

        @Override
        public String getColumnName(int column) {
            if (column == 0) {
                return nameTitle;
            }
            // With three columns, column 1 is the custom one; with two, column 1 is already the
            // level.
            return column == getColumnCount() - 1 ? Strings.TEXT_LEVEL : callback.getCustomColumnName();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Long for the level column lets the sorter compare levels as numbers, so 10 sorts
            // after 2.
            return column == getColumnCount() - 1 ? Long.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == getColumnCount() - 1;
        }

        @Override
        public Object getValueAt(int row, int column) {
            T item = items.get(row);
            if (column == 0) {
                return callback.getItemName(item);
            }
            return column == getColumnCount() - 1 ? callback.getLevel(item) : callback.getCustomValue(item);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // The row is already a model index here; the Long check skips any value that did not
            // come from the level choices.
            if (column == getColumnCount() - 1 && value instanceof Long) {
                callback.setLevel(items.get(row), (Long) value);
                fireTableCellUpdated(row, column);
            }
        }
    }
}
