/*
 * Routes the object updates and removals the server announces to the cache's storage for each
 * object kind, and drops them, with a debug log, when the cache has no storage of that kind. The
 * single-object methods wrap their argument in a one-element list and take the collection path.
 * cacheUpdates, flushUpdates and clear go straight to the cache, so a caller can batch change
 * events by calling cacheUpdates before a run of updates and flushUpdates after it.
 */
package com.syratec.cc.objects;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * Applies the object updates and removals that the server announces to an objects cache.
 */
public class ObjectsCacheManager {
    private static final Logger LOG = Logger.getLogger(ObjectsCacheManager.class);

    private final ObjectsCache cache;

    public ObjectsCacheManager(ObjectsCache cache) {
        this.cache = cache;
    }

    public ObjectsCache getCache() {
        return cache;
    }

    public void objectUpdate(ObjectType type, NamedIdObject<Long> value) {
        objectUpdate(type, Collections.singletonList(value));
    }

    public void objectUpdate(ObjectType type, Collection<NamedIdObject<Long>> values) {
        ObjectStorage<NamedIdObject<Long>> storage = cache.getStorage(type);
        // A missing storage is not an error: the objects are skipped, so a cache may hold storages
        // for only the kinds it needs.
        if (storage == null) {
            LOG.debug("no storage for updated objects of type " + type);
            return;
        }
        storage.update(values);
    }

    public void objectRemove(ObjectType type, Long id, RoledId user) {
        objectRemove(type, Collections.singletonList(id), user);
    }

    public void objectRemove(ObjectType type, Collection<Long> ids, RoledId user) {
        ObjectStorage<NamedIdObject<Long>> storage = cache.getStorage(type);
        if (storage == null) {
            LOG.debug("no storage for removed objects of type " + type);
            return;
        }
        storage.remove(ids, user);
    }

    /** Keeps the change events of the cache until {@link #flushUpdates()}. */
    public void cacheUpdates() {
        cache.cacheUpdates();
    }

    public void flushUpdates() {
        cache.flushUpdates();
    }

    public void clear() {
        cache.clear();
    }
}
