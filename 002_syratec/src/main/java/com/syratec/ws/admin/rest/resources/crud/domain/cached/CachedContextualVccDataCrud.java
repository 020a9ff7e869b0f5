/*
 * Caches the single value read through a contextual data CRUD, calling the delegate's readData
 * only when nothing is cached and clearing the cache around each update. The cache holds one value
 * and ignores session and context, so after the first read every caller gets that value until
 * updateData runs.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.cached;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class CachedContextualVccDataCrud<T> implements ContextualVccDataCrud<T> {

    private static final long serialVersionUID = -9204960335136971740L;

    @NonNull
    private final ContextualVccDataCrud<T> delegate;
    private final AtomicReference<T> cachedValue = new AtomicReference<>();

    @Override
    public T makeCopyOf(T original) {
        return delegate.makeCopyOf(original);
    }

    @Override
    public T readData(CCExtendedAdminSession adminSession, VccContext context) {
        return getLazy(() -> delegate.readData(adminSession, context));
    }

    @Override
    public void updateData(T original, T newO, CCExtendedAdminSession adminSession,
                           VccContext context) {
        // Clears first so that reads made during the update do not return the value cached before
        // it.
        invalidateCache();
        delegate.updateData(original, newO, adminSession, context);
        // Invalidates again, dropping any value a concurrent read cached while the update ran.
        invalidateCache();
    }

    private void invalidateCache() {
        cachedValue.set(null);
    }

    private T getLazy(Supplier<T> valueSupplier) {
        T result = cachedValue.get();
        if (result == null) {
            result = valueSupplier.get();
            // If another thread cached a value first, this returns that value so concurrent
            // callers share one; a null result is never kept, so the next call reads again.
            if (!cachedValue.compareAndSet(null, result)) {
                return cachedValue.get();
            }
        }

        return result;
    }
}
