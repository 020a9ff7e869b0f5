package com.syratec.ws.admin.utils;

/**
 * The interface denotes the WS class than can be converted to VCC object.
 *
 * @param <T> the type of VCC object
 */
public interface ForwardConvertible<T> {
    /**
     * Convert the WS object into VCC.
     *
     * @return VCC object
     */
    T convert();
}
