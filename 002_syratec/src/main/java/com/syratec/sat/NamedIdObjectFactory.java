/*
 * Maps each source object to a NamedIdValue built from the id and name that the two getter
 * functions read from it, keeping the source order; the array form wraps its input as a list and
 * hands it to the collection form.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Turns objects into id-and-name values.
 */
public final class NamedIdObjectFactory {

    private NamedIdObjectFactory() {
    }

    public static <S, K> List<NamedIdObject<K>> create(Collection<? extends S> sources, Function<? super S, K> idGetter,
            Function<? super S, String> nameGetter) {
        List<NamedIdObject<K>> result = new ArrayList<>();
        // A null collection yields an empty, modifiable list rather than failing.
        if (sources != null) {
            for (S source : sources) {
                result.add(new NamedIdValue<>(idGetter.apply(source), nameGetter.apply(source)));
            }
        }
        return result;
    }

    public static <S, K> List<NamedIdObject<K>> create(S[] sources, Function<? super S, K> idGetter,
            Function<? super S, String> nameGetter) {
        return create(Arrays.asList(sources), idGetter, nameGetter);
    }
}
