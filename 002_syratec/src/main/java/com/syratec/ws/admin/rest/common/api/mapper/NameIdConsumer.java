/*
 * Callback that receives a name together with its id key of type T.
 */
package com.syratec.ws.admin.rest.common.api.mapper;

public interface NameIdConsumer<T> {
    void accept(String name, T idKey);
}
