/*
 * Wraps a VccEntityCrud so that update, delete and deleteMany go through vccLocker.lockById on one
 * parent id, not on the ids of the child entities. create, read, readAll and makeCopyOf pass
 * straight to the delegate without locking. Every mutation through one instance therefore uses the
 * same parent key; for example, deleting children 5 and 9 both lock parentId rather than 5 or 9.
 * Lombok builds the constructor and rejects null for each of the four fields.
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
public class LockedByParentIdVccEntityCrud<TItem extends IdObject<TKey>, TKey> implements VccEntityCrud<TItem, TKey> {

    private static final long serialVersionUID = -7130993654574021527L;

    @NonNull
    private final ObjectType objectType;
    /**
     * The lock key for all mutations, paired with objectType; the type describes the parent, not
     * TItem.
     */
    @NonNull
    private final Long parentId;
    @NonNull
    private final VccEntityCrud<TItem, TKey> delegate;
    @NonNull
    private final VccLocker vccLocker;

    @Override
    public IdObject<TKey> create(TItem tItem, CCExtendedAdminSession adminSession) throws RestAdminException {
        return delegate.create(tItem, adminSession);
    }

    @Override
    public TItem read(TKey objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        return delegate.read(objectId, adminSession);
    }

    @Override
    public void update(TItem original, TItem candidate, CCExtendedAdminSession adminSession) throws RestAdminException {
        // The delegate update is deferred into a Runnable so that lockById invokes it.
        Runnable runnable = () -> delegate.update(original, candidate, adminSession);
        vccLocker.lockById(parentId, objectType, adminSession, runnable);
    }

    @Override
    public TItem delete(TKey objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        Supplier<TItem> callable = () -> delegate.delete(objectId, adminSession);
        // objectId reaches only the delegate; the lock itself always uses parentId.
        return vccLocker.lockById(parentId, objectType, adminSession, callable);
    }

    @Override
    public Collection<TItem> readAll(CCExtendedAdminSession adminSession) {
        return delegate.readAll(adminSession);
    }

    @Override
    public void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession, MultiDeleteResultReporter<TKey> resultReporter) {
        // All ids are handed to the delegate in one call under one parent lock, so there is no
        // per-id lock failure here.
        Runnable runnable = () -> delegate.deleteMany(idsToDelete, adminSession, resultReporter);
        vccLocker.lockById(parentId, objectType, adminSession, runnable);
    }

    @Override
    public TItem makeCopyOf(TItem original) {
        return delegate.makeCopyOf(original);
    }

}
