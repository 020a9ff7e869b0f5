/*
 * Makes entity CRUD context-aware while keeping the session-only entry points working. Each
 * deprecated method forwards to its context-taking counterpart with a default RestfulVccContext,
 * so implementers write only the context versions. readAllLazy defaults to a stream over readAll,
 * and deleteMany deletes ids one at a time, reporting each outcome separately.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

public interface ContextualVccEntityCrud<TItem extends IdObject<TKey>, TKey> extends VccEntityCrud<TItem, TKey> {

    @Deprecated
    @Override
    default IdObject<TKey> create(TItem newItem, CCExtendedAdminSession adminSession) throws RestAdminException {
        // The context is built with no options set, so anything a caller would normally put into
        // it is absent on this path.
        return create(newItem, adminSession, RestfulVccContext.builder().build());
    }

    @Deprecated
    @Override
    default TItem delete(TKey objectId, CCExtendedAdminSession adminSession) {
        return delete(objectId, adminSession, RestfulVccContext.builder().build());
    }

    @Deprecated
    @Override
    default Collection<TItem> readAll(CCExtendedAdminSession adminSession) {
        return readAll(adminSession, RestfulVccContext.builder().build());
    }

    @Deprecated
    @Override
    default Stream<TItem> readAllLazy(CCExtendedAdminSession adminSession) {
        return readAllLazy(adminSession, RestfulVccContext.builder().build());
    }

    @Deprecated
    @Override
    default TItem read(TKey objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        return read(objectId, adminSession, RestfulVccContext.builder().build());
    }

    @Deprecated
    @Override
    default void update(TItem original, TItem candidate, CCExtendedAdminSession adminSession)
            throws RestAdminException {
        update(original, candidate, adminSession, RestfulVccContext.builder().build());
    }

    @Deprecated
    @Override
    default void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
            MultiDeleteResultReporter<TKey> resultReporter) {
        // The factory ignores the id and builds a fresh default context for each item.
        deleteMany(idsToDelete, adminSession, id -> RestfulVccContext.builder().build(), resultReporter);
    }

    IdObject<TKey> create(TItem newItem, CCExtendedAdminSession adminSession, VccContext context);

    TItem read(TKey objectId, CCExtendedAdminSession adminSession, VccContext context);

    /**
     * The default is not lazy: readAll loads the whole collection before NullSafe.stream wraps it,
     * so overriding is the only way to get true streaming.
     */
    default Stream<TItem> readAllLazy(CCExtendedAdminSession adminSession, VccContext context) {
        return NullSafe.stream(readAll(adminSession, context));
    }

    Collection<TItem> readAll(CCExtendedAdminSession adminSession, VccContext context);

    void update(TItem original, TItem candidate, CCExtendedAdminSession adminSession, VccContext context);

    TItem delete(TKey objectId, CCExtendedAdminSession adminSession, VccContext context);

    /**
     * Each id gets its own context from the factory, so options can differ per item. A failure
     * does not stop the loop: the exception goes to onFailure with its id, and the next id
     * proceeds. Example: for ids [1, 2, 3] where 2 throws, the reporter sees success 1, failure 2,
     * success 3.
     */
    default void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
            Function<TKey, VccContext> contextFactory, MultiDeleteResultReporter<TKey> resultReporter) {
        idsToDelete.forEach(id -> {
            try {
                delete(id, adminSession, contextFactory.apply(id));
                // This runs only after delete returns. An exception thrown by onSuccess itself is
                // also caught and reported as a failure for that id.
                resultReporter.onSuccess(id);
            } catch (final Exception e) {
                resultReporter.onFailure(id, e);
            }
        });
    }
}
