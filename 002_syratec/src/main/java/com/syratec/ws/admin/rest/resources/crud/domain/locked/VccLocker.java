/*
 * Declares how callers run work while holding a server-side lock on an admin object, found by
 * numeric id or by name, and how a batch of ids is locked with a per-id outcome. The Runnable
 * forms adapt to the Supplier forms. Bulk locking hands its outcome to a consumer instead of
 * returning it.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.locked;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.Builder;
import lombok.Singular;
import lombok.Value;

public interface VccLocker extends Serializable {

    <TResult> TResult lockById(Long id, ObjectType objectType, CCExtendedAdminSession adminSession, Supplier<TResult> callable);

    <TResult> TResult lockByName(String name, ObjectType objectType, CCExtendedAdminSession adminSession, Supplier<TResult> callable);

    void lockManyIds(
        Collection<Long> ids,
        ObjectType objectType,
        CCExtendedAdminSession adminSession,
        Consumer<LockManyResult<Long>> resultConsumer
    );

    default void lockById(Long id, ObjectType objectType, CCExtendedAdminSession adminSession, Runnable runnable) {
        lockById(
            id,
            objectType,
            adminSession,
            () -> {
                // Adapts the Runnable to the Supplier overload, and the null result is discarded.
                runnable.run();
                return null;
            }
        );
    }

    default void lockByName(String name, ObjectType objectType, CCExtendedAdminSession adminSession, Runnable runnable) {
        lockByName(
            name, objectType, adminSession,
            () -> {
                runnable.run();
                return null;
            }
        );
    }

    /**
     * Immutable outcome of lockManyIds. Lombok's builder adds ids either one at a time through the
     * singular adders or all at once.
     */
    @Value
    @Builder
    class LockManyResult<TKey> {

        @Singular("successfullyLockedId")
        Set<TKey> successfullyLockedIds;

        @Singular
        Map<TKey, Exception> failedToLockIds;
    }
}
