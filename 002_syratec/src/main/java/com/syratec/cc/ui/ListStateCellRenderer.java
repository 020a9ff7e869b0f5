/*
 * Lets the wrapped renderer build each row, then adds the list icon when the row holds a value and
 * the component is a label. Null rows and other components come back just as the delegate made
 * them.
 */
package com.syratec.cc.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Wraps a list renderer of calling lists and gives each row the list icon.
 */
public class ListStateCellRenderer implements ListCellRenderer<Object> {

    private final ListCellRenderer<Object> delegate;

    @SuppressWarnings("unchecked")
    public ListStateCellRenderer(ListCellRenderer<?> delegate) {
        // This unchecked cast lets the delegate be called with any row value, so it must accept
        // whatever the list holds.
        this.delegate = (ListCellRenderer<Object>) delegate;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        @SuppressWarnings("unchecked")
        Component component = delegate.getListCellRendererComponent((JList<Object>) list, value, index, isSelected,
                cellHasFocus);
        if (value != null && component instanceof JLabel) {
            ((JLabel) component).setIcon(CCImageCache.getSingleton().getIcon("resources/images/list.png"));
        }
        return component;
    }
}
