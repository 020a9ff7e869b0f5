package com.syratec.sat;

import java.util.HashSet;
import java.util.Set;

/**
 * Gathers the keys of changed objects between two polls by the page; the first change after a
 * poll runs the notifier (which makes the page poll).
 *
 * @param <K> the key type
 */
public class ChangesHolder<K> {

    private final Runnable notifier;
    private Set<K> changes = new HashSet<>();

    public ChangesHolder(Runnable notifier) {
        this.notifier = notifier;
    }

    /**
     * Adds changed keys. Returns whether anything was added; the notifier runs when these are
     * the first changes since the last poll.
     */
    public boolean add(Set<K> changed) {
        if (changed == null || changed.isEmpty()) {
            return false;
        }
        boolean first;
        // The empty check and the add are one step under the lock, so only one of racing first
        // changes sees an empty set.
        synchronized (this) {
            first = changes.isEmpty();
            changes.addAll(changed);
        }
        // Run outside the lock, so the lock is not held while the notifier runs.
        if (first) {
            notifier.run();
        }
        return true;
    }

    /** The keys changed since the last poll; starts gathering anew. */
    public synchronized Set<K> poll() {
        Set<K> result = changes;
        // A new set rather than clear, since the caller keeps the returned one.
        changes = new HashSet<>();
        return result;
    }
}
