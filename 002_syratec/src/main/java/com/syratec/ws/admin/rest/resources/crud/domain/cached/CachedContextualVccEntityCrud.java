/*
 * Caches single-item reads of a contextual entity CRUD by key and forwards every other call to the
 * delegate. update, delete and deleteMany drop the affected keys before delegating, so a later
 * read fetches fresh data. The cache key is the id alone, so a cached item is returned for any
 * later session or context. readAll and readAllLazy bypass the cache and do not fill it.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.cached;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class CachedContextualVccEntityCrud<T extends IdObject<TKey>, TKey>
    implements ContextualVccEntityCrud<T, TKey> {

    @NonNull
    private final ContextualVccEntityCrud<T, TKey> delegate;
    /**
     * A plain HashMap sized for one entry; it grows as more ids are read and is only emptied one
     * key at a time.
     */
    private final HashMap<TKey, T> entityCache = Maps.newHashMapWithExpectedSize(1);

    @Override
    public IdObject<TKey> create(T item, CCExtendedAdminSession adminSession, VccContext context) {
        return delegate.create(item, adminSession, context);
    }

    @Override
    public T read(TKey objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // The delegate is called only on a miss; computeIfAbsent does not store a null result, so
        // a missing item is looked up again on each call.
        return entityCache.computeIfAbsent(
            objectId, key -> delegate.read(objectId, adminSession, context));
    }

    @Override
    public Collection<T> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        return delegate.readAll(adminSession, context);
    }

    @Override
    public Stream<T> readAllLazy(CCExtendedAdminSession adminSession, VccContext context) {
        return delegate.readAllLazy(adminSession, context);
    }

    @Override
    public void update(T original, T updated, CCExtendedAdminSession adminSession,
                       VccContext context) {

        // Keyed by the updated item's id, not the original's, so if the two ids differ the
        // original's entry stays in the cache.
        invalidateCache(updated.getId());

        delegate.update(original, updated, adminSession, context);
    }

    @Override
    public T delete(TKey objectId, CCExtendedAdminSession adminSession,
                                    VccContext context) {
        invalidateCache(objectId);
        return delegate.delete(objectId, adminSession, context);
    }

    @Override
    public void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
                           Function<TKey, VccContext> contextFactory,
                           MultiDeleteResultReporter<TKey> resultReporter) {

        // Every requested id is evicted before the delegate runs, whichever deletions it later
        // reports as succeeded.
        idsToDelete.forEach(this::invalidateCache);
        delegate.deleteMany(idsToDelete, adminSession, contextFactory, resultReporter);
    }

    @Override
    public T makeCopyOf(T original) {
        return delegate.makeCopyOf(original);
    }

    private void invalidateCache(TKey id) {
        entityCache.remove(id);
    }
}
