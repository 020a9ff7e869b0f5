/*
 * Stand-in for the contact-centre server (not in this repository): its entity beans as code
 * deployed in the server sees them, through their local homes (served by ServerNaming). The
 * entities are kept in memory, each a row of properties behind a proxy of its local interface.
 */
package com.syratec.standin.ccserver;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javax.ejb.EJBLocalObject;
import javax.ejb.ObjectNotFoundException;

/**
 * The entities of the local homes. A home answers create(...) with a new entity whose properties
 * take the arguments by the parameters' names (so the interfaces are compiled with -parameters),
 * findByPrimaryKey and findById by id, findAll, findByXY(x, y) by the properties X and Y (an
 * entity property matches its id), and executeQL / execute...QL with the QL engine ({@link QL}).
 * An entity's getX reads the property X, setX writes it and counts up the entity's version
 * (getEntityVersion), remove() removes it. What a transaction changes is undone by its rollback:
 * each change hands its undo to the journal.
 */
final class EntityBeans {

    /** Entities by abstract schema name (the local interface's name less "Local"), then by id. */
    private final Map<String, Map<Long, Row>> tables = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> homes = new ConcurrentHashMap<>();
    private final Map<Object, Row> rows = java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());
    private final AtomicLong ids = new AtomicLong(100);
    private final Consumer<Runnable> journal;

    /** @param journal takes the undo of each change, for the transaction of the thread */
    EntityBeans(Consumer<Runnable> journal) {
        this.journal = journal;
    }

    /** The local home of the interface (one per interface). */
    Object home(Class<?> homeInterface) {
        return homes.computeIfAbsent(homeInterface, type -> Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> homeCall(type, proxy, method, args == null ? new Object[0] : args)));
    }

    /** A new entity of the local interface with the properties (by capitalised name; an Id is kept as given). */
    <T> T create(Class<T> local, Map<String, ?> properties) {
        Object id = properties.get("Id");
        Row row = new Row(local, id instanceof Number ? ((Number) id).longValue() : ids.incrementAndGet());
        properties.forEach((property, value) -> row.put(property, value));
        row.values.remove("Id");
        Map<Long, Row> table = table(schemaName(local));
        // An Id already held in the table silently replaces that entity here, whereas an EJB
        // container answers a create with an existing primary key with DuplicateKeyException.
        table.put(row.id, row);
        journal.accept(() -> table.remove(row.id));
        for (Object value : properties.values()) {
            Row parent = value == null ? null : rows.get(value);
            if (parent != null) {
                parent.adopt(row.proxy, local);
            }
        }
        return local.cast(row.proxy);
    }

    /** Sets a property of an entity (also one that its local interface has no setter for). */
    void put(Object entity, String property, Object value) {
        Row row = rows.get(entity);
        if (row == null) {
            throw new IllegalArgumentException(entity + " is no entity of the stand-in");
        }
        row.set(property, value);
    }

    /**
     * A field of an entity as QL reads it: through its getter, else (a relation that the local
     * interface does not show, such as a unit's migration batch) as the entity holds it.
     */
    Object field(Object entity, String property) {
        Row row = rows.get(entity);
        if (row == null || QL.getter(entity.getClass(), property) != null) {
            return QL.property(entity, property);
        }
        return row.values.get(property);
    }

    /** The entities of the abstract schema name ("Domain"), in the order they were created. */
    List<Object> all(String schemaName) {
        List<Object> all = new ArrayList<>();
        for (Row row : table(schemaName).values()) {
            all.add(row.proxy);
        }
        return all;
    }

    private Map<Long, Row> table(String schemaName) {
        return tables.computeIfAbsent(schemaName, n -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    static String schemaName(Class<?> local) {
        return local.getSimpleName().replaceFirst("Local$", "");
    }

    private Object homeCall(Class<?> homeType, Object home, Method method, Object[] args) throws Exception {
        String name = method.getName();
        Class<?> result = method.getReturnType();
        if (method.getDeclaringClass() == Object.class) {
            return objectCall(home, homeType.getSimpleName() + " of the stand-in", method, args);
        }
        if (name.equals("create") || name.startsWith("create") && EJBLocalObject.class.isAssignableFrom(result)) {
            return create(result, named(method, args));
        }
        if (name.startsWith("execute") && name.endsWith("QL") && args.length == 2) {
            List<Object> found = new QL((String) args[0]).run(this, (Object[]) args[1]);
            return shape(found, result, name);
        }
        if (name.startsWith("find") && !name.equals("findAllGlobal")) {
            Class<?> entity = Collection.class.isAssignableFrom(result) ? entityOf(homeType) : result;
            String rest = name.replaceFirst("^find(All|By)?", "");
            List<Object> found = new ArrayList<>();
            for (Object candidate : all(schemaName(entity))) {
                if (name.equals("findAll") || matches(candidate, rest, args)) {
                    found.add(candidate);
                }
            }
            return shape(found, result, homeType.getSimpleName() + "." + name + java.util.Arrays.toString(args));
        }
        if (name.equals("getNotOverflowDNISByName")) {
            // The DNIS home: the DNIS of that name whose overflow flag (bit 17 of its flags) is clear.
            List<Object> found = new ArrayList<>();
            for (Object dnis : all(schemaName(result))) {
                if (args[0].equals(QL.property(dnis, "Name")) && (((Number) QL.property(dnis, "Flags")).longValue() & 1L << 17) == 0) {
                    found.add(dnis);
                }
            }
            return shape(found, result, name + "(" + args[0] + ")");
        }
        if (name.equals("findAllGlobal") || name.equals("isWsAccessAllowed")) {
            // The domains' web service limits: the global ones have no domain; access is allowed
            // where the domain's own AccessAllowed limit, else the global one, is 1.
            Object global = null;
            Object own = null;
            List<Object> globals = new ArrayList<>();
            for (Object limit : all(schemaName(entityOf(homeType)))) {
                Object domain = QL.property(limit, "Domain");
                boolean accessAllowed = "AccessAllowed".equals(QL.property(limit, "Name"));
                if (domain == null) {
                    globals.add(limit);
                    global = accessAllowed ? limit : global;
                } else if (accessAllowed && args.length == 1 && QL.compare(domain, args[0]) == 0) {
                    own = limit;
                }
            }
            Object access = own != null ? own : global;
            return name.equals("findAllGlobal") ? globals : access != null && ((Number) QL.property(access, "Value")).intValue() == 1;
        }
        if (name.equals("getIntValue") && args.length == 2) {
            // The VCC config's home: the value of the entry of that name as an int, else the default.
            for (Object entry : all(schemaName(entityOf(homeType)))) {
                if (args[0].equals(QL.property(entry, "PropertyName"))) {
                    try {
                        return Integer.parseInt(String.valueOf(QL.property(entry, "PropertyValue")).trim());
                    } catch (NumberFormatException e) {
                        return args[1];
                    }
                }
            }
            return args[1];
        }
        throw new UnsupportedOperationException(homeType.getSimpleName() + "." + name + ": not kept by the stand-in");
    }

    /** The arguments by their parameters' capitalised names. */
    private static Map<String, Object> named(Method method, Object[] args) {
        Map<String, Object> properties = new LinkedHashMap<>();
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < args.length; i++) {
            if (!parameters[i].isNamePresent()) {
                throw new IllegalStateException(method.getDeclaringClass().getName() + " was compiled without -parameters: "
                        + method.getName() + "'s arguments cannot be named");
            }
            properties.put(capitalize(parameters[i].getName()), args[i]);
        }
        return properties;
    }

    private static Object shape(List<Object> found, Class<?> result, String query) throws ObjectNotFoundException {
        if (Set.class.isAssignableFrom(result)) {
            return new LinkedHashSet<>(found);
        }
        if (Collection.class.isAssignableFrom(result)) {
            return found;
        }
        if (found.isEmpty()) {
            throw new ObjectNotFoundException("nothing found by " + query);
        }
        return found.get(0);
    }

    /** The local interface of the home's entities: what its findByPrimaryKey or create gives. */
    private static Class<?> entityOf(Class<?> homeType) {
        for (Method m : homeType.getMethods()) {
            if (EJBLocalObject.class.isAssignableFrom(m.getReturnType())) {
                return m.getReturnType();
            }
        }
        throw new IllegalStateException(homeType.getName() + " names no entity");
    }

    /**
     * Whether the entity's properties, named one after the other in rest ("ClusterIdClusterMemberState"),
     * equal the arguments.
     */
    private static boolean matches(Object entity, String rest, Object[] args) {
        String remaining = rest;
        for (Object arg : args) {
            String property = null;
            for (int end = remaining.length(); end > 0 && property == null; end--) {
                String candidate = remaining.substring(0, end);
                if ((end == remaining.length() || Character.isUpperCase(remaining.charAt(end)))
                        && (QL.getter(entity.getClass(), candidate) != null || candidate.endsWith("Id")
                        && (QL.getter(entity.getClass(), relation(candidate)) != null || QL.getter(entity.getClass(), relation(candidate) + "s") != null))) {
                    property = candidate;
                }
            }
            if (property == null) {
                throw new UnsupportedOperationException("find by " + remaining + ": no such property");
            }
            remaining = remaining.substring(property.length());
            // X, XId (the related X's id) or, for findByRoleId, the ids of the related Xs.
            Object value = QL.getter(entity.getClass(), property) != null ? QL.property(entity, property)
                    : QL.getter(entity.getClass(), relation(property)) != null ? QL.property(entity, relation(property))
                    : QL.property(entity, relation(property) + "s");
            boolean found = false;
            for (Object element : value instanceof Collection ? (Collection<?>) value : java.util.Collections.singleton(value)) {
                found |= QL.compare(element, arg) == 0;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static String relation(String idProperty) {
        return idProperty.substring(0, idProperty.length() - 2);
    }

    private static Object objectCall(Object proxy, String text, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return text;
        }
    }

    static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** One entity: its properties and the proxy of its local interface over them. */
    private final class Row {
        private final Class<?> type;
        private final long id;
        private final Map<String, Object> values = new ConcurrentHashMap<>();
        private long version = 1;
        private final Object proxy;

        Row(Class<?> type, long id) {
            this.type = type;
            this.id = id;
            this.proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> call(method,
                    args == null ? new Object[0] : args));
            rows.put(proxy, this);
        }

        @SuppressWarnings("unchecked")
        private Object call(Method method, Object[] args) throws Exception {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return objectCall(proxy, schemaName(type) + "#" + id, method, args);
            }
            switch (name) {
                case "getPrimaryKey":
                    return id;
                case "isIdentical":
                    return proxy == args[0];
                case "remove":
                    // Only a second remove() of a removed entity throws NoSuchObjectLocalException
                    // here; its getters and setters still answer. An EJB container throws that
                    // exception on any call to a removed entity object.
                    Map<Long, Row> table = table(schemaName(type));
                    if (table.remove(id) == null) {
                        throw new javax.ejb.NoSuchObjectLocalException(schemaName(type) + " " + id + " was removed");
                    }
                    journal.accept(() -> table.put(id, this));
                    synchronized (rows) {
                        // The relations that held it (a parent's collection of children) lose it.
                        for (Row row : rows.values()) {
                            for (Object value : row.values.values()) {
                                if (value instanceof Collection && ((Collection<?>) value).remove(proxy)) {
                                    journal.accept(() -> ((Collection<Object>) value).add(proxy));
                                }
                            }
                        }
                    }
                    return null;
                case "getEntityVersion":
                    return QL.convert(version, method.getReturnType());
                case "getId":
                    return QL.convert(id, method.getReturnType());
                default:
                    break;
            }
            if (name.startsWith("add") && EJBLocalObject.class.isAssignableFrom(method.getReturnType())) {
                // addBillRate(name): a child that refers to this entity (and so is in its collection of them).
                Map<String, Object> properties = named(method, args);
                properties.put(schemaName(type), proxy);
                return create(method.getReturnType(), properties);
            }
            if (name.startsWith("get") && name.endsWith("Set") && args.length == 0 && Set.class == method.getReturnType()
                    && method.getGenericReturnType() instanceof java.lang.reflect.ParameterizedType) {
                // getTenantFeaturesSet(): the constants whose ids are those of getTenantFeatures()'s entities.
                Class<?> constants = (Class<?>) ((java.lang.reflect.ParameterizedType) method.getGenericReturnType())
                        .getActualTypeArguments()[0];
                Set<Object> set = new LinkedHashSet<>();
                for (Object element : (Collection<?>) QL.property(proxy, name.substring(3, name.length() - 3))) {
                    for (Object constant : constants.getEnumConstants()) {
                        Method id = QL.getter(constants, "Id") != null ? QL.getter(constants, "Id") : QL.getter(constants, "DbId");
                        if (QL.compare(id.invoke(constant), ((EJBLocalObject) element).getPrimaryKey()) == 0) {
                            set.add(constant);
                        }
                    }
                }
                return set;
            }
            if (name.startsWith("has") && args.length == 1 && args[0] instanceof Enum) {
                // hasTenantFeature(feature): whether getTenantFeaturesSet() holds it.
                return ((Set<?>) QL.property(proxy, name.substring(3) + "sSet")).contains(args[0]);
            }
            if (name.startsWith("set") && args.length == 1) {
                set(name.substring(3), args[0]);
                return null;
            }
            // calcX(), canX(): the server's computation is not rebuilt; the X (CanX) that the entity holds.
            String property = name.startsWith("get") || name.startsWith("calc") ? name.substring(name.charAt(0) == 'g' ? 3 : 4)
                    : name.startsWith("is") ? name.substring(2) : name.startsWith("can") ? capitalize(name) : null;
            if (property != null && args.length == 0) {
                Object value = values.get(property);
                Class<?> result = method.getReturnType();
                if (value == null && Collection.class.isAssignableFrom(result)) {
                    // A relation's collection, kept as it is changed.
                    value = Set.class.isAssignableFrom(result) ? new LinkedHashSet<>() : new ArrayList<>();
                    values.put(property, value);
                }
                if (value == null && property.endsWith("Id") && values.get(property.substring(0, property.length() - 2)) != null) {
                    value = QL.property(values.get(property.substring(0, property.length() - 2)), "Id");
                }
                return QL.convert(value, result);
            }
            throw new UnsupportedOperationException(schemaName(type) + "." + name + ": not kept by the stand-in");
        }

        /**
         * Takes in a new entity that refers to this one: into this one's collection of them, or as
         * the other side of a one-to-one relation named after the new entity's kind (a host's
         * domain host: the domain host's host), if this one has such.
         */
        @SuppressWarnings("unchecked")
        private void adopt(Object child, Class<?> childType) {
            Method inverse = QL.getter(type, schemaName(childType));
            if (inverse != null && inverse.getReturnType() == childType && values.get(schemaName(childType)) == null) {
                values.put(schemaName(childType), child);
                journal.accept(() -> values.remove(schemaName(childType)));
            }
            for (Method getter : type.getMethods()) {
                if (getter.getParameterCount() == 0 && Collection.class.isAssignableFrom(getter.getReturnType())
                        && getter.getGenericReturnType() instanceof java.lang.reflect.ParameterizedType
                        && ((java.lang.reflect.ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments()[0]
                        == childType) {
                    Collection<Object> children = (Collection<Object>) QL.property(proxy, getter.getName().substring(3));
                    children.add(child);
                    journal.accept(() -> children.remove(child));
                }
            }
        }

        private synchronized void set(String property, Object value) {
            Object old = values.get(property);
            long oldVersion = version;
            put(property, value);
            version++;
            journal.accept(() -> {
                put(property, old);
                version = oldVersion;
            });
        }

        private void put(String property, Object value) {
            if (value == null) {
                values.remove(property);
            } else {
                values.put(property, value);
            }
        }
    }
}
