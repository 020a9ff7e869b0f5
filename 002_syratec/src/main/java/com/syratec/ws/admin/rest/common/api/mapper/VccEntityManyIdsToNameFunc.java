/*
 * Implementations turn a batch of entity ids, an admin session and a VccContext into a per-id name
 * lookup; partialApplyForNameFunc binds session and context so callers pass only ids, and
 * getNameById runs a one-id batch.
 */
package com.syratec.ws.admin.rest.common.api.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Collection;
import java.util.Optional;

public interface VccEntityManyIdsToNameFunc<T> extends Serializable {
    EntityIdToValueFunc<T, String> getIdToNameFuncForMany(Collection<T> ids, CCExtendedAdminSession adminSession, VccContext context);

    default EntityManyIdsToValueFunc<T, String> partialApplyForNameFunc(CCExtendedAdminSession adminSession, VccContext context) {
        return ids -> getIdToNameFuncForMany(ids, adminSession, context);
    }

    default Optional<String> getNameById(T id, CCExtendedAdminSession adminSession, VccContext context) {
        // This check must come before ImmutableList.of, which rejects null elements.
        if (id == null) {
            return Optional.empty();
        }
        return getIdToNameFuncForMany(ImmutableList.of(id), adminSession, context)
                .apply(id);
    }
}
