package com.syratec.ui.tables;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The client's table: text is never read as HTML, rows are a little taller than the default, and
 * the columns are not reordered by dragging. Over a ColumnedTableModel (or a sorter of one) each
 * column is rendered and edited as its ColumnDescription says.
 */
public class Five9Table extends JTable {

    private static final long serialVersionUID = 1L;

    public Five9Table() {
        super();
        init();
    }

    public Five9Table(TableModel model) {
        super(model);
        init();
    }

    private void init() {
        getTableHeader().setReorderingAllowed(false);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Four pixels above the font height, but never below the current height; e.g. a 16-pixel
        // font gives 20 unless the row is already taller.
        setRowHeight(Math.max(getRowHeight(), getFontMetrics(getFont()).getHeight() + 4));
        setFillsViewportHeight(true);
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        ColumnedTableModel<?> model = columnedModel();
        // Descriptions are kept in model column order, so the view column is converted first. A
        // column without its own renderer falls back to JTable's choice by class.
        TableCellRenderer renderer = model == null ? null : model.getCellRenderer(convertColumnIndexToModel(column));
        return renderer != null ? renderer : super.getCellRenderer(row, column);
    }

    @Override
    @SuppressWarnings("unchecked")
    public TableCellEditor getCellEditor(int row, int column) {
        ColumnedTableModel<?> model = columnedModel();
        if (model == null) {
            return super.getCellEditor(row, column);
        }
        // The editor is chosen from the row object, read through the sorter where there is one.
        int modelColumn = convertColumnIndexToModel(column);
        // The cell value of a columned model is the row object itself, which the column renderers
        // also take as their value.
        Object rowObject = getModel().getValueAt(convertRowIndexToModel(row), modelColumn);
        TableCellEditor editor = ((ColumnDescription<Object>) model.getColumnDescription(modelColumn)).getCellEditor(rowObject);
        return editor != null ? editor : super.getCellEditor(row, column);
    }

    private ColumnedTableModel<?> columnedModel() {
        TableModel model = getModel();
        // A sorter wraps the columned model, and the descriptions are read from the wrapped model.
        if (model instanceof ColumnedTableSorter) {
            return ((ColumnedTableSorter<?>) model).getTableModel();
        }
        return model instanceof ColumnedTableModel ? (ColumnedTableModel<?>) model : null;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        // HTML is turned off unless the renderer already set the property itself, so cell text
        // beginning with <html> is shown literally.
        if (component instanceof javax.swing.JComponent
                && ((javax.swing.JComponent) component).getClientProperty("html.disable") == null) {
            ((javax.swing.JComponent) component).putClientProperty("html.disable", Boolean.TRUE);
        }
        return component;
    }
}
