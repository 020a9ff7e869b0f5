/*
 * Shows items in a single-selection list with bold section titles that cannot be selected, leaving
 * grouping and sorting to a shared SectionedItems helper. setItems keeps its own copy of the items
 * and loads the arranged rows, with titles between them, into the list. A selection model override
 * refuses a single-row selection that lands on a title, and the renderer indents items under their
 * titles.
 */
package com.syratec.cc.ui.common;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import com.syratec.util.Getter;

/**
 * A list whose items are grouped under section titles; the titles cannot be selected.
 *
 * @param <S> the section key of an item
 * @param <T> the items
 */
public class SectionList<S, T> extends JList<Object> {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is skipped when the list is serialized.
     */
    private final transient SectionedItems<S, T> sections;
    private final List<T> items = new ArrayList<T>();

    public SectionList(Getter<? super T, ? extends S> typeGetter, Getter<?, ?> sectionNameGetter,
            Getter<? super T, String> itemNameGetter, Comparator<? super S> sectionComparator, boolean complexName) {
        this.sections = new SectionedItems<S, T>(typeGetter, sectionNameGetter, itemNameGetter, sectionComparator,
                complexName);
        setSelectionModel(new DefaultListSelectionModel() {
            @Override
            public void setSelectionInterval(int index0, int index1) {
                // Only a one-row interval on a title is refused; the bounds checks keep
                // getElementAt from being called outside the model, such as with -1 when the
                // selection is cleared.
                if (index0 == index1 && index0 >= 0 && index0 < getModel().getSize()
                        && getModel().getElementAt(index0) instanceof SectionedItems.Header) {
                    return;
                }
                super.setSelectionInterval(index0, index1);
            }
        });
        // One row at a time; the override above checks only intervals of one row.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                boolean header = value instanceof SectionedItems.Header;
                // Passing true as inList shows items by their plain name here, even when complex
                // names are on.
                super.getListCellRendererComponent(list, sections.itemText(value, true), index, isSelected && !header,
                        cellHasFocus && !header);
                setFont(getFont().deriveFont(header ? Font.BOLD : Font.PLAIN));
                // Items get a wider left inset than titles, so they appear indented under them.
                setBorder(new EmptyBorder(1, header ? 2 : 14, 1, 2));
                return this;
            }
        });
    }

    public void setItems(Collection<? extends T> newItems) {
        items.clear();
        items.addAll(newItems);
        // The list shows the arranged rows while items keeps only the plain items, so getItems
        // does not return titles.
        setListData(sections.arrange(items).toArray());
    }

    public Collection<T> getItems() {
        return new ArrayList<T>(items);
    }
}
