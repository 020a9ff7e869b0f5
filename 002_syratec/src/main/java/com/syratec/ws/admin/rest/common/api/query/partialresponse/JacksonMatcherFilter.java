package com.syratec.ws.admin.rest.common.api.query.partialresponse;

import com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.match.Matcher;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

import lombok.NonNull;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.BeanPropertyFilter;
import org.codehaus.jackson.map.ser.BeanPropertyWriter;

/**
 * Writes a bean property only when the matcher accepts its path, the names of the enclosing
 * properties from the root down (array levels are not part of the path). The generator's contexts
 * forget a property's name once its value starts, so the filter keeps the names of the properties
 * it is writing, per thread.
 */
public class JacksonMatcherFilter implements BeanPropertyFilter {

    private final Matcher matcher;
    /**
     * Per thread, because one filter instance may serialize on several threads at once.
     */
    private final ThreadLocal<Deque<String>> path = ThreadLocal.withInitial(ArrayDeque::new);

    public JacksonMatcherFilter(@NonNull Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public void serializeAsField(Object bean, JsonGenerator jgen, SerializerProvider provider, BeanPropertyWriter writer)
            throws Exception {
        Deque<String> names = path.get();
        // For a field id inside skills the deque now holds [skills, id].
        names.addLast(writer.getName());
        try {
            // The type decides whether a shorter path can still lead to a selected field.
            if (matcher.matches(names, isLeaf(writer.getPropertyType()))) {
                writer.serializeAsField(bean, jgen, provider);
            }
        } finally {
            // In finally, so a throwing matcher or writer does not leave a stale name in this
            // thread's path.
            names.removeLast();
        }
    }

    /** Whether values of the type are written without fields of their own. */
    private static boolean isLeaf(Class<?> type) {
        // Collections and maps are not leaves: a selection may still reach into their elements.
        return type.isPrimitive() || type.isEnum() || CharSequence.class.isAssignableFrom(type)
                || Number.class.isAssignableFrom(type) || Boolean.class == type || Date.class.isAssignableFrom(type);
    }
}
