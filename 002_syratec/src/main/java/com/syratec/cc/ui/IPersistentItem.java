package com.syratec.cc.ui;

import java.util.prefs.Preferences;

/**
 * A piece of client state (a value, or a component's state) kept in the user's preferences
 * between runs. Items can group other items, which are loaded and saved with them.
 */
public interface IPersistentItem<T> {

    /**
     * For the component items made by Persistency, the value is the component itself, and its
     * state is what gets stored.
     */
    T getValue();

    void setValue(T value);

    /** Reads this item and the items added to it from the given preferences node. */
    void load(Preferences prefs);

    /** Writes this item and the items added to it to the given preferences node. */
    void save(Preferences prefs);

    /** Adds items that are loaded and saved together with this one. */
    void add(IPersistentItem<?>... items);
}
