package com.syratec.ws.admin.rest.common.api.query.partialresponse;

import com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.match.Matcher;

import java.util.ArrayDeque;
import java.util.Deque;

import lombok.NonNull;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonStreamContext;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.BeanPropertyFilter;
import org.codehaus.jackson.map.ser.BeanPropertyWriter;

/**
 * Writes a bean property only when the matcher accepts its path, the names of the enclosing
 * properties from the root down (array levels are not part of the path).
 */
public class JacksonMatcherFilter implements BeanPropertyFilter {

    private final Matcher matcher;

    public JacksonMatcherFilter(@NonNull Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public void serializeAsField(Object bean, JsonGenerator jgen, SerializerProvider provider, BeanPropertyWriter writer)
            throws Exception {
        if (matcher.matches(pathOf(jgen.getOutputContext(), writer.getName()))) {
            writer.serializeAsField(bean, jgen, provider);
        }
    }

    private static Deque<String> pathOf(JsonStreamContext context, String propertyName) {
        Deque<String> path = new ArrayDeque<>();
        path.addFirst(propertyName);
        // The current context is the bean's own object; each enclosing object's current name is
        // the property that holds the level below it.
        for (JsonStreamContext parent = context.getParent(); parent != null; parent = parent.getParent()) {
            if (parent.inObject() && parent.getCurrentName() != null) {
                path.addFirst(parent.getCurrentName());
            }
        }
        return path;
    }
}
