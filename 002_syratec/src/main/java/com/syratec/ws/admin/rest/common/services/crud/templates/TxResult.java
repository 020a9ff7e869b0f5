/*
 * Result holder with commit and rollback; close() delegates to rollback(), so try-with-resources
 * always ends by calling rollback.
 */
package com.syratec.ws.admin.rest.common.services.crud.templates;

import java.io.Closeable;

/**
 * @param <T> result value type
 */
public interface TxResult<T> extends Closeable {
    T getResult();

    void commit();

    void rollback();

    @Override
    default void close() {
        rollback();
    }
}
