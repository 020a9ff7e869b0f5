/*
 * Narrows the data CRUD contract to context-taking variants. The three session-only methods are
 * overridden to throw UnsupportedOperationException, so callers must pass a VccContext.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;

public interface ContextualVccDataCrud<T> extends VccDataCrud<T> {

    @Deprecated
    @Override
    default T readData(CCExtendedAdminSession adminSession) {
        throw new UnsupportedOperationException("Method is deprecated");
    }

    @Deprecated
    @Override
    default void updateData(T original, T candidate, CCExtendedAdminSession adminSession) {
        throw new UnsupportedOperationException("Method is deprecated");
    }

    @Deprecated
    @Override
    default T deleteData(CCExtendedAdminSession adminSession) {
        throw new UnsupportedOperationException("Method is deprecated");
    }

    T readData(CCExtendedAdminSession adminSession, VccContext context);

    void updateData(T original, T candidate, CCExtendedAdminSession adminSession, VccContext context);

    /**
     * Deletion is optional: without an override it throws whatever exception the context supplies.
     */
    default T deleteData(CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }
}
