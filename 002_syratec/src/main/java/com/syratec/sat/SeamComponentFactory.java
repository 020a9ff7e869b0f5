package com.syratec.sat;

/**
 * Gives the component of a class; in production the Seam component, in tests a test double.
 */
@FunctionalInterface
public interface SeamComponentFactory {

    <T> T create(Class<T> cls);
}
