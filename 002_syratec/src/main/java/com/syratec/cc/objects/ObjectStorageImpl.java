/*
 * Keeps the objects of one kind in a map keyed by id and reports every change to listeners as an
 * ObjectStorageChangeEvent. Reads and map changes run under the instance lock. Events are built
 * inside the lock but delivered outside it, so a listener can call back into the storage. Strong
 * listeners stay until removed, while weak ones are dropped once collected. Between cacheUpdates
 * and flushUpdates, events are queued in order and then delivered together.
 */
package com.syratec.cc.objects;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.inf.interfaces.NamedIdObject;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.collections15.Predicate;
import org.apache.log4j.Logger;

/**
 * The client-side cache of the server objects of one kind: holds them by id and tells its
 * listeners of every change. In batch mode the changes are kept and told on {@link #flushUpdates()}.
 *
 * @param <T> the type of the stored objects
 */
public class ObjectStorageImpl<T extends NamedIdObject<Long>> implements ObjectStorage<T> {
    private static final Logger LOG = Logger.getLogger(ObjectStorageImpl.class);

    private final ObjectType objectType;
    private final String noneName;
    private final Map<Long, T> objects;
    /**
     * Copy-on-write lists let notifyListeners iterate over a snapshot while other threads add or
     * remove listeners.
     */
    private final List<ObjectStorageChangeListener<? super T>> listeners =
            new CopyOnWriteArrayList<ObjectStorageChangeListener<? super T>>();
    /**
     * Held through weak references, so registering here does not keep a listener alive. Collected
     * entries are pruned during notification and during removal.
     */
    private final List<WeakReference<ObjectStorageChangeListener<? super T>>> weakListeners =
            new CopyOnWriteArrayList<WeakReference<ObjectStorageChangeListener<? super T>>>();
    /**
     * Touched only under the instance lock. fire appends to it while batchMode is true, and
     * flushUpdates drains it.
     */
    private final List<ObjectStorageChangeEvent<T>> pendingEvents = new ArrayList<ObjectStorageChangeEvent<T>>();
    private boolean batchMode;

    public ObjectStorageImpl(ObjectType objectType) {
        // A HashMap gives getValues no defined order.
        this(objectType, null, new HashMap<Long, T>());
    }

    public ObjectStorageImpl(ObjectType objectType, String noneName) {
        this(objectType, noneName, new HashMap<Long, T>());
    }

    /**
     * @param noneName the name that {@link #getName(Long)} gives for an unknown or null id
     * @param map the map that holds the objects; its iteration order is the order of {@link #getValues()}
     */
    public ObjectStorageImpl(ObjectType objectType, String noneName, Map<Long, T> map) {
        this.objectType = objectType;
        this.noneName = noneName;
        // The map is kept as given, not copied, so code that still holds it would bypass this lock
        // and the change events.
        this.objects = map;
    }

    @Override
    public ObjectType getObjectType() {
        return objectType;
    }

    @Override
    public synchronized T findById(Long id) {
        // A null id gives null without a map lookup. This also covers maps such as TreeMap, which
        // reject null keys.
        return id == null ? null : objects.get(id);
    }

    @Override
    public synchronized T findByName(String name) {
        if (name == null) {
            return null;
        }
        // A linear scan. When several objects share a name, the first one in map order wins.
        for (T value : objects.values()) {
            if (name.equals(value.getName())) {
                return value;
            }
        }
        return null;
    }

    @Override
    public Long findIdByName(String name) {
        // Not synchronized itself; the lock is taken inside findByName.
        T value = findByName(name);
        return value == null ? null : value.getId();
    }

    @Override
    public synchronized String getName(Long id) {
        T value = findById(id);
        // An unknown or null id gives noneName, which is null when the one-argument constructor
        // was used.
        return value == null ? noneName : value.getName();
    }

    @Override
    public synchronized List<T> getValues() {
        // Returns a copy, so callers can iterate or sort it without the lock and without seeing
        // later changes.
        return new ArrayList<T>(objects.values());
    }

    @Override
    public synchronized Collection<Long> getIDs() {
        return new ArrayList<Long>(objects.keySet());
    }

    @Override
    public List<Long> getIDsSortedByName() {
        // Sorts a snapshot outside the lock. Names compare with the default locale's Collator,
        // which follows language rules rather than char codes, and null names are treated as empty
        // text.
        List<T> values = getValues();
        final Collator collator = Collator.getInstance();
        Collections.sort(values, (o1, o2) -> {
            String n1 = o1.getName() == null ? "" : o1.getName();
            String n2 = o2.getName() == null ? "" : o2.getName();
            return collator.compare(n1, n2);
        });
        List<Long> ids = new ArrayList<Long>(values.size());
        for (T value : values) {
            ids.add(value.getId());
        }
        return ids;
    }

    @Override
    public List<String> getNamesSortedByName(Collection<Long> ids) {
        List<String> names = new ArrayList<String>();
        synchronized (this) {
            // Ids not in the storage are skipped, so the result can be shorter than ids, and a
            // repeated id gives its name twice.
            for (Long id : ids) {
                T value = objects.get(id);
                if (value != null) {
                    names.add(value.getName());
                }
            }
        }
        // The sort runs after the lock is released.
        final Collator collator = Collator.getInstance();
        Collections.sort(names, (n1, n2) -> collator.compare(n1 == null ? "" : n1, n2 == null ? "" : n2));
        return names;
    }

    @Override
    public List<T> select(Predicate<? super T> predicate) {
        List<T> result = new ArrayList<T>();
        // The predicate runs on a snapshot outside the lock, so it may call back into the storage.
        for (T value : getValues()) {
            if (predicate.evaluate(value)) {
                result.add(value);
            }
        }
        return result;
    }

    @Override
    public void init(Collection<? extends T> values) {
        ObjectStorageChangeEvent<T> cleared;
        ObjectStorageChangeEvent<T> updated;
        synchronized (this) {
            // A CLEAR event is built only when there is something to clear. The event constructor
            // copies keySet and values into lists before objects.clear() empties them.
            cleared = objects.isEmpty() ? null : new ObjectStorageChangeEvent<T>(this,
                    ObjectStorageChangeEvent.Action.CLEAR, objects.keySet(), objects.values(), null);
            objects.clear();
            List<Long> ids = new ArrayList<Long>(values.size());
            // A later value with the same id replaces an earlier one in the map, but both stay in
            // the UPDATE event's ids and values.
            for (T value : values) {
                objects.put(value.getId(), value);
                ids.add(value.getId());
            }
            updated = new ObjectStorageChangeEvent<T>(this, ObjectStorageChangeEvent.Action.UPDATE, ids,
                    new ArrayList<T>(values), null);
        }
        // Listeners see CLEAR before UPDATE. For example, init with 3 objects over 2 old ones
        // fires CLEAR with 2 ids, then UPDATE with 3.
        if (cleared != null) {
            fire(cleared);
        }
        // UPDATE fires even for an empty collection, carrying no ids.
        fire(updated);
    }

    @Override
    public void update(T value) {
        // Wraps the value, so a single update fires the same UPDATE event that a batch would.
        update(Collections.singletonList(value));
    }

    @Override
    public void update(Collection<? extends T> values) {
        List<Long> ids = new ArrayList<Long>(values.size());
        // The map changes under the lock, and the event is fired after the lock is released.
        synchronized (this) {
            for (T value : values) {
                objects.put(value.getId(), value);
                ids.add(value.getId());
            }
        }
        fire(new ObjectStorageChangeEvent<T>(this, ObjectStorageChangeEvent.Action.UPDATE, ids,
                new ArrayList<T>(values), null));
    }

    @Override
    public void remove(Long id, RoledId user) {
        remove(Collections.singletonList(id), user);
    }

    @Override
    public void remove(Collection<Long> ids, RoledId user) {
        List<T> removed = new ArrayList<T>();
        synchronized (this) {
            for (Long id : ids) {
                // Missing ids are left out of the removed values but stay in the event's ids. For
                // example, removing 5 and 9 when only 5 exists fires REMOVE with ids [5, 9] and
                // one value.
                T value = objects.remove(id);
                if (value != null) {
                    removed.add(value);
                }
            }
        }
        fire(new ObjectStorageChangeEvent<T>(this, ObjectStorageChangeEvent.Action.REMOVE, ids, removed, user));
    }

    @Override
    public void clear() {
        ObjectStorageChangeEvent<T> event;
        synchronized (this) {
            // Fires CLEAR even when the storage is already empty.
            event = new ObjectStorageChangeEvent<T>(this, ObjectStorageChangeEvent.Action.CLEAR, objects.keySet(),
                    objects.values(), null);
            objects.clear();
        }
        fire(event);
    }

    /** From now on, keeps the change events until {@link #flushUpdates()}. */
    public synchronized void cacheUpdates() {
        // From now on, events fired from any thread go to pendingEvents instead of to the
        // listeners.
        batchMode = true;
    }

    /** Leaves batch mode and tells the listeners of the changes kept meanwhile. */
    public void flushUpdates() {
        List<ObjectStorageChangeEvent<T>> events;
        synchronized (this) {
            // Turns batch mode off and snapshots the queue under the lock, then delivers the
            // events outside it in the order they happened. An event fired by another thread in
            // between can reach listeners before the queued ones.
            batchMode = false;
            events = new ArrayList<ObjectStorageChangeEvent<T>>(pendingEvents);
            pendingEvents.clear();
        }
        for (ObjectStorageChangeEvent<T> event : events) {
            notifyListeners(event);
        }
    }

    @Override
    public void addChangeListener(ObjectStorageChangeListener<? super T> listener) {
        // Null is ignored, and a listener already present by equals is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeChangeListener(ObjectStorageChangeListener<? super T> listener) {
        listeners.remove(listener);
    }

    @Override
    public void addWeakListener(ObjectStorageChangeListener<? super T> listener) {
        if (listener != null) {
            // Duplicates are not checked here, so adding one listener twice delivers each event to
            // it twice.
            weakListeners.add(new WeakReference<ObjectStorageChangeListener<? super T>>(listener));
        }
    }

    @Override
    public void removeWeakListener(ObjectStorageChangeListener<? super T> listener) {
        for (WeakReference<ObjectStorageChangeListener<? super T>> ref : weakListeners) {
            ObjectStorageChangeListener<? super T> l = ref.get();
            // Matches by identity rather than equals, and also prunes references whose listener
            // was collected. Removing while iterating works because the copy-on-write iterator
            // walks a snapshot.
            if (l == null || l == listener) {
                weakListeners.remove(ref);
            }
        }
    }

    private void fire(ObjectStorageChangeEvent<T> event) {
        synchronized (this) {
            // The check is made under the lock, so each event is either queued or delivered, never
            // both.
            if (batchMode) {
                pendingEvents.add(event);
                return;
            }
        }
        notifyListeners(event);
    }

    @SuppressWarnings("unchecked")
    private void notifyListeners(ObjectStorageChangeEvent<T> event) {
        for (ObjectStorageChangeListener<? super T> listener : listeners) {
            // Strong listeners get each event before weak ones. The generic cast is erased at
            // runtime and only fits deliver's signature.
            deliver((ObjectStorageChangeListener<T>) listener, event);
        }
        for (Iterator<WeakReference<ObjectStorageChangeListener<? super T>>> it = weakListeners.iterator(); it.hasNext(); ) {
            WeakReference<ObjectStorageChangeListener<? super T>> ref = it.next();
            ObjectStorageChangeListener<? super T> listener = ref.get();
            if (listener == null) {
                // A collected listener's reference is removed on the first notification after its
                // collection.
                weakListeners.remove(ref);
            } else {
                deliver((ObjectStorageChangeListener<T>) listener, event);
            }
        }
    }

    private void deliver(ObjectStorageChangeListener<T> listener, ObjectStorageChangeEvent<T> event) {
        // A listener that throws a RuntimeException is logged and skipped, so the remaining
        // listeners still get the event. Errors are not caught.
        try {
            listener.onObjectStorageChanged(event);
        } catch (RuntimeException e) {
            LOG.error("listener of " + objectType + " storage failed", e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + objectType + "]";
    }
}
