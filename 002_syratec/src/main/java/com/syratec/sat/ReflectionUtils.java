package com.syratec.sat;

import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.lang.reflect.Constructor;

/**
 * Reflection helpers that report failures as internal errors.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** A new instance made with the class's no-argument constructor (which may be private). */
    public static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            // Needed for private constructors; without it they fail with IllegalAccessException.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InternalErrorRuntimeException("cannot create " + cls.getName(), e);
        }
    }
}
