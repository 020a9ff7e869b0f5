/*
 * Renders list cells by looking up the cell's id in the storage and showing the name stored there.
 * A value may be an id object or a bare id. textOf picks the text, and the given icon is set on
 * every row whose value is not null.
 */
package com.syratec.cc.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObject;

/**
 * Shows objects (or ids) by the current name of the object with that id in a storage, so a
 * renamed object shows its new name.
 */
public class CachedObjectCellRenderer extends DefaultListCellRenderer {

    private final Icon icon;
    private final ReadOnlyObjectStorage<?> storage;

    public CachedObjectCellRenderer(Icon icon, ReadOnlyObjectStorage<?> storage) {
        this.icon = icon;
        this.storage = storage;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, textOf(value), index, isSelected, cellHasFocus);
        setIcon(value == null ? null : icon);
        return this;
    }

    private String textOf(Object value) {
        // An IdObject is reduced to its id; any other value is itself tried as the id.
        Object id = value instanceof IdObject ? ((IdObject<?>) value).getId() : value;
        String name = id instanceof Long ? storage.getName((Long) id) : null;
        // When the lookup yields null, the object's own name is used, then its toString; a null
        // value shows as an empty string.
        if (name != null) {
            return name;
        }
        if (value instanceof NamedObject) {
            return ((NamedObject) value).getName();
        }
        return value == null ? "" : value.toString();
    }
}
