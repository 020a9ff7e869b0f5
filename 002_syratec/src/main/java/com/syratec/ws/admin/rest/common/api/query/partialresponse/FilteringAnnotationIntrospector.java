package com.syratec.ws.admin.rest.common.api.query.partialresponse;

import org.codehaus.jackson.map.introspect.AnnotatedClass;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;

/**
 * Answers the filter id '__default' for every class, so that the filter registered under that id applies to every
 * entity POJO.
 */
public class FilteringAnnotationIntrospector extends JacksonAnnotationIntrospector {
    
    /**
     * The same id must be used when registering the filter, otherwise no filter would be found for
     * it.
     */
    public static final String DEFAULT_FILTER = "__default";
    
    @Override
    public Object findFilterId(AnnotatedClass ac) {
        // Ignores any per-class filter annotation, so every serialized class goes through the one
        // registered filter.
        return DEFAULT_FILTER;
    }
}
