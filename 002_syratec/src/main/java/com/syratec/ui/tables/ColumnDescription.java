/*
 * Describes one table column over row type T: title, renderer, per-row editability and editor, and
 * as a Comparator the order of rows when sorting by it.
 */
package com.syratec.ui.tables;

import java.io.Serializable;
import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface ColumnDescription<T>
    extends Comparator<T>, Serializable {

    String getTitle();

    TableCellRenderer getCellRenderer();

    boolean isEditable(T t);

    TableCellEditor getCellEditor(T t);
}
