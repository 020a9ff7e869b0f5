/*
 * Reads a value from a plain Java object by its JSON property name using reflection. A dotted name
 * such as "user.name" is split on dots, and each part is read from the runtime class of the
 * previous value, stopping with null as soon as a part is null. Within one class the lookup tries
 * declared fields, then bean properties of the class's interfaces, then the superclass.
 * PropertyNotFoundException is thrown once the chain reaches a class whose superclass is Object
 * without a match.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.util.Logger;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import lombok.Value;
import lombok.experimental.UtilityClass;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A set of utilities to work with Json POJOs.
 * <p>
 * Property values are resolved by their Jackson {@link JsonProperty} names, falling back to field names
 * and interface bean properties.
 */
@UtilityClass
public class QJsonUtils {

    private static final Logger LOG = new Logger(QJsonUtils.class);

    @Value
    public static class PropertyNotFoundException extends Exception {

        private static final long serialVersionUID = 6320894296388206586L;

        private String fieldName;
        private Class<?> clazz;

        public PropertyNotFoundException(String fieldName, Class<?> clazz) {
            super("Cannot find property \'" + fieldName + "\' in \'" + clazz.getName() + "\'");
            this.fieldName = fieldName;
            this.clazz = clazz;
        }
    }

//TODO: Add support of arrays of objects when needed.

    public static Object getJsonPropertyValue(Object pojo, Class<?> clazz, String jsonPropertyName) throws PropertyNotFoundException {
        // A null object yields null for any path, which also ends a dotted path whose middle value
        // is null.
        if (pojo == null) {
            return null;
        }
        // With limit -1 trailing empty parts are kept, e.g. "a." gives ["a", ""], so the empty
        // name is still looked up.
        String[] fieldNames = jsonPropertyName.split("\\.", -1);
        if (fieldNames.length > 1) {
            String firstProperty = fieldNames[0];
            // For "a.b.c" this resolves "a" first, then recurses with "b.c" on that value's class,
            // one segment per level.
            String otherProperties = StringUtils.join(fieldNames, '.', 1, fieldNames.length);
            Object firstPropertyValue = getJsonPropertyValue(pojo, clazz, firstProperty);
            if(firstPropertyValue == null){
                return null;
            }
            return getJsonPropertyValue(firstPropertyValue, firstPropertyValue.getClass(), otherProperties);
        } else {
            for (Field field : clazz.getDeclaredFields()) {
                JsonProperty jsonProperty = field.getDeclaredAnnotation(JsonProperty.class);
                // A field with @JsonProperty matches only by the annotation's value; its Java name
                // is ignored, so a renamed field cannot be found under its Java name.
                if (jsonProperty != null) {
                    if (jsonProperty.value().equals(jsonPropertyName)) {
                        return getPojoFieldValue(pojo, clazz, jsonPropertyName, field);
                    }
                } else {
                    if (field.getName().equals(jsonPropertyName)) {
                        return getPojoFieldValue(pojo, clazz, jsonPropertyName, field);
                    }
                }
            }
            // Searches bean properties of every interface the class implements, including
            // inherited interfaces, and calls the first matching getter on the object.
            Optional<Object> interfacePropValue = getAllInterfacesRecursively(clazz)
                    .stream()
                    .flatMap(iface -> {
                        BeanInfo beanInfo;
                        try {
                            beanInfo = Introspector.getBeanInfo(iface);
                        } catch (IntrospectionException e) {
                            // A class that cannot be introspected adds no properties instead of
                            // aborting the search.
                            return Stream.of(new PropertyDescriptor[0]);
                        }
                        return Arrays.stream(beanInfo.getPropertyDescriptors());
                    })
                    .filter(propertyDescriptor -> Objects.equal(propertyDescriptor.getName(), jsonPropertyName))
                    .findFirst()
                    .map(PropertyDescriptor::getReadMethod)
                    .map(readMethod -> {
                        try {
                            return readMethod.invoke(pojo);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            LOG.error("Cannot get value of interface property \'" + readMethod + "." + jsonPropertyName + "\'", e);
                            return null;
                        }
                    });
            if (interfacePropValue.isPresent()) {
                return interfacePropValue.get();
            }
            // The search stops before Object itself, so fields declared on Object are never
            // searched and the exception names the last class tried.
            if (clazz.equals(Object.class) || clazz.getSuperclass().equals(Object.class)) {
                throw new PropertyNotFoundException(jsonPropertyName, clazz);
            }
            return getJsonPropertyValue(pojo, clazz.getSuperclass(), jsonPropertyName);
        }
    }

    /**
     * Collects the direct interfaces of the class and, recursively, all their superinterfaces; the
     * set merges interfaces reached by several routes.
     */
    private static Set<Class<?>> getAllInterfacesRecursively(Class<?> clazz){
        Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces.length == 0) {
            // Returns an immutable empty set when there are no interfaces, otherwise a new mutable
            // hash set.
            return ImmutableSet.of();
        }
        Set<Class<?>> res = Sets.newHashSet();
        res.addAll(Arrays.asList(interfaces));
        for (Class<?> iface : interfaces) {
            res.addAll(getAllInterfacesRecursively(iface));
        }
        return res;
    }

    public static Object getPojoFieldValue(Object pojo, Class<?> clazz, String jsonPropertyName, Field pojoField) {
                // Makes private fields readable; if reading still fails the error is logged and
                // null is returned, just like a field holding null.
                pojoField.setAccessible(true);
                try {
                    return pojoField.get(pojo);
                } catch (IllegalAccessException e) {
                    LOG.error("Cannot get value of property \'" + clazz.getSimpleName() + "." + jsonPropertyName + "\'", e);
                    return null;
                }
    }
}
