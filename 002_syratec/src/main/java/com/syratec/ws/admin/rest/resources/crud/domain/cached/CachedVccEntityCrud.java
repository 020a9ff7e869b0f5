/*
 * Caches single-item reads of an entity CRUD by key for the life of the instance, with no context
 * involved. Each mutating call removes the affected keys before delegating. create, readAll and
 * makeCopyOf pass straight through and neither read nor fill the cache.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.cached;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.TestTodo;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@TestTodo
@RequiredArgsConstructor
public class CachedVccEntityCrud<T extends IdObject<TKey>, TKey> implements VccEntityCrud<T, TKey> {

    @NonNull
    private final VccEntityCrud<T, TKey> delegate;
    /**
     * Holds one entry per id read; entries leave only through update, delete or deleteMany.
     */
    private final HashMap<TKey, T> entityCache = Maps.newHashMapWithExpectedSize(1);

    @Override
    public IdObject<TKey> create(T item, CCExtendedAdminSession adminSession)
        throws RestAdminException {
        return delegate.create(item, adminSession);
    }

    @Override
    public T read(TKey objectId, CCExtendedAdminSession adminSession)
        throws RestAdminException {
        // On a hit the stored item is returned without calling the delegate, whatever session is
        // passed; null results are not cached.
        return entityCache.computeIfAbsent(
            objectId, key -> delegate.read(objectId, adminSession));
    }

    @Override
    public void update(T original, T updated,
                       CCExtendedAdminSession adminSession)
        throws RestAdminException {

        // Removed before the delegate runs, so the entry is gone even if the update throws.
        invalidateCache(updated.getId());

        delegate.update(original, updated, adminSession);
    }

    @Override
    public T delete(TKey objectId,
                    CCExtendedAdminSession adminSession)
        throws RestAdminException {
        invalidateCache(objectId);
        return delegate.delete(objectId, adminSession);
    }

    @Override
    public Collection<T> readAll(CCExtendedAdminSession adminSession) {
        return delegate.readAll(adminSession);
    }

    @Override
    public void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
                           MultiDeleteResultReporter<TKey> resultReporter) {

        // Every requested id is evicted up front, regardless of which deletions the delegate then
        // reports as succeeded.
        idsToDelete.forEach(this::invalidateCache);
        delegate.deleteMany(idsToDelete, adminSession, resultReporter);
    }

    @Override
    public T makeCopyOf(T original) {
        return delegate.makeCopyOf(original);
    }

    private void invalidateCache(TKey id) {
        entityCache.remove(id);
    }
}
