package com.syratec.cc.objects;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * The client's cache of server objects: one storage for each kind of object. Subclasses create
 * their storages with the createStorage methods.
 */
public class ObjectsCache {
    /**
     * An EnumMap allows at most one storage per kind; register enforces this by throwing rather
     * than replacing.
     */
    private final Map<ObjectType, ObjectStorageImpl<?>> storages = new EnumMap<ObjectType, ObjectStorageImpl<?>>(ObjectType.class);

    /**
     * Each kind can be created once per cache; a second createStorage for the same type throws
     * IllegalStateException.
     */
    protected <T extends NamedIdObject<Long>> ObjectStorage<T> createStorage(ObjectType type) {
        return register(new ObjectStorageImpl<T>(type));
    }

    /**
     * @param noneName the name that the storage gives for an unknown id
     */
    protected <T extends NamedIdObject<Long>> ObjectStorage<T> createStorage(ObjectType type, String noneName) {
        return register(new ObjectStorageImpl<T>(type, noneName));
    }

    /**
     * @param map the map that holds the objects and sets their order
     */
    protected <T extends NamedIdObject<Long>> ObjectStorage<T> createStorage(ObjectType type, Map<Long, T> map) {
        // The storage gets no none name here, so getName gives null for an unknown id.
        return register(new ObjectStorageImpl<T>(type, null, map));
    }

    /**
     * The check and the put run under the same lock, so two threads cannot both register one kind.
     */
    private synchronized <T extends NamedIdObject<Long>> ObjectStorage<T> register(ObjectStorageImpl<T> storage) {
        if (storages.containsKey(storage.getObjectType())) {
            throw new IllegalStateException("storage for " + storage.getObjectType() + " exists already");
        }
        storages.put(storage.getObjectType(), storage);
        return storage;
    }

    /** The storage of the given kind, or null when this cache has none. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends NamedIdObject<Long>> ObjectStorage<T> getStorage(ObjectType type) {
        // Unchecked cast: the caller's T must match the type the storage was created with, or a
        // ClassCastException shows up later at use.
        return (ObjectStorage<T>) storages.get(type);
    }

    public synchronized Collection<ObjectStorage<?>> getAllStorages() {
        // A copy, so callers may iterate while other threads register storages.
        return new ArrayList<ObjectStorage<?>>(storages.values());
    }

    /** Keeps the change events of every storage until {@link #flushUpdates()}. */
    public void cacheUpdates() {
        // Iterates over a copy taken under the lock, so the storage calls and any listeners they
        // notify run without holding the cache's monitor.
        for (ObjectStorageImpl<?> storage : implementations()) {
            storage.cacheUpdates();
        }
    }

    /** Tells the listeners of all changes kept since {@link #cacheUpdates()}. */
    public void flushUpdates() {
        for (ObjectStorageImpl<?> storage : implementations()) {
            storage.flushUpdates();
        }
    }

    /** Empties every storage. */
    public void clear() {
        for (ObjectStorageImpl<?> storage : implementations()) {
            storage.clear();
        }
    }

    /**
     * Snapshot under the lock; callers then work on it unlocked.
     */
    private synchronized Collection<ObjectStorageImpl<?>> implementations() {
        return new ArrayList<ObjectStorageImpl<?>>(storages.values());
    }
}
