/*
 * Lets a REST model act as a Supplier whose get() returns its domain conversion.
 */
package com.syratec.ws.admin.rest.common.api.model;

import java.util.function.Supplier;

public interface DomainConvertable<T> extends Supplier<T> {
    T toDomain();
    
    @Override
    default T get() {
        return toDomain();
    }
}
