/*
 * A sorted list model that orders elements by a case-insensitive comparison of their names. A name
 * comes from the Getter when one is given, and from String.valueOf otherwise. The comparator goes
 * to the superclass, which does the sorting.
 */
package com.syratec.ui;

import com.syratec.util.Getter;

import java.util.Comparator;

/**
 * List model kept in alphabetical order of the elements' names, ignoring case.
 */
public class AlphabeticalListModel<T> extends SortedListModel<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Elements named by their toString.
     */
    public AlphabeticalListModel() {
        this(null);
    }

    public AlphabeticalListModel(Getter<T, String> nameGetter) {
        super(new NameComparator<T>(nameGetter));
    }

    private static final class NameComparator<T> implements Comparator<T> {

        private final Getter<T, String> nameGetter;

        NameComparator(Getter<T, String> nameGetter) {
            this.nameGetter = nameGetter;
        }

        @Override
        public int compare(T a, T b) {
            return String.CASE_INSENSITIVE_ORDER.compare(name(a), name(b));
        }

        private String name(T value) {
            // A null element without a getter is named "null". A null name from the getter becomes
            // "", so it sorts before any other name: "" comes before "apple".
            String name = nameGetter != null ? nameGetter.get(value) : String.valueOf(value);
            return name == null ? "" : name;
        }
    }
}
