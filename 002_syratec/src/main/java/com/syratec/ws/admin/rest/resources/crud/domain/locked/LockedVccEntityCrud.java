/*
 * Wraps a VccEntityCrud whose keys are Long ids so that each mutation locks the id of the entity
 * it touches, through vccLocker.lockById or lockManyIds with the given object type. create, read,
 * readAll and makeCopyOf pass straight to the delegate. For bulk deletes the locker reports which
 * ids it locked and which failed; only the locked ones go to the delegate, and each failure is
 * reported to the caller's resultReporter. Lombok builds the constructor and rejects null for each
 * of the three fields.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.locked;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.TestTodo;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@TestTodo
@RequiredArgsConstructor
public class LockedVccEntityCrud<TItem extends IdObject<Long>> implements VccEntityCrud<TItem, Long> {

    @NonNull
    private final ObjectType objectType;
    @NonNull
    private final VccEntityCrud<TItem, Long> delegate;
    @NonNull
    private final VccLocker vccLocker;

    @Override
    public IdObject<Long> create(TItem tItem, CCExtendedAdminSession adminSession) throws RestAdminException {
        return delegate.create(tItem, adminSession);
    }

    @Override
    public TItem read(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        return delegate.read(objectId, adminSession);
    }

    @Override
    public void update(TItem original, TItem candidate, CCExtendedAdminSession adminSession) throws RestAdminException {
        Runnable runnable = () -> delegate.update(original, candidate, adminSession);
        // The lock key is taken from candidate, not original, so the id on the candidate decides
        // which entity is locked.
        vccLocker.lockById(candidate.getId(), objectType, adminSession, runnable);
    }

    @Override
    public TItem delete(Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        Supplier<TItem> callable = () -> delegate.delete(objectId, adminSession);
        // Lock and delete use the same objectId, so the lock covers exactly the entity being
        // removed.
        return vccLocker.lockById(objectId, objectType, adminSession, callable);
    }

    @Override
    public Collection<TItem> readAll(CCExtendedAdminSession adminSession) {
        return delegate.readAll(adminSession);
    }

    @Override
    public void deleteMany(List<Long> idsToDelete, CCExtendedAdminSession adminSession, MultiDeleteResultReporter<Long> resultReporter) {
        // Unlike the single-id methods, the work is given to lockManyIds as a callback that
        // receives the split into locked and failed ids.
        vccLocker.lockManyIds(
                idsToDelete,
                objectType,
                adminSession,
                lockManyResult -> handleLockResult(lockManyResult, adminSession, resultReporter)
        );
    }

    /**
     * Splits one bulk delete by lock outcome. For example, with ids [1, 2, 3] where 2 fails to
     * lock, the delegate deletes [1, 3] and resultReporter.onFailure receives 2 with its
     * exception.
     */
    private void handleLockResult(VccLocker.LockManyResult<Long> lockResult, CCExtendedAdminSession adminSession, MultiDeleteResultReporter<Long> resultReporter) {
        Set<Long> successLockIds = lockResult.getSuccessfullyLockedIds();
        // The delegate is skipped when nothing was locked, so it never sees an empty list.
        if (!successLockIds.isEmpty()) {
            // The Set is copied into a List in the set's iteration order, because the delegate
            // takes a List.
            delegate.deleteMany(ImmutableList.copyOf(successLockIds), adminSession, resultReporter);
        }
        // Failures are reported after the delegate deletes the locked ids, each with its own
        // exception.
        lockResult.getFailedToLockIds().entrySet()
                .forEach(entry -> resultReporter.onFailure(entry.getKey(), entry.getValue()));
    }

    @Override
    public TItem makeCopyOf(TItem original) {
        return delegate.makeCopyOf(original);
    }

}
