/*
 * Builds URI references to REST resources from a resource id plus a named id object. Implementers
 * supply only the two abstract methods; the Long-id and String-id overloads wrap a bare id and
 * name in an anonymous NamedIdObject and forward to the abstract getRefTo, passing the extra URI
 * arguments through unchanged.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import java.io.Serializable;

public interface UriService extends Serializable {
    UriReference getRefToNewEntity(Object resourceClass, String identifier);

    UriReference getRefTo(ResourceId resourceId, NamedIdObject idObject, Object... uriArgs);

    /**
     * The anonymous object captures id and name, so getId and getName return exactly what was
     * passed, null included.
     */
    default UriReference getRefTo(ResourceId resourceId, Long id, String name, Object... uriArgs) {
        return getRefTo(resourceId, new NamedIdObject<Long>() {
            private static final long serialVersionUID = -8391577363226032445L;

            @Override
            public Long getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }
        }, uriArgs);
    }

    /**
     * Same wrapping as the Long overload, with a String-typed id.
     */
    default UriReference getRefTo(ResourceId resourceId, String id, String name, Object... uriArgs) {
        return getRefTo(resourceId, new NamedIdObject<String>() {
            private static final long serialVersionUID = -8391577363226032445L;

            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }
        }, uriArgs);
    }
}
