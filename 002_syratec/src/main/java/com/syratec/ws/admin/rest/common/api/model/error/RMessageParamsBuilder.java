/*
 * Mixin for builders that take message parameters by name or by position; T is the concrete
 * builder returned for chaining.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import java.io.Serializable;
import java.util.Map;

public interface RMessageParamsBuilder<T> extends Serializable {
    T params(Map<String, ?> namedParams);

    /**
     * Values are matched to the declared parameter names in order.
     */
    T paramValuesInOrder(Object firstParam, Object... moreParams);
}
