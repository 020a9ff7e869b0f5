package com.syratec.ws.admin.rest.common.services.crud.templates;

import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.google.common.base.MoreObjects;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.RequiredArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;
import lombok.extern.slf4j.Slf4j;

/**
 * Wrapper for data which we have modified in transactional fashion, and so we must be able either commit or rollback its modifications.
 * Represents result of transactional methods
 *
 * @param <T> result value type
 */
@Value
@NonFinal
@Slf4j
public class TxResultWithRollbackAction<T> implements TxResult<T> {
    private static final Consumer<?> NO_OP_ACTION = t -> {
    };

    T result;
    /**
     * Held atomically so commit and rollback each swap in the no-op; the rollback action runs at
     * most once, and never after commit.
     */
    AtomicReference<Consumer<T>> rollbackFunc;

    private TxResultWithRollbackAction(T result, Consumer<T> rollbackFunc) {
        this.result = result;
        this.rollbackFunc = new AtomicReference<>(rollbackFunc);
    }

    public static <T> RollbackStep<T> tryGetValue(Supplier<T> value) {
        return new Builder<>(value);
    }

    /**
     * transactional flatMap method, so we create a new TxResult, which has rollback functionality to rollback both first and second result
     *
     * @param nextStepSupplier function to create next step in transactional logic
     */
    @Tested
    public <U> TxResultWithRollbackAction<U> then(Supplier<TxResultWithRollbackAction<U>> nextStepSupplier) {
        // Captured so the anonymous subclass below can commit and roll back the earlier step.
        TxResultWithRollbackAction<T> currentResult = this;
        try {
            TxResultWithRollbackAction<U> nextResult = nextStepSupplier.get();
            // create a delegating TxResult which also calls next result rollback, in case of exception if we will be dealing with result
            return new TxResultWithRollbackAction<U>(nextResult.getResult(), t -> {
                try {
                    nextResult.rollback();
                } finally {
                    currentResult.rollback();
                }
            }) {
                @Override
                public void commit() {
                    // Committing the combined result commits the earlier step too; super.commit
                    // only clears the combined action, not nextResult's own.
                    currentResult.commit();
                    super.commit();
                }
            };
        } catch (Exception e) {
            // just in the case, current result is rolled also in case of exception
            currentResult.rollback();
            // If the next step throws, this step is rolled back before the exception propagates,
            // so no partial chain survives.
            throw e;
        }
    }

    /**
     * Runs a side-effect step whose result is null and which has nothing of its own to roll back.
     */
    @Tested
    public TxResultWithRollbackAction<Void> then(Runnable nextStepRunner) {
        return then(() -> {
            nextStepRunner.run();
            return TxResultWithRollbackAction.of(null);
        });
    }

    /**
     * Creates new {@link TxResultWithRollbackAction} from the given result with commit-only functionality
     *
     * @param result result of transaction
     * @return new {@link TxResultWithRollbackAction} with commit-only functionality
     */
    public static <T> TxResultWithRollbackAction<T> of(T result) {
        return new TxResultWithRollbackAction<>(result, nullAction());
    }

    /**
     * @param result             result of transaction
     * @param rollbackOperations optional rollbackOperations to apply if we are dealing with result of transactional method
     * @param <T>                result type
     * @return new TxResult with rollback functionality
     */
    public static <T> TxResultWithRollbackAction<T> of(T result, Consumer<T> rollbackOperations) {
        // A null rollback consumer falls back to the no-op, so rollback never dereferences null.
        return new TxResultWithRollbackAction<>(result, MoreObjects.firstNonNull(rollbackOperations, nullAction()));
    }

    @Override
    public void commit() {
        rollbackFunc.set(nullAction());
    }

    @Override
    public void rollback() {
        try {
            // getAndSet clears the action before running it, so a second rollback, or one after
            // commit, does nothing, even if the first threw.
            rollbackFunc.getAndSet(nullAction()).accept(result);
        } catch (RuntimeException e) {
            log.error("Failed to rollback transactional result", e);
            throw e;
        }
    }

    private static <T> Consumer<T> nullAction() {
        // The single shared no-op consumer ignores its argument, so casting it to any T is
        // harmless.
        return CastUtils.cast(NO_OP_ACTION);
    }

    @RequiredArgsConstructor
    private static class Builder<T> implements RollbackStep<T>, ApplyFuncStep<T> {
        private final Supplier<T> valueSupplier;
        private Consumer<T> rollBackAction;

        @Override
        public ApplyFuncStep<T> withRollbackAction(Consumer<T> rollBackAction) {
            this.rollBackAction = rollBackAction;
            return this;
        }

        @Override
        public <R> TxResult<R> mapResult(Function<T, R> transformation) {
            // The value is obtained before the try; if the supplier itself throws, no rollback
            // runs.
            T value = valueSupplier.get();
            try {
                R result = transformation.apply(value);
                // The rollback undoes the source value, not the mapped result.
                return TxResultWithRollbackAction.of(result,
                        r -> rollBackAction.accept(value));
            } catch (Exception e) {
                // A failing transformation rolls back the value immediately, since no TxResult is
                // returned to do it later.
                rollBackAction.accept(value);
                throw e;
            }
        }
    }

    public interface RollbackStep<T> {
        ApplyFuncStep<T> withRollbackAction(Consumer<T> rollBackAction);
    }

    public interface ApplyFuncStep<T> {
        <R> TxResult<R> mapResult(Function<T, R> transformation);
    }
}
