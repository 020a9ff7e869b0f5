package com.syratec.cc.utils;

/**
 * Decides which objects are accepted; the name under which the client code knows
 * {@link com.syratec.helper.Filter}.
 *
 * @param <T> the type of the checked objects
 */
public interface Filter<T> extends com.syratec.helper.Filter<T> {
}
