/*
 * Jackson introspector used by the version mapper in this package. A member counts as ignored when
 * standard Jackson rules already ignore it, or when its Schema annotation marks it READ_ONLY.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.version;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.map.introspect.AnnotatedMember;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;

/**
 * <p>Ignores fields marked as READ_ONLY in swagger annotations.</p>
 *
 */
public class IgnoreReadOnlyFieldsIntrospector extends JacksonAnnotationIntrospector {

    @Override
    public boolean hasIgnoreMarker(AnnotatedMember m) {
        // Standard Jackson ignore markers are checked first; the Schema annotation is consulted
        // only when they do not apply.
        if (super.hasIgnoreMarker(m)) {
            return true;
        }
        Schema schema = m.getAnnotated().getAnnotation(Schema.class);
        return isReadOnly(schema);
    }

    private boolean isReadOnly(Schema swaggerSchema) {
        // A member with no Schema annotation, or with any other access mode, is still serialized.
        return swaggerSchema != null && swaggerSchema.accessMode() == Schema.AccessMode.READ_ONLY;
    }
}
