/*
 * The renderer builds each row's text from the two getters, and setItems rebuilds the model from a
 * sorted copy of the items; getItem and setItem wrap the selection in the item type.
 */
package com.syratec.ui;

import com.syratec.util.Getter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box of items shown as "name (type)", sorted by the comparator.
 */
public class TypedComboBox<T> extends JComboBox<T> {

    private static final long serialVersionUID = 1L;

    private final Comparator<? super T> comparator;

    public TypedComboBox(Comparator<? super T> comparator, final Getter<T, String> itemGetter,
            final Getter<T, String> typeGetter) {
        this.comparator = comparator;
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // A null value, such as an empty selection, renders as empty text, so the getters
                // never receive null.
                String text = "";
                if (value != null) {
                    T item = (T) value;
                    String type = typeGetter.get(item);
                    // An item named Queue of type Skill shows as "Queue (Skill)"; a null or empty
                    // type shows just "Queue".
                    text = type == null || type.isEmpty() ? itemGetter.get(item) : itemGetter.get(item) + " (" + type + ")";
                }
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }

    /**
     * Replaces the items, sorted, keeping the selected one when it is still there.
     */
    public void setItems(Collection<? extends T> items) {
        // Read before setModel, which replaces the selection with the new model's own.
        Object selected = getSelectedItem();
        List<T> sorted = new ArrayList<T>(items);
        // A null comparator sorts by natural order, which then needs Comparable items.
        sorted.sort(comparator);
        setModel(new DefaultComboBoxModel<T>(new Vector<T>(sorted)));
        // Membership is tested with equals; when the old item is gone the box is left with no
        // selection.
        setSelectedItem(selected != null && sorted.contains(selected) ? selected : null);
    }

    @SuppressWarnings("unchecked")
    public T getItem() {
        return (T) getSelectedItem();
    }

    public void setItem(T item) {
        setSelectedItem(item);
    }
}
