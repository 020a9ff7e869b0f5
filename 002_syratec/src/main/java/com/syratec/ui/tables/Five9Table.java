package com.syratec.ui.tables;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The client's table: text is never read as HTML, rows are a little taller than the default, and
 * the columns are not reordered by dragging.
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
        setRowHeight(Math.max(getRowHeight(), getFontMetrics(getFont()).getHeight() + 4));
        setFillsViewportHeight(true);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        if (component instanceof javax.swing.JComponent
                && ((javax.swing.JComponent) component).getClientProperty("html.disable") == null) {
            ((javax.swing.JComponent) component).putClientProperty("html.disable", Boolean.TRUE);
        }
        return component;
    }
}
