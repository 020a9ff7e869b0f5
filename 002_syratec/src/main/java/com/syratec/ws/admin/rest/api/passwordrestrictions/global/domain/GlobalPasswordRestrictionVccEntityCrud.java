/*
 * Serves the global password blacklist as a read-only entity store. readAll fetches the whole list
 * from the admin session, and read picks one entry out of that list by id. create, update and
 * delete always throw the context's not-supported error. Session failures are rethrown as errors
 * built by the VccContext, so callers only ever see those.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.global.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;

@Tested
public class GlobalPasswordRestrictionVccEntityCrud implements ContextualVccEntityCrud<BlacklistedPasswordValue, Long> {

    private static final long serialVersionUID = -7242448795241807383L;

    @NotTested
    @Override
    public BlacklistedPasswordValue makeCopyOf(BlacklistedPasswordValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(BlacklistedPasswordValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // Global entries cannot be created through this store; the exception is built by the
        // context and thrown here.
        throw context.notSupported();
    }

    @Override
    public BlacklistedPasswordValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Fetches the full list on every call and scans it for the first entry whose id equals
        // objectId. For example, with ids 3 and 7, read(7) returns the second entry, while read(9)
        // matches nothing and throws the context's not-found error.
        return NullSafe.findFirst(readAll(adminSession, context), matchingGlobalPasswordRestriction -> Objects.equals(matchingGlobalPasswordRestriction.getId(), objectId))
                .orElseThrow(context::notFound);
    }

    @Override
    public Collection<BlacklistedPasswordValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // A null list from the session becomes an empty immutable list, so read and other
            // callers never see null.
            return MoreObjects.firstNonNull(adminSession.getGlobalPasswordBlacklist(), ImmutableList.of());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (PasswordBlacklistException e) {
            // Any blacklist exception is reported as a server error, without the reason-based
            // mapping the local store applies.
            throw context.serverError(e);
        }
    }

    @Override
    public void update(BlacklistedPasswordValue original, BlacklistedPasswordValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Updates to global entries are rejected the same way as create.
        throw context.notSupported();
    }

    @Override
    public BlacklistedPasswordValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        throw context.notSupported();
    }
}
