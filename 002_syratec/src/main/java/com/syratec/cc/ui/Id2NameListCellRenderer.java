/*
 * Renders list items that hold ids as the names the getter gives for them. A Long or null value
 * goes through the getter, and any other value is shown as it is. Only non-null values get the
 * icon.
 */
package com.syratec.cc.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import com.syratec.util.Getter;

/**
 * Shows an id by the name that the getter gives for it, with an optional icon.
 */
public class Id2NameListCellRenderer extends DefaultListCellRenderer {

    private final Getter<Long, String> nameGetter;
    private final Icon icon;

    public Id2NameListCellRenderer(Getter<Long, String> nameGetter, Icon icon) {
        this.nameGetter = nameGetter;
        this.icon = icon;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A null name from the getter shows as empty text, because the default renderer turns null
        // into an empty string.
        Object text = value instanceof Long || value == null ? nameGetter.get((Long) value) : value;
        super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
        setIcon(value == null ? null : icon);
        return this;
    }
}
