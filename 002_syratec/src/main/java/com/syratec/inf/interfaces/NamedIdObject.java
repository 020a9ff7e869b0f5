package com.syratec.inf.interfaces;

/**
 * An object that has both a key and a name.
 *
 * @param <T> the key type
 */
public interface NamedIdObject<T> extends IdObject<T>, NamedObject {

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
            return new NamedIdValue<T>(source.getId(), source.getName());
        }
    }
}
