/*
 * Hooks around entity create, update and delete. Each hook receives the operation as a supplier
 * and returns its result, and update and delete also receive the entity id. The shared no-op
 * instance runs each supplier directly.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.util.CastUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public interface EntityCrudDecorator<TKey> {
    <T> T aroundCreate(Supplier<T> resultSupplier);

    <T> T aroundUpdate(TKey id, Supplier<T> resultSupplier);

    <T> T aroundDelete(TKey id, Supplier<T> resultSupplier);

    /**
     * Splits the ids into those the decorator accepted and those that failed, each failure paired
     * with its exception, and hands each group to its consumer.
     */
    void aroundDeleteMany(List<TKey> idsToDelete, Consumer<List<TKey>> successfullyLockedIds,
            Consumer<Map<TKey, Exception>> failedToLockIds);

    EntityCrudDecorator<?> NOOP_ENTITY_LOCK = new NoopEntityCrudDecorator<>();

    static <TKey> EntityCrudDecorator<TKey> nullObject() {
        // One raw shared instance serves every key type through an unchecked cast, which works
        // because the no-op never inspects keys.
        return CastUtils.cast(NOOP_ENTITY_LOCK);
    }

    class NoopEntityCrudDecorator<TKey> implements EntityCrudDecorator<TKey> {
        @Override
        public <T> T aroundCreate(Supplier<T> resultSupplier) {
            return resultSupplier.get();
        }

        @Override
        public <T> T aroundUpdate(TKey id, Supplier<T> resultSupplier) {
            return resultSupplier.get();
        }

        @Override
        public <T> T aroundDelete(TKey id, Supplier<T> resultSupplier) {
            return resultSupplier.get();
        }

        @Override
        public void aroundDeleteMany(List<TKey> idsToDelete, Consumer<List<TKey>> successfullyLockedIds,
                Consumer<Map<TKey, Exception>> failedToLockIds) {
            // Every id counts as accepted, and the failure consumer is never called.
            successfullyLockedIds.accept(idsToDelete);
        }
    }
}
