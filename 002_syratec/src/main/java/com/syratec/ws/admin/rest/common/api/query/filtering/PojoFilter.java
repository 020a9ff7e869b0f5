/*
 * Serializable test deciding whether a whole object passes a filter.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

import java.io.Serializable;

public interface PojoFilter extends Serializable {
    boolean isMatch(Object pojo);
}
