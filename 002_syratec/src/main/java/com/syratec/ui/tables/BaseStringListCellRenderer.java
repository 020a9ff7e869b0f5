/*
 * List renderer that displays, in place of each list item, the value a Getter derives from it,
 * then lets the default renderer draw that value.
 */
package com.syratec.ui.tables;

import com.syratec.util.Getter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class BaseStringListCellRenderer
    extends DefaultListCellRenderer {

    private final Getter<Object, Object> getter;

    @SuppressWarnings("unchecked")
    public BaseStringListCellRenderer(Getter getter) {

        this.getter = getter;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {

        Object valueToDisplay = null;

        // A null item reaches the default renderer as null without the getter being called.
        if (value != null) {

            valueToDisplay = getter.get(value);
        }

        return super.getListCellRendererComponent(list, valueToDisplay, index, isSelected, cellHasFocus);
    }
}
