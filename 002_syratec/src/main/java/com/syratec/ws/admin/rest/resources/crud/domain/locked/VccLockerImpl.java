/*
 * Implements the locker by acquiring a lock on the server session, wrapping its release in a
 * Closeable, and running the caller's work inside try-with-resources, so the lock is released
 * whether the work returns or throws. Id locks are released by the reference string the server
 * returns, while name locks are switched on and off by name. Bulk locking first tries one call for
 * all ids. If that is refused because an object is already locked, it falls back to locking each
 * id alone. Release failures are logged rather than thrown.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.locked;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Closer;

import java.io.Closeable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.IOUtils;

@Slf4j
public class VccLockerImpl implements VccLocker {

    /**
     * Acquisition errors become RestAdminException: a remote failure becomes an UPDATE operation
     * failure, a lock-owner error becomes a server error, and an existing lock becomes
     * objectIsLocked carrying the id.
     */
    private static Closeable lockObjectById(
        final Long id,
        final ObjectType objectType,
        final CCExtendedAdminSession adminSession
    ) {

        try {
            final String lockRef = adminSession.lockObject(id, objectType);
            // The lambda captures the server's lock reference, which is the only handle used for
            // release. Closing it does not throw, because unlockObjectByRef logs any failure
            // instead.
            return () -> unlockObjectByRef(lockRef, objectType, adminSession);
        } catch (final RemoteException e) {
            throw RestAdminException.remoteOperationFailed(
                e,
                RestAdminException.RemoteOperationType.UPDATE,
                "lock(" + objectType + ")"
            );
        } catch (final IsNotLockOwnerException e) {
            throw RestAdminException.serverError(
                e,
                "Failed to acquire lock for object [%s]",
                objectType
            );
        } catch (final ObjectAlreadyLockedException e) {
            throw RestAdminException.objectIsLocked(
                objectType,
                id.longValue(),
                e
            );
        }
    }

    /**
     * Name locks return no reference, so release passes the same type and name back with the lock
     * flag cleared.
     */
    private static Closeable lockObjectByName(
        final String name,
        final ObjectType objectType,
        final CCAdminSession adminSession
    ) {

        NamedLockOperation.ACQUIRE.invokeFor(objectType, name, adminSession);
        return () -> NamedLockOperation.RELEASE.invokeFor(objectType, name, adminSession);
    }

    private static void unlockObjectByRef(
        final String lockRef,
        final ObjectType objectType,
        final CCExtendedAdminSession adminSession
    ) {

        // Swallowing the exception here keeps a failed unlock from replacing the result or
        // exception of the work that ran under the lock.
        try {
            adminSession.unlockObject(lockRef, objectType);
        } catch (final Exception e) {
            log.error(
                String.format("Failed to release lock for object [%s] with ref [%s]", objectType, lockRef),
                e
            );
        }
    }

    @Override
    @SneakyThrows
    public <TResult> TResult lockById(Long id, ObjectType objectType, CCExtendedAdminSession adminSession, Supplier<TResult> callable) {
        // The lock is taken before the supplier runs, so if acquisition throws, the supplier is
        // never called. SneakyThrows covers the IOException that Closeable.close declares.
        try (Closeable ignored = lockObjectById(id, objectType, adminSession)) {
            return callable.get();
        }
    }

    @Override
    @SneakyThrows
    public <TResult> TResult lockByName(String name, ObjectType objectType, CCExtendedAdminSession adminSession, Supplier<TResult> callable) {
        try (Closeable ignored = lockObjectByName(name, objectType, adminSession)) {
            return callable.get();
        }
    }

    @Override
    public void lockManyIds(
        final Collection<Long> ids,
        final ObjectType objectType,
        final CCExtendedAdminSession adminSession,
        final Consumer<LockManyResult<Long>> resultConsumer
    ) {

        final LockManyResult.LockManyResultBuilder<Long> lockResult = LockManyResult.builder();
        final Closer closer = Closer.create();

        try {

            // One server call locks the whole batch. On success a single bulk unlock is registered
            // and every id counts as locked, with duplicates collapsing in the set.
            adminSession.lockObjects(objectType, ids);
            closer.register(() -> unlockObjectsByIds(ids, objectType, adminSession));
            lockResult.successfullyLockedIds(ImmutableSet.copyOf(ids));

        } catch (final ObjectAlreadyLockedException e) {

            // Bulk lock was refused, so try each object on its own
            ids.forEach(id -> {
                try {
                    // Each id that locks registers its own release, so only ids actually held are
                    // unlocked later. For example, with ids 1, 2 and 3 and id 2 held elsewhere,
                    // the result is locked {1, 3} and failed {2 -> objectIsLocked}.
                    closer.register(lockObjectById(id, objectType, adminSession));
                    lockResult.successfullyLockedId(id);
                } catch (final Exception error) {
                    lockResult.failedToLockId(id, error);
                }
            });
        } catch (final Exception e) {
            // Any other failure locks nothing and leaves the closer empty, so every id is reported
            // as failed with the same exception.
            lockResult.failedToLockIds(ids.stream().collect(Collectors.toMap(Function.identity(), id -> e)));
        }

        try {
            // The consumer runs while the locks are held, even when none succeeded. The finally
            // block then releases them: Guava's Closer closes registered items in reverse order,
            // and closeQuietly discards any IOException.
            resultConsumer.accept(lockResult.build());
        } finally {
            IOUtils.closeQuietly(closer);
        }
    }

    private static void unlockObjectsByIds(
        final Collection<Long> ids,
        final ObjectType objectType,
        final CCExtendedAdminSession adminSession
    ) {
        try {
            adminSession.unlockObjects(objectType, ids);
        } catch (final Exception e) {
            log.error(
                String.format("Failed to release lock for object [%s] with ids [%s]", objectType, ids),
                e
            );
        }
    }

    /**
     * Name-based locking is a single server call with a true or false flag. ACQUIRE maps
     * exceptions like the id path but reports the name, while RELEASE only logs.
     */
    private enum NamedLockOperation {

        ACQUIRE {
            @Override
            public void invokeFor(final ObjectType objectType, final String name, final CCAdminSession adminSession) {
                try {
                    adminSession.updateObjectLock(objectType, name, true);
                } catch (final RemoteException e) {
                    throw RestAdminException.remoteOperationFailed(
                        e,
                        RestAdminException.RemoteOperationType.UPDATE,
                        "lock(" + objectType + ")"
                    );
                } catch (final IsNotLockOwnerException e) {
                    throw RestAdminException.serverError(
                        e,
                        "Failed to acquire lock for object [%s]",
                        objectType
                    );
                } catch (final ObjectAlreadyLockedException e) {
                    throw RestAdminException.objectIsLocked(
                        objectType,
                        name,
                        e
                    );
                }
            }
        },

        RELEASE {
            @Override
            public void invokeFor(final ObjectType objectType, final String name, final CCAdminSession adminSession) {
                try {
                    adminSession.updateObjectLock(objectType, name, false);
                } catch (final Exception e) {
                    log.error(
                        String.format("Failed to release lock for object [%s] with name [%s]", objectType, name),
                        e
                    );
                }
            }
        };

        public abstract void invokeFor(ObjectType objectType, String name, CCAdminSession adminSession);
    }
}
