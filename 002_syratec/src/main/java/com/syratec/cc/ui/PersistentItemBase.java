package com.syratec.cc.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Base persistent item: holds a value and a group of child items. Used directly it is a plain
 * group whose value is its owner; subclasses that have a key read and write their own value in
 * {@link #loadValue(Preferences)} and {@link #saveValue(Preferences)}.
 */
public class PersistentItemBase<T> implements IPersistentItem<T> {

    /**
     * Null for a plain group; then load and save touch only the children.
     */
    private final String key;
    private final List<IPersistentItem<?>> items = new ArrayList<IPersistentItem<?>>();
    private T value;

    public PersistentItemBase(T value) {
        this(value, null);
    }

    public PersistentItemBase(T value, String key) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Null items are skipped, so callers may pass children that may be absent.
     */
    @Override
    public void add(IPersistentItem<?>... newItems) {
        for (IPersistentItem<?> item : newItems) {
            if (item != null) {
                items.add(item);
            }
        }
    }

    public void remove(IPersistentItem<?>... oldItems) {
        // Removes every occurrence of each item, matched by equals.
        items.removeAll(Arrays.asList(oldItems));
    }

    /**
     * The item's own value is read before its children's. The copy lets a child add or remove
     * items of this group while loading without disturbing the loop.
     */
    @Override
    public void load(Preferences prefs) {
        if (key != null) {
            loadValue(prefs);
        }
        for (IPersistentItem<?> item : new ArrayList<IPersistentItem<?>>(items)) {
            item.load(prefs);
        }
    }

    /**
     * Same order and copy as in load: own value first, then the children.
     */
    @Override
    public void save(Preferences prefs) {
        if (key != null) {
            saveValue(prefs);
        }
        for (IPersistentItem<?> item : new ArrayList<IPersistentItem<?>>(items)) {
            item.save(prefs);
        }
    }

    /** Reads this item's own value under its key; a plain group has none. */
    protected void loadValue(Preferences prefs) {
    }

    /** Writes this item's own value under its key; a plain group has none. */
    protected void saveValue(Preferences prefs) {
    }
}
