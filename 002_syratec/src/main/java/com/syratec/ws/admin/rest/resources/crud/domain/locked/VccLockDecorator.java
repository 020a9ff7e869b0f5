/*
 * Builds lock decorators for the CRUD layer, each of which runs a wrapped operation through a
 * shared VccLocker. Each public factory returns a function from admin session to decorator, so a
 * caller gets one decorator per session with that session captured for every lock call. Three
 * strategies exist: one lock named "config" for every operation, a lock on the id of the entity
 * being changed, or a lock on one fixed parent id. Single operations arrive as Suppliers whose
 * result is passed back. Bulk deletes instead report through two consumers, one for ids cleared to
 * proceed and one mapping each refused id to the exception that caused it.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.locked;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.DataCrudDecorator;
import com.syratec.ws.admin.rest.resources.crud.domain.EntityCrudDecorator;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Singleton
public class VccLockDecorator {

    /**
     * Injected once and shared by every decorator this singleton creates.
     */
    private final VccLocker vccLocker;

    @Inject
    public VccLockDecorator(VccLocker vccLocker) {
        this.vccLocker = vccLocker;
    }

    /**
     * K is free because the config lock ignores entity keys, so any key type works.
     */
    public <K> Function<CCExtendedAdminSession, LockByDomainConfigCrudDecorator<K>> lockByConfig() {
        return adminSession -> new LockByDomainConfigCrudDecorator<>(vccLocker, adminSession);
    }

    /**
     * Only the object type is fixed here; the id to lock comes from each update or delete call.
     */
    public Function<CCExtendedAdminSession, EntityCrudDecorator<Long>> lockById(@NonNull ObjectType objectType) {
        return adminSession -> new LockByEntityIdCrudDecorator(objectType, vccLocker, adminSession);
    }

    /**
     * The parent type and id are fixed now, so every operation of the returned decorator locks the
     * same parent.
     */
    public Function<CCExtendedAdminSession, LockByParentIdCrudDecorator> lockByParentId(@NonNull ObjectType parentObjectType,
                                                                                       @NonNull Long parentId) {
        return adminSession -> LockByParentIdCrudDecorator.create(parentObjectType, parentId, vccLocker, adminSession);
    }

    /* ---------------------------- Decorators ---------------------------- */

    @VisibleForTesting
    @RequiredArgsConstructor
    static class LockByDomainConfigCrudDecorator<K> implements EntityCrudDecorator<K>, DataCrudDecorator {

        /**
         * Locker and session shared by all calls of one decorator; every lock uses the fixed name
         * "config" with ObjectType.CONFIG.
         */
        private final VccLocker vccLocker;
        private final CCExtendedAdminSession adminSession;

        @Override
        public <T> T aroundCreate(Supplier<T> resultSupplier) {
            return lockDomainConfig(resultSupplier);
        }

        /**
         * The key is ignored because every entity is guarded by the same config lock.
         */
        @Override
        public <T> T aroundUpdate(K ignored, Supplier<T> resultSupplier) {
            return lockDomainConfig(resultSupplier);
        }

        @Override
        public <T> T aroundDelete(K ignored, Supplier<T> resultSupplier) {
            return lockDomainConfig(resultSupplier);
        }

        /**
         * Single funnel for all single-item operations, including the keyless data-CRUD variants
         * below.
         */
        @VisibleForTesting
        <T> T lockDomainConfig(Supplier<T> resultSupplier) {
            return vccLocker.lockByName("config", ObjectType.CONFIG, adminSession, resultSupplier);
        }

        @Override
        public void aroundDeleteMany(List<K> idsToDelete, Consumer<List<K>> successfullyLockedIds, Consumer<Map<K, Exception>> failedToLockIds) {
            try {
                // The full list is passed on as locked inside the lock, so ids succeed or fail
                // together.
                vccLocker.lockByName(
                        "config",
                        ObjectType.CONFIG,
                        adminSession,
                        () -> successfullyLockedIds.accept(idsToDelete)
                );
            } catch (Exception e) {
                // Every id is mapped to the same exception; Collectors.toMap throws
                // IllegalStateException if idsToDelete holds the same id twice.
                failedToLockIds.accept(NullSafe.stream(idsToDelete).collect(Collectors.toMap(
                        Function.identity(),
                        id -> e
                )));
            }
        }

        @Override
        public <T> T aroundUpdate(Supplier<T> resultSupplier) {
            return lockDomainConfig(resultSupplier);
        }

        @Override
        public <T> T aroundDelete(Supplier<T> resultSupplier) {
            return lockDomainConfig(resultSupplier);
        }

    }

    /**
     * Locks per entity id with the object type given at construction; not a DataCrudDecorator,
     * because keyless data operations have no id to lock.
     */
    @VisibleForTesting
    @RequiredArgsConstructor
    static class LockByEntityIdCrudDecorator implements EntityCrudDecorator<Long> {

        private final ObjectType objectType;
        private final VccLocker vccLocker;
        private final CCExtendedAdminSession adminSession;

        @Override
        public <T> T aroundCreate(Supplier<T> resultSupplier) {
            return resultSupplier.get();
        }

        @Override
        public <T> T aroundUpdate(Long entityId, Supplier<T> resultSupplier) {
            return lockEntity(entityId, resultSupplier);
        }

        @Override
        public <T> T aroundDelete(Long entityId, Supplier<T> resultSupplier) {
            return lockEntity(entityId, resultSupplier);
        }

        /**
         * Shared by update and delete, and reused by LockByParentIdCrudDecorator to lock a parent
         * id.
         */
        @VisibleForTesting
        <T> T lockEntity(Long entityId, Supplier<T> resultSupplier) {
            return vccLocker.lockById(entityId, objectType, adminSession, resultSupplier);
        }

        @Override
        public void aroundDeleteMany(List<Long> idsToDelete, Consumer<List<Long>> successfullyLockedIds, Consumer<Map<Long, Exception>> failedToLockIds) {
            // Ids are locked individually, so one call can yield both successes and failures.
            vccLocker.lockManyIds(
                    idsToDelete,
                    objectType,
                    adminSession,
                    lockManyResult -> handleLockResult(lockManyResult, successfullyLockedIds, failedToLockIds)
            );
        }

        private void handleLockResult(VccLocker.LockManyResult<Long> lockResult, Consumer<List<Long>> successfullyLockedIds, Consumer<Map<Long, Exception>> failedToLockIds) {
            // Each consumer is called only when its part is non-empty, so callers never get an
            // empty list or map.
            if (!lockResult.getSuccessfullyLockedIds().isEmpty()) {
                // The locked Set is copied into a List in its iteration order; the failed map is
                // passed on as is.
                successfullyLockedIds.accept(
                        ImmutableList.copyOf(lockResult.getSuccessfullyLockedIds())
                );
            }
            if (!lockResult.getFailedToLockIds().isEmpty()) {
                failedToLockIds.accept(
                        lockResult.getFailedToLockIds()
                );
            }
        }

    }

    /**
     * Locks one fixed parent id for every operation, whatever entity key each call carries, and
     * serves both entity and data CRUD.
     */
    @VisibleForTesting
    @RequiredArgsConstructor
    static class LockByParentIdCrudDecorator implements EntityCrudDecorator<Long>, DataCrudDecorator {

        private final Long parentId;
        /**
         * A LockByEntityIdCrudDecorator built on the parent type, used only for its lockEntity
         * method.
         */
        private final LockByEntityIdCrudDecorator parentVccLockDecorator;

        /**
         * Wires the parent type into the inner decorator so that lockEntity locks the parent
         * rather than the child type.
         */
        public static LockByParentIdCrudDecorator create(ObjectType parentType,
                                                         Long parentId,
                                                         VccLocker vccLocker,
                                                         CCExtendedAdminSession adminSession) {
            return new LockByParentIdCrudDecorator(
                    parentId,
                    new LockByEntityIdCrudDecorator(parentType, vccLocker, adminSession)
            );
        }

        @Override
        public <T> T aroundCreate(Supplier<T> resultSupplier) {
            return lockParentEntity(resultSupplier);
        }
        @Override
        public <T> T aroundUpdate(Long ignored, Supplier<T> resultSupplier) {
            return lockParentEntity(resultSupplier);
        }

        @Override
        public <T> T aroundDelete(Long ignored, Supplier<T> resultSupplier) {
            return lockParentEntity(resultSupplier);
        }

        @Override
        public <T> T aroundUpdate(Supplier<T> resultSupplier) {
            return lockParentEntity(resultSupplier);
        }

        @Override
        public <T> T aroundDelete(Supplier<T> resultSupplier) {
            return lockParentEntity(resultSupplier);
        }

        /**
         * All single operations, keyed or keyless, end here and lock parentId.
         */
        @VisibleForTesting
        <T> T lockParentEntity(Supplier<T> resultSupplier) {
            return parentVccLockDecorator.lockEntity(parentId, resultSupplier);
        }

        @Override
        public void aroundDeleteMany(List<Long> idsToDelete, Consumer<List<Long>> successfullyLockedIds, Consumer<Map<Long, Exception>> failedToLockIds) {
            try {
                // One parent lock covers the whole list, so ids succeed or fail together.
                parentVccLockDecorator.lockEntity(
                        parentId,
                        () -> {
                            successfullyLockedIds.accept(idsToDelete);
                            // lockEntity takes a Supplier, so the lambda returns null after
                            // handing the ids on.
                            return null;
                        }
                );
            } catch (Exception e) {
                // Every id gets the same exception; duplicate ids would make Collectors.toMap
                // throw IllegalStateException.
                failedToLockIds.accept(NullSafe.stream(idsToDelete).collect(Collectors.toMap(
                        Function.identity(),
                        id -> e
                )));
            }
        }

    }

}
