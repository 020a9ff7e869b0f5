package com.syratec.ui;

import com.syratec.util.Getter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Lets the user read long cells of a table: clicking a cell of the given columns shows its whole
 * text in a box.
 */
public class TableBrowserAdapter {

    private final String title;
    private final JTable table;
    private final String header;
    private final int clickCount;
    private final Icon icon;
    private final List<Object> columns;
    private final Getter<Object, String> textGetter;

    /**
     * @param clickCount the clicks that open the box
     * @param columns identifiers of the columns whose cells are shown, or null for all
     * @param textGetter the text of a cell value, or null for its toString
     */
    public TableBrowserAdapter(String title, JTable table, String header, int clickCount, Icon icon, Object[] columns,
            Getter<Object, String> textGetter) {
        this.title = title;
        this.table = table;
        this.header = header;
        this.clickCount = clickCount;
        this.icon = icon;
        // Arrays.asList gives a list backed by the caller's array, so later changes to that array
        // change which columns open the box.
        this.columns = columns == null ? null : Arrays.asList(columns);
        this.textGetter = textGetter;
    }

    public void install() {
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The click count must match exactly. With clickCount 2, the first click of a
                // double click (count 1) is ignored, and so is a triple click.
                if (e.getClickCount() != clickCount) {
                    return;
                }
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                // rowAtPoint and columnAtPoint return -1 outside the cells, for example in the
                // empty area below the last row.
                if (row < 0 || column < 0) {
                    return;
                }
                Object identifier = table.getColumnModel().getColumn(column).getIdentifier();
                // A column qualifies when either its identifier or its header name is in the list.
                // A null list lets every column qualify.
                if (columns != null && !columns.contains(identifier)
                        && !columns.contains(table.getColumnName(column))) {
                    return;
                }
                // row and column are view indexes, which is what getValueAt expects.
                show(table.getValueAt(row, column));
            }
        });
    }

    private void show(Object value) {
        // A null value, or a getter that returns null or an empty text, opens no box at all.
        String text = value == null ? "" : textGetter != null ? textGetter.get(value) : value.toString();
        if (text == null || text.isEmpty()) {
            return;
        }
        JTextArea area = UIUtils.createMultilineLabel(text);
        // createMultilineLabel makes the area unfocusable; focus is turned back on here so the
        // shown text can be selected and copied.
        area.setFocusable(true);
        JScrollPane scroll = new JScrollPane(area);
        scroll.setPreferredSize(new Dimension(400, 200));
        JPanel content = new JPanel(new BorderLayout(0, 5));
        if (header != null) {
            content.add(new JLabel(header), BorderLayout.NORTH);
        }
        content.add(scroll, BorderLayout.CENTER);
        JOptionPane.showMessageDialog(table, content, title, JOptionPane.PLAIN_MESSAGE, icon);
    }
}
