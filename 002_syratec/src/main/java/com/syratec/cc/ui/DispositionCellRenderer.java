/*
 * Decorates another list renderer: the delegate draws the row first. When the value is a
 * disposition, or a Long id that AdminObjectUtils resolves to one, the label's icon is replaced
 * with the disposition's small icon from the shared image cache. Rows that resolve to no
 * disposition, or whose component is not a JLabel, keep what the delegate drew.
 */
package com.syratec.cc.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.EjbValueUtils;

/**
 * Wraps a list renderer of dispositions (values or ids) and gives each row its disposition's
 * icon: system, or marked when its file is missing.
 */
public class DispositionCellRenderer implements ListCellRenderer<Object> {

    private final ListCellRenderer<Object> delegate;

    @SuppressWarnings("unchecked")
    public DispositionCellRenderer(ListCellRenderer<?> delegate) {
        // The cast to an Object element type lets any delegate be called with the untyped list
        // values; the cast is not checked at run time.
        this.delegate = (ListCellRenderer<Object>) delegate;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        @SuppressWarnings("unchecked")
        Component component = delegate.getListCellRendererComponent((JList<Object>) list, value, index, isSelected,
                cellHasFocus);
        PDDispositionFullValue disposition = value instanceof PDDispositionFullValue ? (PDDispositionFullValue) value
                : value instanceof Long ? AdminObjectUtils.getDispositionValue((Long) value) : null;
        if (disposition != null && component instanceof JLabel) {
            ((JLabel) component).setIcon(CCImageCache.getSingleton()
                    .getIcon(EjbValueUtils.getIconResource(disposition, CCImageCache.Size.SMALL, false)));
        }
        return component;
    }
}
