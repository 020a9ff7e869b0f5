package com.syratec.ws.admin.rest.common.api.mapper;

import java.io.Serializable;
import java.util.Collection;
import java.util.function.Function;

/**
 * Similar to {@link com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc}, but for many Ids at the same time
 *
 */
public interface EntityManyIdsToValueFunc<K, V> extends Serializable, Function<Collection<K>, EntityIdToValueFunc<K,V>> {

    /**
     * For the case when we don't use ID filtering get everything non-filtered
     */
    default EntityIdToValueFunc<K, V> forAllIds() {
        // Null means no id filter, so implementations of apply must accept a null collection.
        return this.apply(null);
    }

}
