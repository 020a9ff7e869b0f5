package com.syratec.sat;

import com.syratec.sat.search.DataProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows of the current page of a search, loaded from a data provider and kept by key, so the
 * page can find and refresh a row that changed. Listeners are told each time a page is loaded.
 *
 * @param <T> the row type
 * @param <K> the key type
 */
public class AdvancedDataModel<T, K> {

    private final DataProvider<T> dataProvider;
    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being told.
     */
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();
    /**
     * The map is replaced whole, never changed in place. Because it is volatile, readers see
     * either the old page or the new one.
     */
    private volatile Map<K, T> items = Collections.emptyMap();
    /**
     * -1 means the rows have not yet been counted.
     */
    private int rowCount = -1;

    public AdvancedDataModel(DataProvider<T> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public AdvancedDataModel(DataProvider<T> dataProvider, Listener<T> listener) {
        this(dataProvider);
        addListener(listener);
    }

    public void addListener(Listener<T> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener<T> listener) {
        listeners.remove(listener);
    }

    /** Loads the rows of a page and tells the listeners. */
    @SuppressWarnings("unchecked")
    public Collection<T> load(int first, int count, Collection<SortField> sortFields) {
        // Keeps the provider's row order. A repeated key keeps its first position but holds the
        // later row, so the page can hold fewer rows than were fetched.
        Map<K, T> loaded = new LinkedHashMap<>();
        for (T item : dataProvider.getItems(first, count, sortFields)) {
            // Unchecked: getKey must return a K, or the mistake shows only where a key is used.
            loaded.put((K) dataProvider.getKey(item), item);
        }
        items = Collections.unmodifiableMap(loaded);
        // All listeners get this same list, which is also returned to the caller.
        Collection<T> values = getItems();
        for (Listener<T> listener : listeners) {
            listener.onItemsLoaded(values);
        }
        return values;
    }

    /** The number of all rows of the search; counted once until {@link #reset()}. */
    public int getRowCount() {
        // A negative count from the provider makes it be asked again on each call.
        if (rowCount < 0) {
            rowCount = dataProvider.getRowCount();
        }
        return rowCount;
    }

    /** Forgets the count and the loaded rows, for a new search. */
    public void reset() {
        rowCount = -1;
        items = Collections.emptyMap();
    }

    public Collection<T> getItems() {
        // Returns a copy, so callers cannot change the loaded page.
        return new ArrayList<>(items.values());
    }

    public Set<K> getItemsIds() {
        return new HashSet<>(items.keySet());
    }

    /** The loaded row of that key, or null. */
    public T getItemById(K id) {
        return items.get(id);
    }

    /** The keys of the given set that belong to loaded rows. */
    public Set<K> intersection(Set<K> ids) {
        Set<K> result = new HashSet<>(items.keySet());
        result.retainAll(ids);
        return result;
    }

    /** Told each time a page of rows is loaded. */
    public interface Listener<T> {
        void onItemsLoaded(Collection<T> items);
    }

    /** A field to sort by, and the direction. */
    public static class SortField implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String fieldName;
        private final boolean descending;

        public SortField(String fieldName, boolean descending) {
            this.fieldName = fieldName;
            this.descending = descending;
        }

        public String getFieldName() {
            return fieldName;
        }

        public boolean isDescending() {
            return descending;
        }

        @Override
        public String toString() {
            return fieldName + (descending ? " desc" : " asc");
        }
    }
}
