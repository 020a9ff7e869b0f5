/*
 * Wraps a VccEntityCrud so that update, delete and deleteMany go through vccLocker.lockByName,
 * using one fixed name and object type for every entity. create, read, readAll and makeCopyOf pass
 * straight to the delegate without locking. Because the lock key comes from the constructor and
 * not from objectId, every mutation made through one instance uses the same key, whichever entity
 * it targets. Lombok builds the constructor and rejects null for each of the four fields.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.locked;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.TestTodo;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@TestTodo
@RequiredArgsConstructor
public class LockedByNameVccEntityCrud<TItem extends IdObject<TKey>, TKey> implements VccEntityCrud<TItem, TKey> {

    private static final long serialVersionUID = -7130993654574021527L;

    @NonNull
    private final ObjectType objectType;
    @NonNull
    private final String name;
    @NonNull
    private final VccEntityCrud<TItem, TKey> delegate;
    @NonNull
    private final VccLocker vccLocker;

    @Override
    public IdObject<TKey> create(TItem newItem, CCExtendedAdminSession adminSession) throws RestAdminException {
        // Creation runs unlocked; only changes to existing items are wrapped.
        return delegate.create(newItem, adminSession);
    }

    @Override
    public TItem read(TKey objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        return delegate.read(objectId, adminSession);
    }

    @Override
    public void update(TItem original, TItem candidate, CCExtendedAdminSession adminSession) throws RestAdminException {
        Runnable runnable = () -> delegate.update(original, candidate, adminSession);
        // The delegate update is handed over as a Runnable, so lockByName invokes it rather than
        // this method.
        vccLocker.lockByName(name, objectType, adminSession, runnable);
    }

    @Override
    public TItem delete(TKey objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        Supplier<TItem> callable = () -> delegate.delete(objectId, adminSession);
        // objectId is used only inside the delegate call; the lock is keyed by name, not by the id
        // being deleted.
        return vccLocker.lockByName(name, objectType, adminSession, callable);
    }

    @Override
    public Collection<TItem> readAll(CCExtendedAdminSession adminSession) {
        return delegate.readAll(adminSession);
    }

    @Override
    public void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession, MultiDeleteResultReporter<TKey> resultReporter) {
        // The whole id list is deleted as one locked call under the single name key, and per-id
        // outcomes reach resultReporter only through the delegate.
        Runnable runnable = () -> delegate.deleteMany(idsToDelete, adminSession, resultReporter);
        vccLocker.lockByName(name, objectType, adminSession, runnable);
    }

    @Override
    public TItem makeCopyOf(TItem original) {
        return delegate.makeCopyOf(original);
    }

}
