package com.syratec.util;

/**
 * The identity getter: returns the object itself.
 */
public final class TransparentGetter<T> implements Getter<T, T> {

    /**
     * One shared raw instance serves every T, since get only hands its argument back unchanged.
     */
    @SuppressWarnings("rawtypes")
    private static final TransparentGetter INSTANCE = new TransparentGetter();

    private TransparentGetter() {
    }

    @SuppressWarnings("unchecked")
    public static <T> TransparentGetter<T> getInstance() {
        return INSTANCE;
    }

    @Override
    public T get(T obj) {
        return obj;
    }
}
