/*
 * Implementations turn a batch of keys, an admin session and a VccContext into a per-key value
 * lookup; partialApplyForValueFunc binds session and context so callers pass only keys, and
 * getValueById runs a one-key batch.
 */
package com.syratec.ws.admin.rest.common.api.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Collection;
import java.util.Optional;

public interface VccEntityManyIdsToValueFunc<K, V> extends Serializable {
    EntityIdToValueFunc<K, V> getIdToValueFuncForMany(Collection<K> ids, CCExtendedAdminSession adminSession, VccContext context);

    default EntityManyIdsToValueFunc<K, V> partialApplyForValueFunc(CCExtendedAdminSession adminSession, VccContext context) {
        return ids -> getIdToValueFuncForMany(ids, adminSession, context);
    }

    default Optional<V> getValueById(K id, CCExtendedAdminSession adminSession, VccContext context) {
        // This check must come before ImmutableList.of, which rejects null elements.
        if (id == null) {
            return Optional.empty();
        }
        return getIdToValueFuncForMany(ImmutableList.of(id), adminSession, context)
                .apply(id);
    }
}
