package com.syratec.ws.admin.rest.common.api.validation;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Resolves dotted Java property paths, such as "settings.timeZone", to the declared fields of a
 * bean class and its superclasses.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Returns the field named by the last segment of the path; each earlier segment moves to the
     * declared type of its field.
     *
     * @throws NoSuchFieldException when a segment names no field
     */
    public static Field getField(Class<?> beanClass, String path) throws NoSuchFieldException {
        // The dot is escaped because split takes a regex. An empty path gives one empty segment,
        // which names no field and throws.
        String[] segments = path.split("\\.");
        Class<?> owner = beanClass;
        Field field = null;
        for (String segment : segments) {
            // Each later segment is looked up in the declared type of the previous field, not its
            // runtime type or element type. So after a List field the next segment is searched in
            // List itself.
            if (field != null) {
                owner = field.getType();
            }
            field = findField(owner, segment);
        }
        return field;
    }

    /**
     * Returns the class of the values held by the property at the path: the element type for a
     * collection or an array, the value type for a map, else the field's own type.
     *
     * @throws IllegalArgumentException when a segment names no field
     */
    public static Class<?> getPropertyClass(Class<?> beanClass, String path) {
        Field field;
        try {
            field = getField(beanClass, path);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No property '" + path + "' on " + beanClass.getName(), e);
        }
        Class<?> type = field.getType();
        // Arrays are checked first because an array field has no type arguments; String[] gives
        // String.
        if (type.isArray()) {
            return type.getComponentType();
        }
        Type genericType = field.getGenericType();
        // Only the declared type decides. A field typed as a non-generic subclass of a collection
        // has a plain Class as its generic type and falls through to Object.
        if (Iterable.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)) {
            if (genericType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
                // The last argument is the element type of an Iterable and the value type of a
                // Map. Map<String, Integer> gives Integer, and List<Set<String>> gives Set.
                return rawClass(arguments[arguments.length - 1]);
            }
            return Object.class;
        }
        return type;
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // Superclasses are searched as well, so private inherited fields are found, and the
        // nearest declaration wins when a name is shadowed. Interfaces are not searched.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type.getName());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // The zero-length array exists only to obtain its class; an element type of
            // List<String>[] gives List[].class.
            return java.lang.reflect.Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }
}
