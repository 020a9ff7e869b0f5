/*
 * Wraps a VccDataCrud so that updateData and deleteData go through vccLocker.lockByName, using the
 * name and object type fixed at construction. readData and makeCopyOf pass straight to the
 * delegate with no locking. Lombok builds the constructor over the four final fields and rejects
 * null for each of them.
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
public class LockedByNameVccDataCrud<TItem> implements VccDataCrud<TItem> {

    private static final long serialVersionUID = 4250834020736344399L;

    @NonNull
    private final ObjectType objectType;
    @NonNull
    private final String name;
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
        // The delegate call is put into a Runnable rather than run here, so vccLocker.lockByName
        // is what invokes it.
        Runnable runnable = () -> delegate.updateData(original, candidate, adminSession);
        vccLocker.lockByName(name, objectType, adminSession, runnable);
    }

    @Override
    public TItem deleteData(CCExtendedAdminSession adminSession) throws RestAdminException {
        // Uses the Supplier form of lockByName, so the item the delegate returns becomes this
        // method's result.
        Supplier<TItem> callable = () -> delegate.deleteData(adminSession);
        return vccLocker.lockByName(name, objectType, adminSession, callable);
    }

    @Override
    public TItem makeCopyOf(TItem original) {
        return delegate.makeCopyOf(original);
    }

}
