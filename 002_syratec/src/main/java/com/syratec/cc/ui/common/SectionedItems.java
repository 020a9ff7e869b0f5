/*
 * Groups items into sections for the sectioned combo box and list. Each item's section key comes
 * from the type getter, and keys are ordered by the comparator. Each section adds a Header row
 * followed by its items, sorted by name without regard to case, and items whose key is null come
 * first with no title. itemText turns any row into its display text, and the section name getter
 * maps a key to its title.
 */
package com.syratec.cc.ui.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.syratec.util.Getter;

/**
 * Sorts items into titled sections for {@link SectionComboBox} and {@link SectionList}: the
 * sections in the order of the comparator, the items of each section by name.
 */
final class SectionedItems<S, T> {

    /** The title row of a section; it cannot be selected. */
    static final class Header {
        private final String title;

        Header(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private final Getter<? super T, ? extends S> typeGetter;
    /**
     * Kept with an Object input type after an unchecked cast, so nothing at compile time checks
     * that it accepts section keys of type S.
     */
    private final Getter<Object, ?> sectionNameGetter;
    private final Getter<? super T, String> itemNameGetter;
    private final Comparator<? super S> sectionComparator;
    private final boolean complexName;

    @SuppressWarnings("unchecked")
    SectionedItems(Getter<? super T, ? extends S> typeGetter, Getter<?, ?> sectionNameGetter,
            Getter<? super T, String> itemNameGetter, Comparator<? super S> sectionComparator, boolean complexName) {
        this.typeGetter = typeGetter;
        this.sectionNameGetter = (Getter<Object, ?>) sectionNameGetter;
        this.itemNameGetter = itemNameGetter;
        this.sectionComparator = sectionComparator;
        this.complexName = complexName;
    }

    /** Section headers, each followed by its items. */
    List<Object> arrange(Collection<? extends T> items) {
        // Keys that the comparator calls equal share one section, and a null comparator makes the
        // TreeMap use the keys' natural order.
        Map<S, List<T>> sections = new TreeMap<S, List<T>>(sectionComparator);
        List<T> withoutSection = new ArrayList<T>();
        for (T item : items) {
            S section = typeGetter.get(item);
            if (section == null) {
                withoutSection.add(item);
            } else {
                sections.computeIfAbsent(section, s -> new ArrayList<T>()).add(item);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        // Items without a section come first, with no title above them.
        sortByName(withoutSection);
        rows.addAll(withoutSection);
        for (Map.Entry<S, List<T>> entry : sections.entrySet()) {
            // For example, items a with key 2, b with key 1 and c with a null key, in natural
            // order, give rows c, title of 1, b, title of 2, a.
            rows.add(new Header(sectionTitle(entry.getKey())));
            sortByName(entry.getValue());
            rows.addAll(entry.getValue());
        }
        return rows;
    }

    /** The text of an item, with its section's title in front when names are complex. */
    @SuppressWarnings("unchecked")
    String itemText(Object row, boolean inList) {
        if (row instanceof Header || row == null) {
            // Null gives an empty string, as in a combo box with nothing selected; a Header shows
            // its title.
            return row == null ? "" : row.toString();
        }
        T item = (T) row;
        String name = itemNameGetter.get(item);
        // Complex names apply only outside the list; the combo box passes its closed display with
        // a negative index. For example, item x in the section titled G shows as G.x.
        if (complexName && !inList) {
            S section = typeGetter.get(item);
            return section == null ? name : sectionTitle(section) + "." + name;
        }
        return name;
    }

    private String sectionTitle(S section) {
        Object title = sectionNameGetter.get(section);
        // A missing title becomes an empty string, so the header row is blank rather than reading
        // null.
        return title == null ? "" : title.toString();
    }

    private void sortByName(List<T> list) {
        // String.valueOf turns a null name into the text null, so such items sort as if named null
        // instead of throwing.
        list.sort((a, b) -> String.valueOf(itemNameGetter.get(a)).compareToIgnoreCase(String.valueOf(itemNameGetter.get(b))));
    }
}
