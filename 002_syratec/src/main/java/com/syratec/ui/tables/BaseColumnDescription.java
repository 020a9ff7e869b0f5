/*
 * Holds a column's title, renderer and a per-row strategy that picks the cell editor; a cell
 * counts as editable exactly when that strategy returns a non-null editor for its row value. The
 * constructors accept no editor, one fixed editor for every row, or a custom chooser. The
 * Comparator methods required by ColumnDescription are left to subclasses.
 */
package com.syratec.ui.tables;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class BaseColumnDescription<T>
    implements ColumnDescription<T> {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final TableCellRenderer renderer;
    private final CellEditorChoiser<T> choiser;

    public BaseColumnDescription(String title, TableCellRenderer renderer) {

        // The cast selects the TableCellEditor overload, which a bare null would leave ambiguous
        // against the CellEditorChoiser one.
        this(title, renderer, (TableCellEditor) null);
    }

    public BaseColumnDescription(String title, TableCellRenderer renderer, final TableCellEditor editor) {

        // Wraps the fixed editor in a chooser that ignores the row, so a null editor makes every
        // cell of the column read-only.
        this(title, renderer, new CellEditorChoiser<T>() {

            @Override
            public TableCellEditor getCellEditor(T t) {
                return editor;
            }
        });
    }

    public BaseColumnDescription(String title, TableCellRenderer renderer, CellEditorChoiser<T> choiser) {
        this.title = title;
        this.renderer = renderer;
        // A null chooser is replaced by one that returns null, so getCellEditor never dereferences
        // null and isEditable reports false for every row.
        this.choiser =
                choiser != null
                        ? choiser
                        : new CellEditorChoiser<T>() {

                            @Override
                            public TableCellEditor getCellEditor(T t) {
                                return null;
                            }
                        };
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public TableCellEditor getCellEditor(T t) {
        return choiser.getCellEditor(t);
    }

    @Override
    public boolean isEditable(T t) {
        return getCellEditor(t) != null;
    }

    @Override
    public TableCellRenderer getCellRenderer() {
        return renderer;
    }
}
