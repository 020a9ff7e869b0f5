package com.syratec.inf;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Copies the id and name of each item into plain named id objects, so that no reference to the
 * items themselves is kept.
 */
public final class NamedIdObjectFactory {

    private NamedIdObjectFactory() {
    }

    public static <T, K> List<NamedIdObject<K>> create(Collection<? extends T> items,
            Function<? super T, ? extends K> idGetter, Function<? super T, String> nameGetter) {
        // Same size and iteration order as the items. Each getter runs once per item.
        List<NamedIdObject<K>> result = new ArrayList<NamedIdObject<K>>(items.size());
        for (T item : items) {
            result.add(NamedIdObject.Factory.<K>create(idGetter.apply(item), nameGetter.apply(item)));
        }
        return result;
    }
}
