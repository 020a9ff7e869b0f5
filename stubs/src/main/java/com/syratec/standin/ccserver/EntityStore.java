/*
 * Stand-in for the contact-centre server (not in this repository): its database, kept in memory.
 * See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The objects of one domain, kept in memory. A session method is answered from its name: the verb
 * (create, add, save, update, set, rename, remove, get, is...) says what to do and the rest of the
 * name says with which kind of object ("entity"). Objects are kept per entity by their id, or by
 * their name when they have no id; what a call saves, the next call of the same entity returns.
 * Anything else is answered with an empty value of the declared return type.
 */
final class EntityStore {

    private static final Pattern VERB = Pattern.compile(
            "^(create|add|save|update|set|put|store|rename|remove|delete|get|find|list|load|lookup|is|has|can|check)([A-Z].*)?$");

    private final Map<String, Map<Object, Object>> entities = new LinkedHashMap<>();
    /** Values set as a whole (setX(value), setX(key, value)), by entity and key. */
    private final Map<String, Object> settings = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** Announces what is kept and dropped to the clients; none when null. */
    ChangeNotifier notifier;

    /**
     * @param answers fixed answers, by method name, that take the place of the stored ones
     */
    EntityStore(Map<String, String> answers) {
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            settings.put("answer:" + answer.getKey(), answer.getValue());
        }
    }

    synchronized Object call(Method method, Object[] args) {
        Object[] a = args == null ? new Object[0] : args;
        Object answer = settings.get("answer:" + method.getName());
        if (answer instanceof String) {
            Object value = parse((String) answer, method.getReturnType());
            if (value != null) {
                return value;
            }
        }
        Matcher m = VERB.matcher(method.getName());
        if (!m.matches()) {
            return empty(method);
        }
        String verb = m.group(1);
        String rest = m.group(2) == null ? "" : m.group(2);
        String entity = entity(rest);
        if (a.length > 0 && a[0] instanceof Enum && ((Enum<?>) a[0]).getDeclaringClass().getSimpleName().equals("ObjectType")) {
            // getObjectById(ObjectType.SKILL, id), getNamesByIds(ObjectType.SKILL, ids): the objects
            // of the kind that the type names, kept where createSkill keeps them.
            entity = ((Enum<?>) a[0]).name().replace("_", "").toLowerCase();
            a = java.util.Arrays.copyOfRange(a, 1, a.length);
            if (verb.equals("get")) {
                return byType(method, entity, rest, a);
            }
        }
        switch (verb) {
            case "create":
            case "add":
            case "save":
            case "update":
            case "put":
            case "store":
                return save(method, entity, a);
            case "set":
                return set(method, entity, a);
            case "rename":
                return rename(method, entity, a);
            case "remove":
            case "delete":
                return remove(method, entity, a);
            case "check":
                // checkObjectExists(ObjectType.SKILL, "Billing"): whether an object of that name is kept.
                return method.getReturnType() == boolean.class && a.length == 1 ? (Object) (find(objects(entity), a[0]) != null)
                        : empty(method);
            default:
                return get(method, entity, rest, a);
        }
    }

    private Object save(Method method, String entity, Object[] args) {
        Object value = valueArgument(args);
        Object answer = settings.get("answer:" + method.getName());
        if (value == null && answer instanceof String && (method.getName().startsWith("create")
                || method.getName().startsWith("add"))) {
            // answer.createIvrScript=name,data1: a new object whose properties take the arguments in turn.
            Object created = empty(method);
            String[] properties = ((String) answer).split(",");
            boolean filled = isValueObject(created) && properties.length <= args.length;
            for (int i = 0; filled && i < properties.length; i++) {
                filled = assign(created, properties[i].trim(), args[i]);
            }
            if (filled) {
                return result(method, put(entity, created));
            }
        }
        if (value == null && args.length > 0 && args[0] instanceof String && (method.getName().startsWith("create")
                || method.getName().startsWith("add"))) {
            // createSkill(name): a new object of the returned kind with that name.
            Object created = empty(method);
            if (isValueObject(created) && invoke(created, "setName", String.class, args[0])) {
                return result(method, put(entity, created));
            }
        }
        if (value == null) {
            return set(method, entity, args);
        }
        Object last = null;
        for (Object element : elements(value)) {
            last = put(entity, element);
        }
        return result(method, last);
    }

    private Object set(Method method, String entity, Object[] args) {
        if (args.length == 1 && isValueObject(args[0]) && keyOf(args[0]) != null) {
            return result(method, put(entity, args[0]));
        }
        if (args.length == 1) {
            settings.put(entity, args[0]);
        } else if (args.length > 1) {
            settings.put(entity + "#" + simpleKey(args[0]), args[args.length - 1]);
        }
        return empty(method);
    }

    private Object rename(Method method, String entity, Object[] args) {
        if (args.length < 2 || !(args[args.length - 1] instanceof String)) {
            return empty(method);
        }
        String newName = (String) args[args.length - 1];
        Map<Object, Object> objects = objects(entity);
        Object key = find(objects, args[0]);
        if (key == null) {
            return empty(method);
        }
        Object value = objects.remove(key);
        invoke(value, "setName", String.class, newName);
        return result(method, put(entity, value));
    }

    private Object remove(Method method, String entity, Object[] args) {
        Map<Object, Object> objects = objects(entity);
        Object removed = null;
        for (Object arg : args) {
            for (Object element : elements(arg)) {
                Object key = find(objects, element);
                if (key != null) {
                    removed = objects.remove(key);
                    if (notifier != null) {
                        notifier.removed(removed);
                    }
                }
            }
        }
        if (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class) {
            return removed != null;
        }
        return result(method, removed);
    }

    private Object get(Method method, String entity, String rest, Object[] args) {
        Class<?> type = method.getReturnType();
        if (rest.endsWith("Count") && isNumber(type)) {
            return number(type, objects(entity(rest.substring(0, rest.length() - "Count".length()))).size());
        }
        if (args.length == 0) {
            if (settings.containsKey(entity)) {
                return result(method, settings.get(entity));
            }
            if (entities.containsKey(entity)) {
                return result(method, entities.get(entity).values());
            }
            return empty(method);
        }
        Object key = args[0];
        Map<Object, Object> objects = objects(entity);
        Object found = find(objects, key);
        Object setting = settings.get(entity + "#" + simpleKey(key));
        // A value set under a kept object's key (updateObjectLock(IVRSCRIPT, "1001", true)) is
        // answered only where it is what the method returns, not in place of the object.
        if (settings.containsKey(entity + "#" + simpleKey(key)) && (found == null || setting == null
                || type.isInstance(setting) || type.isPrimitive() && wrapper(type).isInstance(setting))) {
            return result(method, setting);
        }
        return found == null ? empty(method) : result(method, objects.get(found));
    }

    /** The lookups of objects of a type: by name pattern, names by ids and ids by names. */
    private Object byType(Method method, String entity, String rest, Object[] args) {
        Collection<Object> objects = objects(entity).values();
        Collection<?> wanted = args.length > 0 && args[0] instanceof Collection ? (Collection<?>) args[0] : null;
        if (rest.endsWith("NamePattern") && args.length > 0 && args[0] instanceof String) {
            List<Object> found = new ArrayList<>();
            for (Object value : objects) {
                if (nameOf(value) != null && nameOf(value).matches((String) args[0])) {
                    found.add(value);
                }
            }
            return result(method, found);
        }
        if (rest.startsWith("NamesByIds") || rest.startsWith("IdsByNames")) {
            boolean byIds = rest.startsWith("NamesByIds");
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Object value : objects) {
                Object id = keyOf(value);
                Object name = nameOf(value);
                if (wanted == null || wanted.contains(byIds ? id : name)) {
                    map.put(byIds ? id : name, byIds ? name : id);
                }
            }
            return map;
        }
        return get(method, entity, rest, args);
    }

    private Object put(String entity, Object value) {
        Object key = keyOf(value);
        if (key == null || !(key instanceof Long) && property(value, "getId") == null) {
            // A new object: it gets an id where it can hold one.
            long id = ids.incrementAndGet();
            if (invoke(value, "setId", Long.class, id) || invoke(value, "setId", long.class, id)) {
                key = id;
            } else if (key == null) {
                key = "#" + id;
            }
        }
        objects(entity).put(key, value);
        if (notifier != null) {
            notifier.updated(value);
        }
        return value;
    }

    /** The key under which an argument, or the object it names, is stored; null when none. */
    private static Object find(Map<Object, Object> objects, Object arg) {
        Object key = isValueObject(arg) ? keyOf(arg) : simpleKey(arg);
        if (key != null && objects.containsKey(key)) {
            return key;
        }
        String name = isValueObject(arg) ? nameOf(arg) : arg instanceof String ? (String) arg : null;
        if (name != null) {
            for (Map.Entry<Object, Object> e : objects.entrySet()) {
                if (name.equals(nameOf(e.getValue()))) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** The object's id when it has one, else its name. */
    private static Object keyOf(Object value) {
        Object id = property(value, "getId");
        if (id instanceof Number && ((Number) id).longValue() != 0) {
            return ((Number) id).longValue();
        }
        if (id instanceof String && !((String) id).isEmpty()) {
            return id;
        }
        return nameOf(value);
    }

    private static String nameOf(Object value) {
        Object name = property(value, "getName");
        return name instanceof String ? (String) name : null;
    }

    private static Object simpleKey(Object arg) {
        return arg instanceof Number ? (Object) ((Number) arg).longValue() : arg;
    }

    private Map<Object, Object> objects(String entity) {
        return entities.computeIfAbsent(entity, e -> new LinkedHashMap<>());
    }

    /** The first argument that is an object to store, or a collection or array of them. */
    private static Object valueArgument(Object[] args) {
        for (Object arg : args) {
            for (Object element : elements(arg)) {
                if (isValueObject(element)) {
                    return arg;
                }
            }
        }
        return null;
    }

    private static boolean isValueObject(Object arg) {
        return arg != null && !(arg instanceof String) && !(arg instanceof Number) && !(arg instanceof Boolean)
                && !(arg instanceof Character) && !(arg instanceof Enum) && !(arg instanceof Collection) && !(arg instanceof Map)
                && !arg.getClass().isArray();
    }

    private static List<Object> elements(Object arg) {
        List<Object> list = new ArrayList<>();
        if (arg instanceof Collection) {
            list.addAll((Collection<?>) arg);
        } else if (arg != null && arg.getClass().isArray() && !arg.getClass().getComponentType().isPrimitive()) {
            for (int i = 0; i < Array.getLength(arg); i++) {
                list.add(Array.get(arg, i));
            }
        } else if (arg != null) {
            list.add(arg);
        }
        return list;
    }

    /**
     * "AgentGroups", "AgentGroupFullValue", "AgentGroupById" all name the entity "agentgroup".
     */
    static String entity(String rest) {
        String r = rest.replaceFirst("(By|For|From|Of)[A-Z]\\w*$", "");
        String stripped = r.replaceFirst("(Full|Light)?(Values?|Infos?|Adapters?|List|Attributes|Details)$", "");
        if (!stripped.isEmpty()) {
            r = stripped;
        }
        // getLightIvrScripts reads what createIvrScript keeps
        r = r.replaceFirst("^(Light|Full)(?=[A-Z])", "");
        if (r.endsWith("ies")) {
            r = r.substring(0, r.length() - 3) + "y";
        } else if (r.endsWith("sses") || r.endsWith("xes") || r.endsWith("ches")) {
            r = r.substring(0, r.length() - 2);
        } else if (r.endsWith("s") && !r.endsWith("ss")) {
            r = r.substring(0, r.length() - 1);
        }
        return r.toLowerCase();
    }

    /** Shapes a stored value, or a collection of them, to what the method returns. */
    private static Object result(Method method, Object value) {
        Class<?> type = method.getReturnType();
        if (type == void.class) {
            return null;
        }
        if (value == null) {
            return empty(method);
        }
        if (!(value instanceof Collection) && (type.isInstance(value) || type.isPrimitive() && wrapper(type).isInstance(value))) {
            return value;
        }
        if (value instanceof Collection || Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type) || type.isArray()) {
            return collection(method, elements(value));
        }
        if (isNumber(type)) {
            Object id = keyOf(value);
            return id instanceof Number ? number(type, ((Number) id).longValue()) : empty(method);
        }
        if (type == boolean.class || type == Boolean.class) {
            return true;
        }
        return empty(method);
    }

    private static Object collection(Method method, List<Object> values) {
        Class<?> type = method.getReturnType();
        if (!Collection.class.isAssignableFrom(type) && !Map.class.isAssignableFrom(type) && !type.isArray() && type != Iterable.class) {
            // One object asked for where several are kept: the latest one that fits.
            for (int i = values.size() - 1; i >= 0; i--) {
                if (type.isInstance(values.get(i))) {
                    return values.get(i);
                }
            }
            return empty(method);
        }
        Class<?> element = elementType(method);
        List<Object> matching = new ArrayList<>();
        for (Object value : values) {
            if (element == null || element.isInstance(value)) {
                matching.add(value);
            } else {
                Object light = copy(value, element);
                if (light != null) {
                    matching.add(light);
                }
            }
        }
        if (type.isArray()) {
            Class<?> component = type.getComponentType();
            List<Object> fit = new ArrayList<>();
            for (Object value : values) {
                if (component.isInstance(value) || component.isPrimitive() && wrapper(component).isInstance(value)) {
                    fit.add(value);
                }
            }
            Object array = Array.newInstance(component, fit.size());
            for (int i = 0; i < fit.size(); i++) {
                Array.set(array, i, fit.get(i));
            }
            return array;
        }
        if (Map.class.isAssignableFrom(type)) {
            Map<Object, Object> map = SortedMap.class.isAssignableFrom(type) ? new TreeMap<>() : new LinkedHashMap<>();
            for (Object value : matching) {
                Object key = keyOf(value);
                if (key != null) {
                    map.put(key, value);
                }
            }
            return type.isInstance(map) ? map : empty(method);
        }
        Collection<Object> result = SortedSet.class.isAssignableFrom(type) ? new TreeSet<>()
                : java.util.Set.class.isAssignableFrom(type) ? new LinkedHashSet<>() : new ArrayList<>();
        result.addAll(matching);
        return type.isInstance(result) ? result : empty(method);
    }

    /**
     * The kept object as another value class of the same thing (a light value of a full one): a
     * new instance with the properties that both have; null when the class cannot be made.
     */
    private static Object copy(Object value, Class<?> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || value instanceof Collection) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Method setter : type.getMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) {
                    continue;
                }
                for (String prefix : new String[] {"get", "is"}) {
                    Method getter = method(value.getClass(), prefix + setter.getName().substring(3));
                    if (getter != null) {
                        Object v = getter.invoke(value);
                        Class<?> p = setter.getParameterTypes()[0];
                        if (v != null && (p.isInstance(v) || p.isPrimitive() && wrapper(p).isInstance(v))) {
                            setter.invoke(copy, v);
                        }
                        break;
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Method method(Class<?> type, String name) {
        try {
            return type.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Class<?> elementType(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            Type element = args[args.length - 1];
            if (element instanceof WildcardType) {
                // Collection<? extends IvrScriptLightValue>: its bound
                element = ((WildcardType) element).getUpperBounds()[0];
            }
            if (element instanceof Class) {
                return (Class<?>) element;
            }
            if (element instanceof ParameterizedType && ((ParameterizedType) element).getRawType() instanceof Class) {
                return (Class<?>) ((ParameterizedType) element).getRawType();
            }
        }
        return null;
    }

    /** An empty value of the method's return type. */
    static Object empty(Method method) {
        Class<?> type = method.getReturnType();
        if (type == void.class) {
            return null;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class) {
            if (type == boolean.class || type == Boolean.class) {
                return false;
            }
            if (type == char.class || type == Character.class) {
                return '\0';
            }
            return number(type, 0);
        }
        if (type == String.class) {
            return "";
        }
        if (type.isArray()) {
            return Array.newInstance(type.getComponentType(), 0);
        }
        if (type == Optional.class) {
            return Optional.empty();
        }
        if (SortedMap.class.isAssignableFrom(type)) {
            return new TreeMap<>();
        }
        if (Map.class.isAssignableFrom(type)) {
            return new LinkedHashMap<>();
        }
        if (SortedSet.class.isAssignableFrom(type)) {
            return new TreeSet<>();
        }
        if (java.util.Set.class.isAssignableFrom(type)) {
            return new LinkedHashSet<>();
        }
        if (Collection.class.isAssignableFrom(type) || type == Iterable.class) {
            return new ArrayList<>();
        }
        if (type.isInterface() || type.isEnum() || Modifier.isAbstract(type.getModifiers()) || !Serializable.class.isAssignableFrom(type)) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getConstructor();
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    private static boolean isNumber(Class<?> type) {
        return type == long.class || type == int.class || type == short.class || type == byte.class || type == double.class
                || type == float.class || Number.class.isAssignableFrom(type);
    }

    private static Object number(Class<?> type, long value) {
        if (type == int.class || type == Integer.class) {
            return (int) value;
        }
        if (type == short.class || type == Short.class) {
            return (short) value;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) value;
        }
        if (type == double.class || type == Double.class) {
            return (double) value;
        }
        if (type == float.class || type == Float.class) {
            return (float) value;
        }
        if (type == long.class || type == Long.class || type == Number.class) {
            return value;
        }
        return null;
    }

    private static Class<?> wrapper(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        return number(type, 0) == null ? type : number(type, 0).getClass();
    }

    /** A fixed answer's text as a value of the return type; null when it cannot be one. */
    private static Object parse(String text, Class<?> type) {
        if (type == String.class) {
            return text;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text.trim());
        }
        if (type == boolean[].class) {
            // "186,188": the indexes that are true, in an array long enough to hold the largest.
            List<Integer> indexes = new ArrayList<>();
            int size = 0;
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    int index = Integer.parseInt(part.trim());
                    indexes.add(index);
                    size = Math.max(size, index + 1);
                }
            }
            boolean[] flags = new boolean[Math.max(size, 256)];
            for (int index : indexes) {
                flags[index] = true;
            }
            return flags;
        }
        if (isNumber(type)) {
            try {
                return number(type, Long.decode(text.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Object property(Object value, String getter) {
        try {
            Method m = value.getClass().getMethod(getter);
            return m.invoke(value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Sets a property ("data1": setData1) to the argument when a setter takes it. */
    private static boolean assign(Object value, String property, Object arg) {
        if (property.isEmpty()) {
            return false;
        }
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method m : value.getClass().getMethods()) {
            Class<?> p = m.getParameterCount() == 1 ? m.getParameterTypes()[0] : null;
            if (m.getName().equals(setter) && p != null && (arg == null ? !p.isPrimitive()
                    : p.isInstance(arg) || p.isPrimitive() && wrapper(p).isInstance(arg))) {
                try {
                    m.invoke(value, arg);
                    return true;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static boolean invoke(Object value, String setter, Class<?> type, Object arg) {
        try {
            value.getClass().getMethod(setter, type).invoke(value, arg);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
