/*
 * Wraps a VccDataCrud so that updateData and deleteData go through vccLocker.lockById with the
 * parent id and object type fixed at construction. readData and makeCopyOf pass straight to the
 * delegate without locking. Lombok builds the constructor and rejects null for each of the four
 * fields.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.locked;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.junit.connect.TestTodo;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;

import java.util.function.Supplier;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@TestTodo
@RequiredArgsConstructor
public class LockedByParentIdVccDataCrud<TItem> implements VccDataCrud<TItem> {

    private static final long serialVersionUID = -7628774046672743516L;

    @NonNull
    private final ObjectType objectType;
    /**
     * Id of the owning object; it is the lock key for every mutation, since this data has no id of
     * its own.
     */
    @NonNull
    private final Long parentId;
    @NonNull
    private final VccDataCrud<TItem> delegate;
    @NonNull
    private final VccLocker vccLocker;

    @Override
    public TItem readData(CCExtendedAdminSession adminSession) throws RestAdminException {
        return delegate.readData(adminSession);
    }

    @Override
    public void updateData(TItem original, TItem candidate, CCExtendedAdminSession adminSession) throws RestAdminException {
        Runnable runnable = () -> delegate.updateData(original, candidate, adminSession);
        vccLocker.lockById(parentId, objectType, adminSession, runnable);
    }

    @Override
    public TItem deleteData(CCExtendedAdminSession adminSession) throws RestAdminException {
        // The Supplier form of lockById returns whatever the delegate's deleteData yields.
        Supplier<TItem> callable = () -> delegate.deleteData(adminSession);
        return vccLocker.lockById(parentId, objectType, adminSession, callable);
    }

    @Override
    public TItem makeCopyOf(TItem original) {
        return delegate.makeCopyOf(original);
    }

}
