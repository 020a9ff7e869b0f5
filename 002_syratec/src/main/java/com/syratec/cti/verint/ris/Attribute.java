/*
 * An attribute with a display name and a key, plus a helper that turns an attribute-keyed map into
 * a key-keyed one.
 */
package com.syratec.cti.verint.ris;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public interface Attribute {

    String getName();

    String getKey();

    /**
     * Copies each entry under attr.getKey() in the source map's iteration order. If two attributes
     * share a key, the later entry's value wins. A null map throws NullPointerException.
     */
    public static Map<String, String> from(final Map<? extends Attribute, String> map) {
        final Map<String, String> result = new LinkedHashMap<>(Objects.requireNonNull(map).size());

        map.forEach((attr, value) -> result.put(attr.getKey(), value));

        return result;
    }
}
