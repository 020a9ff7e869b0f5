/*
 * Serializable, named test on a single property value; JsonPojoFilter puts the name into its error
 * messages.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

import com.syratec.inf.interfaces.NamedObject;

import java.io.Serializable;

public interface JsonPropertyFilter extends Serializable, NamedObject {
    boolean isMatch(Object propertyValue);
}
