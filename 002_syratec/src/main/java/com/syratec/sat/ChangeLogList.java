package com.syratec.sat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of sub-items as loaded (the original) together with the changes made to it while
 * editing: items added, updated and removed. The current list is the original with the changes
 * applied.
 *
 * @param <T> the item type
 */
public class ChangeLogList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<T> original;
    private final List<T> added = new ArrayList<>();
    private final List<T> updated = new ArrayList<>();
    private final List<T> removed = new ArrayList<>();

    /**
     * Private, so the original is always a list of this object's own: both factories pass a new
     * ArrayList.
     */
    private ChangeLogList(List<T> original) {
        this.original = original;
    }

    public static <T> ChangeLogList<T> create() {
        return new ChangeLogList<>(new ArrayList<>());
    }

    public static <T> ChangeLogList<T> create(List<T> original) {
        // Copies the given list, so later changes to the caller's list do not reach the original.
        return new ChangeLogList<>(new ArrayList<>(original));
    }

    /** The items as loaded; filled while loading. */
    public List<T> getOriginal() {
        // Returned unwrapped, unlike the change lists, so changes made through it alter the
        // original itself.
        return original;
    }

    public List<T> getAdded() {
        return Collections.unmodifiableList(added);
    }

    public List<T> getUpdated() {
        return Collections.unmodifiableList(updated);
    }

    public List<T> getRemoved() {
        return Collections.unmodifiableList(removed);
    }

    public void add(T item) {
        added.add(item);
    }

    /** Records the change of an original item; changes to an added item need no record. */
    public void update(T item) {
        // An added item already shows in the current list; an item already updated (by equals) is
        // not recorded twice.
        if (!added.contains(item) && !updated.contains(item)) {
            updated.add(item);
        }
    }

    /** Removes an added item, or records the removal of an original one. */
    public void remove(T item) {
        // Removing an added item just undoes the add; otherwise any recorded update is dropped and
        // the removal is recorded once.
        if (!added.remove(item)) {
            updated.remove(item);
            if (!removed.contains(item)) {
                removed.add(item);
            }
        }
    }

    /** The original items not removed, then the added ones. */
    public List<T> getCurrent() {
        List<T> current = new ArrayList<>(original);
        // removeAll drops every equal item, so duplicates of a removed item in the original all
        // go.
        current.removeAll(removed);
        current.addAll(added);
        return current;
    }

    public boolean isChanged() {
        return !added.isEmpty() || !updated.isEmpty() || !removed.isEmpty();
    }

    @Override
    public String toString() {
        return "ChangeLogList(original=" + original + ", added=" + added + ", updated=" + updated + ", removed=" + removed + ")";
    }
}
