package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * An object that has both a key and a name.
 *
 * @param <T> the key type
 */
public interface NamedIdObject<T> extends IdObject<T>, NamedObject, Serializable {

    /**
     * Builds plain named id objects.
     */
    final class Factory {

        private Factory() {
        }

        public static <T> NamedIdObject<T> create(T id, String name) {
            return new NamedIdValue<T>(id, name);
        }

        /** A plain copy of the id and name of the object. */
        public static <T> NamedIdObject<T> create(NamedIdObject<T> source) {
            // The source must not be null; the result keeps only its id and name, not the source
            // itself.
            return new NamedIdValue<T>(source.getId(), source.getName());
        }

        /** Whether the two objects have equal ids; two nulls are equal, a null and an object are not. */
        public static boolean isEqual(IdObject<?> o1, IdObject<?> o2) {
            // Only ids count, never names or classes, and a null id equals a null id. Integer 1
            // and Long 1 differ.
            if (o1 == null || o2 == null) {
                return o1 == o2;
            }
            return Objects.equals(o1.getId(), o2.getId());
        }
    }
}
