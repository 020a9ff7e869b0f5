/*
 * Converts ids between the REST layer's string form and the typed keys used below it. The Long
 * mapper validates and parses, reporting bad input as a malformed-id error tagged with the entity
 * type and id. The String mapper passes values through unchanged.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import org.apache.commons.lang.math.NumberUtils;

public interface KeyMapper<T> {
    /**
     * The object kind's toString becomes the entity type shown in error messages.
     */
    default T toVccKey(String restId, RObjectKind objectKind) {
        return toVccKey(restId, objectKind.toString());
    }

    T toVccKey(String restId, String entityType);

    String toRestId(T vccId);

    static String mapLongIdToString(Long id) {
        return id != null ? String.valueOf(id) : null;
    }

    KeyMapper<Long> LONG_KEY_MAPPER = new KeyMapper<Long>() {
        @Override
        public Long toVccKey(String restId, String entityType) {
            // A null id passes through as null instead of being reported as malformed.
            if (restId == null) {
                return null;
            }

            // NumberUtils.isNumber also accepts "1.5", "1e3" or "99999999999999999999", all of
            // which Long.valueOf rejects. The catch below turns those into the same malformed-id
            // error, keeping the parse exception as its cause.
            if (!NumberUtils.isNumber(restId)) {
                throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_MALFORMED_ID_2.paramValuesInOrder(entityType, restId)
                        .entityId(restId)
                        .objectKind(entityType));
            }

            try {
                return Long.valueOf(restId);
            } catch (final NumberFormatException nfe) {
                throw RestAdminException.knownError(nfe, RApiErrorCode.SVC_MALFORMED_ID_2.paramValuesInOrder(entityType, restId)
                        .entityId(restId)
                        .objectKind(entityType));
            }
        }

        @Override
        public String toRestId(Long vccId) {
            return mapLongIdToString(vccId);
        }
    };

    KeyMapper<String> STRING_KEY_MAPPER = new KeyMapper<String>() {
        @Override
        public String toVccKey(String restId, String entityType) {
            return restId;
        }

        @Override
        public String toRestId(String vccId) {
            return vccId;
        }
    };

    static KeyMapper<Long> longKeyMapper() {
        return LONG_KEY_MAPPER;
    }

    static KeyMapper<String> stringKeyMapper() {
        return STRING_KEY_MAPPER;
    }
}
