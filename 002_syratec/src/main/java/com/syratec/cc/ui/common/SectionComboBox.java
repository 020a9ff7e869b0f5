package com.syratec.cc.ui.common;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

import com.syratec.util.Getter;

/**
 * A combo box whose items are grouped under section titles, for example call variables under
 * their groups. The titles cannot be selected.
 *
 * @param <S> the section key of an item
 * @param <T> the items
 */
public class SectionComboBox<S, T> extends JComboBox<Object> {

    private final SectionedItems<S, T> sections;
    /**
     * Holds the caller's items without headers, while the model holds the arranged rows with
     * headers.
     */
    private final List<T> items = new ArrayList<T>();

    public SectionComboBox(Getter<? super T, ? extends S> typeGetter, Getter<?, ?> sectionNameGetter,
            Getter<? super T, String> itemNameGetter, Comparator<? super S> sectionComparator) {
        this(typeGetter, sectionNameGetter, itemNameGetter, sectionComparator, false);
    }

    /**
     * @param complexName whether the selected item is shown with its section's title in front
     */
    public SectionComboBox(Getter<? super T, ? extends S> typeGetter, Getter<?, ?> sectionNameGetter,
            Getter<? super T, String> itemNameGetter, Comparator<? super S> sectionComparator, boolean complexName) {
        this.sections = new SectionedItems<S, T>(typeGetter, sectionNameGetter, itemNameGetter, sectionComparator,
                complexName);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // Index -1 is the closed box's own display. There inList is false, so complex
                // names show their section title, and the indent is 2 instead of 14.
                boolean header = value instanceof SectionedItems.Header;
                // Headers are never painted as selected or focused.
                super.getListCellRendererComponent(list, sections.itemText(value, index >= 0), index,
                        isSelected && !header, cellHasFocus && !header);
                setFont(getFont().deriveFont(header ? Font.BOLD : Font.PLAIN));
                setBorder(new EmptyBorder(1, header || index < 0 ? 2 : 14, 1, 2));
                return this;
            }
        });
    }

    /** Replaces the items; the selection is kept when the selected item is still there. */
    public void setItems(Collection<? extends T> newItems) {
        // Read before setModel replaces the model, which would lose the selection.
        Object selected = getSelectedItem();
        items.clear();
        items.addAll(newItems);
        setModel(new DefaultComboBoxModel<Object>(sections.arrange(items).toArray()));
        // Uses equals. When the selected item is gone, the selection is cleared to null.
        setSelectedItem(items.contains(selected) ? selected : null);
    }

    /** Removes all items and the selection. */
    public void clear() {
        setItems(new ArrayList<T>());
    }

    public Collection<T> getItems() {
        // A copy, so changing it does not change the box.
        return new ArrayList<T>(items);
    }

    /** Section titles are not selected; null clears the selection. */
    @Override
    public void setSelectedItem(Object item) {
        // A header is silently ignored and the previous selection stays. Null passes through and
        // clears the selection.
        if (!(item instanceof SectionedItems.Header)) {
            super.setSelectedItem(item);
        }
    }
}
