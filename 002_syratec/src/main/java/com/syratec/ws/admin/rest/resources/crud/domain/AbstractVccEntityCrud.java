/*
 * Gives entity CRUD implementations a base in which every context-taking operation fails with the
 * exception the context supplies, unless a subclass overrides it. Copying works only for items
 * that are Serializable: they go through VccCrud's serializable copy helper, and anything else
 * gets UnsupportedOperationException.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.CastUtils;

import java.io.Serializable;
import java.util.Collection;

public abstract class AbstractVccEntityCrud<T extends IdObject<K>, K> implements ContextualVccEntityCrud<T, K> {

    private static final long serialVersionUID = -4658686169968063630L;

    @Override
    public IdObject<K> create(T newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // The context builds the exception and this method throws it, so the caller's context
        // decides what the unsupported error looks like.
        throw context.notSupported();
    }

    @Override
    public T read(K objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public Collection<T> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public void update(T original, T candidate, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public T delete(K objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }

    @Override
    public T makeCopyOf(T original) {
        // A runtime instance check replaces a type bound, so T need not extend Serializable. The
        // helper's copy is cast back to T unchecked.
        if (Serializable.class.isInstance(original)) {
            final Serializable serializable = Serializable.class.cast(original);
            return CastUtils.cast(VccCrud.makeCopyOfSerializable(serializable));
        }
        throw new UnsupportedOperationException("Not implemented");
    }
}
