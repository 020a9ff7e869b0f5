/*
 * Exposes a map from entity ids to values both as a whole map view and as a lookup function that
 * returns an Optional per id. The static factories build instances from a map, from a collection
 * of id-bearing objects keyed by their own ids, or as a shared empty instance.
 */
package com.syratec.ws.admin.rest.common.api.mapper;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.CastUtils;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.NonNull;

/**
 * A wrapper of a Map<K, V> intended to map entity IDs to some values (entire set
 * of entities could be retrieved via 'getMapView()' or one entity could be retrieved
 * for particular ID with 'apply(K entityId)')
 */
public interface EntityIdToValueFunc<K, V> extends Serializable, Function<K, Optional<V>> {

    Map<K, V> getMapView();

    default Collection<V> getValues() {
        // A null map view is treated as empty, so callers always get a collection.
        Map<K,V> firstNonNull = MoreObjects.firstNonNull(getMapView(), ImmutableMap.of());
        return firstNonNull.values();
    }

    static <K,V> EntityIdToValueFunc<K,V> empty() {
        return CastUtils.cast(EmptyKeyToValue.INSTANCE);
    }

    static <K,V> EntityIdToValueFunc<K,V> from(@NonNull Map<K,V> keyValueMap) {
        return new EntityIdToValueFunc<K, V>() {
            @Override
            public Map<K, V> getMapView() {
                // This is a read-only view over the given map, so later changes to that map show
                // through.
                return Collections.unmodifiableMap(keyValueMap);
            }

            @Override
            public Optional<V> apply(K k) {
                return Optional.ofNullable(keyValueMap.get(k));
            }
        };
    }

    static <K,V extends IdObject<K>> EntityIdToValueFunc<K,V> from(@NonNull Collection<V> values) {
        // Objects that share an id keep the later one, so ids 5, 5 and 7 give two entries with the
        // second 5.
        Map<K, V> keyValueMap = values.stream().collect(Collectors.toMap(V::getId, Function.identity(), (v1, v2) -> v2));

        return from(keyValueMap);
    }

    enum EmptyKeyToValue implements EntityIdToValueFunc {
        INSTANCE;

        @Override
        public Map getMapView() {
            return ImmutableMap.of();
        }

        @Override
        public Optional apply(Object o) {
            return Optional.empty();
        }
    }
}
