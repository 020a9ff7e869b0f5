package com.syratec.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A set that remembers what was added, removed and updated since its baseline ({@link #set} or
 * {@link #clearDiff}), so only the changes need to be sent to the server. Elements are matched
 * with equals and keep the order in which they were added.
 */
public class DiffCollection<T> extends AbstractSet<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All lookups use equals over lists, so each operation is linear in the size.
     */
    private final List<T> values = new ArrayList<T>();
    private final List<T> added = new ArrayList<T>();
    private final List<T> removed = new ArrayList<T>();
    private final List<T> updated = new ArrayList<T>();
    /**
     * This holds every element added since the baseline, even after it is removed. isChanged
     * ignores it.
     */
    private final List<T> onceAdded = new ArrayList<T>();

    public DiffCollection() {
    }

    public DiffCollection(Collection<? extends T> initialValues) {
        set(initialValues);
    }

    /**
     * Replaces the content and makes it the new baseline: no changes are recorded.
     */
    public void set(Collection<? extends T> newValues) {
        values.clear();
        if (newValues != null) {
            for (T value : newValues) {
                // Duplicates by equals are dropped and the first one is kept.
                if (!values.contains(value)) {
                    values.add(value);
                }
            }
        }
        clearDiff();
    }

    /**
     * Forgets the recorded changes; the current content becomes the baseline.
     */
    public void clearDiff() {
        added.clear();
        removed.clear();
        updated.clear();
        onceAdded.clear();
    }

    @Override
    public boolean add(T value) {
        if (values.contains(value)) {
            return false;
        }
        values.add(value);
        // An element that was removed since the baseline and then added back existed at the
        // baseline, so it counts as updated, not added. For example, remove(a) then add(a) leaves
        // removed empty and updated [a].
        if (!removed.remove(value)) {
            added.add(value);
        } else {
            updated.add(value);
        }
        if (!onceAdded.contains(value)) {
            onceAdded.add(value);
        }
        return true;
    }

    @Override
    public boolean remove(Object value) {
        int index = values.indexOf(value);
        if (index < 0) {
            return false;
        }
        T old = values.remove(index);
        // A pending update is dropped. An element added and then removed since the baseline leaves
        // no trace in added or removed.
        updated.remove(old);
        if (!added.remove(old)) {
            removed.add(old);
        }
        return true;
    }

    /**
     * Replaces the element equal to the given one and records it as updated (an element added
     * since the baseline stays recorded as added, with the new content).
     */
    public void update(T value) {
        int index = values.indexOf(value);
        if (index < 0) {
            add(value);
            return;
        }
        // This stores the new instance. It is equal by equals but may carry different content.
        values.set(index, value);
        int addedIndex = added.indexOf(value);
        if (addedIndex >= 0) {
            // The element stays recorded as added, now holding the latest instance.
            added.set(addedIndex, value);
            return;
        }
        int updatedIndex = updated.indexOf(value);
        if (updatedIndex >= 0) {
            updated.set(updatedIndex, value);
        } else {
            // Each element is recorded as updated only once.
            updated.add(value);
        }
    }

    @Override
    public void clear() {
        // This works on a copy because remove changes values. Each element goes through remove, so
        // its removal is recorded.
        for (T value : new ArrayList<T>(values)) {
            remove(value);
        }
    }

    @Override
    public Iterator<T> iterator() {
        // Iteration runs over a snapshot. Removing through the iterator goes through remove and is
        // recorded, and nothing added during iteration is seen.
        final Iterator<T> it = new ArrayList<T>(values).iterator();
        return new Iterator<T>() {
            private T current;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                current = it.next();
                return current;
            }

            @Override
            public void remove() {
                DiffCollection.this.remove(current);
            }
        };
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean contains(Object value) {
        return values.contains(value);
    }

    /**
     * These getters return the live internal lists. Changes made through them bypass the
     * recording.
     */
    public Collection<T> getValues() {
        return values;
    }

    public List<T> getValuesList() {
        return values;
    }

    public Collection<T> getAdded() {
        return added;
    }

    public Collection<T> getRemoved() {
        return removed;
    }

    public Collection<T> getUpdated() {
        return updated;
    }

    /**
     * Everything added since the baseline, even when removed again later.
     */
    public Collection<T> getOnceAdded() {
        return onceAdded;
    }

    public boolean isChanged() {
        return !added.isEmpty() || !removed.isEmpty() || !updated.isEmpty();
    }
}
