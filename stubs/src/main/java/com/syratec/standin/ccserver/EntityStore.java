/*
 * Stand-in for the contact-centre server (not in this repository): its database, kept in memory.
 * See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.util.FlagsUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The objects of one domain, kept in memory. A session method is answered from its name: the verb
 * (create, add, save, update, set, rename, remove, get, is, check, import, upload, start, stop...)
 * says what to do and the rest of the name, with the classes of the values that the method takes
 * or answers, says with which kind of object. Objects are kept per kind by their id (a new object
 * gets one), or by their name when they have no id; what a call saves, the next call of the same
 * kind returns, shaped to the declared return type. Names and ids that are not kept raise the
 * not-found exception that the method declares. Anything else is answered with an empty value of
 * the declared return type.
 */
final class EntityStore {

    private static final Pattern VERB = Pattern.compile("^(create|add|save|update|set|put|store|rename|remove|delete|get|find|list"
            + "|load|lookup|is|has|can|check|import|upload|start|stop|forceStop)([A-Z].*)?$");
    /** The exceptions that say that the object asked for is not kept. */
    private static final Pattern NOT_FOUND = Pattern.compile(".*(NotFound|DoesNotExist|DoesntExist|NotExist)\\w*Exception");
    /** The session interfaces whose method names tie an entity name to the kind of its values. */
    private static final String[] SESSIONS = {"CCUserSession", "CCAdminSession", "CCExtendedAdminSession", "CCOverallAdminSession",
            "CCExtendedSupervisorSession"};
    private static Map<String, String> aliases;

    private final Map<String, Map<Object, Object>> entities = new LinkedHashMap<>();
    /** Values set as a whole (setX(value), setX(key, value)), by entity and key. */
    private final Map<String, Object> settings = new LinkedHashMap<>();
    /** The fixed answers, by method name. */
    private final Map<String, String> answers;
    /** The files uploaded, by kind and the keys that name them. */
    private final Map<String, ByteArrayOutputStream> files = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private RMIServerSocketFactory sockets;
    /** Announces what is kept and dropped to the clients; none when null. */
    ChangeNotifier notifier;

    /**
     * @param answers fixed answers, by method name, given while nothing is kept for the method
     */
    EntityStore(Map<String, String> answers) {
        this.answers = new LinkedHashMap<>(answers);
    }

    /** Where the files that the store hands out are served. */
    void export(RMIServerSocketFactory sockets) {
        this.sockets = sockets;
    }

    synchronized Object call(Method method, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        // deprecatedCreateCAVGroup is createCAVGroup
        String name = method.getName().replaceFirst("^deprecated(?=[A-Z])", "");
        name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        Matcher m = VERB.matcher(name);
        if (!m.matches()) {
            Object answer = answer(method);
            return answer != null ? answer : blank(method);
        }
        String verb = m.group(1);
        String rest = m.group(2) == null ? "" : m.group(2);
        List<String> kinds;
        if (a.length > 0 && a[0] instanceof Enum && ((Enum<?>) a[0]).getDeclaringClass().getSimpleName().equals("ObjectType")) {
            // getObjectById(ObjectType.SKILL, id), getNamesByIds(ObjectType.SKILL, ids): the objects
            // of the kind that the type names, kept where createSkill keeps them, and its other forms.
            kinds = withForms(kinds(null, null, ((Enum<?>) a[0]).name().replace("_", "").toLowerCase()));
            a = java.util.Arrays.copyOfRange(a, 1, a.length);
            if (verb.equals("get")) {
                Object found = byType(method, kinds, rest, a);
                Class<?> listed = listed(((Enum<?>) args[0]).name());
                if (listed != null && isValueObject(found) && found != NONE && !listed.isInstance(found)) {
                    // getObjectById(CONNECTOR, id) answers a connector as getConnectors() lists it
                    Object copy = copy(found, listed);
                    found = copy != null ? copy : found;
                }
                return answered(method, kinds, found, a);
            }
        } else {
            kinds = kinds(valueClass(a), answeredClass(method), entity(rest));
        }
        switch (verb) {
            case "create":
            case "add":
            case "save":
            case "update":
            case "put":
            case "store":
                return save(method, verb, kinds, a);
            case "set":
                return set(method, kinds, a);
            case "rename":
                return rename(method, kinds, a);
            case "remove":
            case "delete":
                return remove(method, kinds, rest, a);
            case "import":
                return importValues(method, kinds, a);
            case "upload":
                return upload(method, kinds, a);
            case "start":
            case "stop":
            case "forceStop":
                return changeState(method, verb, kinds, a);
            case "check":
                return check(method, kinds, a);
            default:
                if (isPlain(method.getReturnType()) && a.length > 0) {
                    // getCampaignId(name), getListName(id), getCampaignState(name): a property of the object named.
                    Matcher p = Pattern.compile("^(.+?)([A-Z][a-z]+)$").matcher(rest);
                    if (p.matches() && aliases().containsKey(entity(p.group(1)))) {
                        List<String> named = kinds(null, null, entity(p.group(1)));
                        return answered(method, named, property(method, named, p.group(2), a), a);
                    }
                }
                return answered(method, kinds, get(method, kinds, rest, a), a);
        }
    }

    /** The class of the values that the sessions' list of a type answers (getConnectors for CONNECTOR). */
    private static Class<?> listed(String objectType) {
        String name = "get" + objectType.replace("_", "") + "s";
        for (String session : SESSIONS) {
            try {
                for (Method m : Class.forName("com.syratec.cc.interfaces." + session).getMethods()) {
                    if (m.getName().equalsIgnoreCase(name) && m.getParameterCount() == 0 && Collection.class.isAssignableFrom(m.getReturnType())) {
                        return elementType(m);
                    }
                }
            } catch (ClassNotFoundException e) {
                // a session interface that this build does not have
            }
        }
        return null;
    }

    /** Nothing is kept for what a look-up asks. */
    private static final Object NONE = new Object();

    /**
     * What a look-up answers: what is kept, else the fixed answer, else the exception that the
     * method declares for an unknown name or id, else an empty value.
     */
    private Object answered(Method method, List<String> kinds, Object found, Object[] args) throws Exception {
        if (found != NONE) {
            return found;
        }
        Object answer = answer(method);
        if (answer != null) {
            return answer;
        }
        if (args.length == 0 && isUnsetConfiguration(method)) {
            return null;
        }
        if (args.length > 0 && args[0] != null && !(args[0] instanceof Collection) && !isMany(method.getReturnType())) {
            notFound(method, kinds, args[0]);
        }
        return blank(method);
    }

    /**
     * Whether the method reads the server's own configuration (a value with no id or name that
     * no session method takes) and its empty value would hold nothing: the server has none
     * (getSumUiProperties).
     */
    private static boolean isUnsetConfiguration(Method method) {
        Class<?> type = method.getReturnType();
        if (!type.getName().startsWith("com.syratec.") || isEntityClass(type) || type.isEnum() || type.isInterface()) {
            return false;
        }
        for (String session : SESSIONS) {
            try {
                for (Method m : Class.forName("com.syratec.cc.interfaces." + session).getMethods()) {
                    if (java.util.Arrays.asList(m.getParameterTypes()).contains(type)) {
                        return false;
                    }
                }
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
        Object value = empty(method);
        boolean properties = false;
        for (Method getter : type.getMethods()) {
            if (getter.getParameterCount() == 0 && getter.getName().matches("(get|is)[A-Z].*") && getter.getDeclaringClass() != Object.class) {
                properties = true;
                if (property(value, getter.getName()) != null) {
                    return false;
                }
            }
        }
        return value != null && properties;
    }

    private Object answer(Method method) {
        String answer = answers.get(method.getName());
        Type type = method.getGenericReturnType();
        if (answer != null && Set.class == method.getReturnType() && type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class
                && ((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]).isEnum()) {
            // getTenantFeatures=ENHANCED_RECORDINGS_EXPORT,...: the set of the constants named
            Set<Object> constants = new LinkedHashSet<>();
            for (String name : answer.split(",")) {
                if (!name.trim().isEmpty()) {
                    constants.add(Enum.valueOf((Class) ((ParameterizedType) type).getActualTypeArguments()[0], name.trim()));
                }
            }
            return constants;
        }
        return answer == null ? null : parse(answer, method.getReturnType());
    }

    /**
     * Throws the not-found exception that the method declares, if it declares one and asks for
     * an object of a kind that the session interfaces keep.
     */
    private static void notFound(Method method, List<String> kinds, Object key) throws Exception {
        if (!aliases().containsValue(kinds.get(0))) {
            return;
        }
        Class<?> thrown = null;
        for (Class<?> declared : method.getExceptionTypes()) {
            if (NOT_FOUND.matcher(declared.getSimpleName()).matches()) {
                thrown = declared;
                break;
            }
            if (declared.getName().equals("javax.ejb.FinderException")) {
                thrown = javax.ejb.ObjectNotFoundException.class;
            }
        }
        if (thrown == null) {
            return;
        }
        Exception exception;
        try {
            // NameNotFoundException(name) is given the name, that its getName answers
            exception = (Exception) thrown.getConstructor(String.class).newInstance(method(thrown, "getName") != null ? String.valueOf(key)
                    : key + " not found");
        } catch (NoSuchMethodException e) {
            try {
                exception = (Exception) thrown.getConstructor().newInstance();
            } catch (NoSuchMethodException none) {
                return;
            }
        }
        throw exception;
    }

    private Object save(Method method, String verb, List<String> kinds, Object[] args) throws Exception {
        Object value = valueArgument(args);
        boolean create = verb.equals("create") || verb.equals("add");
        String answer = answers.get(method.getName());
        if (value == null && answer != null && create) {
            // answer.createIvrScript=name,data1: a new object whose properties take the arguments in turn.
            Object created = empty(method);
            String[] properties = answer.split(",");
            boolean filled = isValueObject(created) && properties.length <= args.length;
            for (int i = 0; filled && i < properties.length; i++) {
                filled = assign(created, properties[i].trim(), args[i]);
            }
            if (filled) {
                return result(method, put(kinds.get(0), created, true));
            }
        }
        if (value == null && args.length > 0 && args[0] instanceof String && create) {
            // createSkill(name): a new object of the returned kind with that name; createCampaign(name, type)
            // sets the type's bit in its flags. The server makes the fullest value of the kind.
            Object created = made(fullest(method.getReturnType()));
            if (isValueObject(created) && invoke(created, "setName", String.class, args[0])) {
                unique(method, kinds.get(0), created, true);
                if (find(objects(kinds.get(0)), args[0]) != null
                        && java.util.Arrays.asList(method.getExceptionTypes()).contains(javax.ejb.CreateException.class)) {
                    throw new javax.ejb.DuplicateKeyException(args[0] + " exists");
                }
                emptyDocuments(created);
                newExtension(created);
                if (args.length == 2 && args[1] instanceof Integer) {
                    Object flags = property(created, "getFlags");
                    long bits = flags instanceof Number ? ((Number) flags).longValue() : 0;
                    bits = FlagsUtil.set(bits, (Integer) args[1]);
                    if (!invoke(created, "setFlags", Long.class, bits)) {
                        invoke(created, "setFlags", long.class, bits);
                    }
                }
                return result(method, put(kinds.get(0), created, true));
            }
            if (isNumber(method.getReturnType()) && args.length == 1) {
                // createSpeech(text): the text is kept under a new id.
                long id = ids.incrementAndGet();
                keep(kinds.get(0), id, args[0]);
                if (notifier != null) {
                    notifier.taskCompleted(id);
                }
                return number(method.getReturnType(), id);
            }
        }
        if (value == null && args.length == 0 && create && isValueObject(empty(method))) {
            // createDialingRule(): a new value, not kept, whose enum fields start at their first constant
            Object created = empty(method);
            for (java.lang.reflect.Field field : created.getClass().getDeclaredFields()) {
                if (field.getType().isEnum() && !Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (field.get(created) == null) {
                        field.set(created, empty(field.getType(), 1));
                    }
                }
            }
            return created;
        }
        if (value == null) {
            return set(method, kinds, args);
        }
        Object last = null;
        String kind = kinds.get(0);
        for (Object element : elements(value)) {
            kind = kindOf(element.getClass()) != null ? kindOf(element.getClass()) : kinds.get(0);
            unique(method, kind, element, create);
            last = put(kind, element, create);
        }
        if (verb.equals("save") && value instanceof Collection && args.length == 1
                && java.util.Arrays.asList(method.getExceptionTypes()).contains(javax.ejb.RemoveException.class)) {
            // saveDialingRules(rules), which may remove: the whole list, so a kept one that it leaves out is removed
            for (Map.Entry<Object, Object> kept : new ArrayList<>(objects(kind).entrySet())) {
                if (((Collection<?>) value).stream().noneMatch(element -> element == kept.getValue())) {
                    drop(kind, kept.getKey());
                }
            }
        }
        return result(method, last);
    }

    /**
     * A new user made from its name gets the first extension, from the domain's lowest generated
     * one (DomainExtensionsSettings.getMinGenExt, as set, else its default) up, that no kept
     * value holds; past the longest extension allowed there is none (UserExtensionLimitException).
     */
    private void newExtension(Object created) throws Exception {
        Object given = property(created, "getExtension");
        if (!(created instanceof com.syratec.inf.interfaces.UserValue) || given != null && !given.toString().isEmpty()) {
            return;
        }
        Object kept = settings.get(com.syratec.cc.interfaces.DomainExtensionsSettings.class.getName());
        com.syratec.cc.interfaces.DomainExtensionsSettings range = kept instanceof com.syratec.cc.interfaces.DomainExtensionsSettings
                ? (com.syratec.cc.interfaces.DomainExtensionsSettings) kept : new com.syratec.cc.interfaces.DomainExtensionsSettings();
        java.util.Set<Object> used = new java.util.HashSet<>();
        for (Map<Object, Object> objects : entities.values()) {
            for (Object value : objects.values()) {
                used.add(property(value, "getExtension"));
            }
        }
        String first = range.getMinGenExt() == null || !range.getMinGenExt().matches("\\d+") ? "0" : range.getMinGenExt();
        for (long n = Long.parseLong(first); ; n++) {
            String extension = String.format("%0" + first.length() + "d", n);
            if (extension.length() > range.getMaxExtLen()) {
                throw new com.syratec.cc.interfaces.UserExtensionLimitException("No free extension", range.getMinExtLen(),
                        range.getMaxExtLen(), range.getMinGenExt());
            }
            if (!used.contains(extension)) {
                invoke(created, "setExtension", String.class, extension);
                return;
            }
        }
    }

    /**
     * The exceptions that say that another object holds a value's property: the property
     * (Name, Shortcut, Extension) and, after "By", the kind of that object when it is another.
     */
    private static final Pattern TAKEN = Pattern.compile(".*?([A-Z][a-z]+)(Uniqueness|AlreadyExists?|AlreadyInUse|Duplicate)(By([A-Z]\\w*))?Exception");

    private static Matcher taken(Class<?> exception) {
        // DuplicateCampaignNameException is CampaignNameDuplicateException
        return TAKEN.matcher(exception.getSimpleName().replaceFirst("^Duplicate(\\w+)Exception$", "$1DuplicateException"));
    }

    /**
     * Refuses a value whose name, or another property that a declared exception names
     * (ReasonCodeShortcutUniquenessException: its shortcut; ExtensionAlreadyInUseByUserException:
     * its extension, among the users), another kept object holds; values of a group (a call
     * variable's) are compared within their group.
     */
    private void unique(Method method, String kind, Object value, boolean create) throws Exception {
        for (Class<?> declared : method.getExceptionTypes()) {
            Matcher taken = taken(declared);
            Object given = taken.matches() ? property(value, "get" + taken.group(1)) : null;
            if (given == null || given.toString().isEmpty()) {
                continue;
            }
            String holders = taken.group(4) == null ? kind : kinds(null, null, entity(taken.group(4))).get(0);
            for (Object other : objects(holders).values()) {
                boolean same = other == value || java.util.Objects.equals(keyOf(other), keyOf(value))
                        || !create && isNew(value) && java.util.Objects.equals(nameOf(other), nameOf(value));
                if (!same && given.equals(property(other, "get" + taken.group(1))) && sameGroup(value, other)) {
                    throw taken(declared, taken.group(1), given, other);
                }
            }
        }
    }

    /** Whether the groups that two values name (NamedIdObject properties: a call variable's group) are the same. */
    private static boolean sameGroup(Object value, Object other) {
        for (Method getter : value.getClass().getMethods()) {
            if (getter.getParameterCount() == 0 && getter.getReturnType() == com.syratec.inf.interfaces.NamedIdObject.class) {
                Object mine = property(value, getter.getName());
                Object theirs = property(other, getter.getName());
                if (mine == null ? theirs != null : theirs == null || !java.util.Objects.equals(keyOf(mine), keyOf(theirs))
                        && (nameOf(mine) == null || !nameOf(mine).equals(nameOf(theirs)))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The exception for a property's value that another kept object holds, made with what its
     * constructor's parameters name: the message, the holder, the value, the holder's name and id.
     */
    private static Exception taken(Class<?> exception, String property, Object given, Object holder) throws ReflectiveOperationException {
        List<Constructor<?>> constructors = new ArrayList<>(java.util.Arrays.asList(exception.getConstructors()));
        constructors.sort((a, b) -> b.getParameterCount() - a.getParameterCount());
        for (Constructor<?> c : constructors) {
            Object[] args = new Object[c.getParameterCount()];
            for (int i = 0; i < c.getParameterCount() && args != null; i++) {
                Class<?> type = c.getParameterTypes()[i];
                String name = c.getParameters()[i].getName().toLowerCase();
                if (type != Object.class && type.isInstance(holder)) {
                    args[i] = holder;
                } else if (type == String.class) {
                    args[i] = i == 0 ? "The " + property.toLowerCase() + " " + given + " is taken"
                            + (given.equals(nameOf(holder)) ? "" : " by " + nameOf(holder))
                            : property.toLowerCase().startsWith(name) || name.endsWith(property.toLowerCase()) ? given.toString() : nameOf(holder);
                } else if (type == Long.class && keyOf(holder) instanceof Long) {
                    args[i] = keyOf(holder);
                } else {
                    args = null;
                }
            }
            if (args != null) {
                return (Exception) c.newInstance(args);
            }
        }
        return (Exception) exception.getConstructor().newInstance();
    }

    /**
     * The value class of the same kind, under the given one, that the session interfaces take or
     * answer (DialProfileFullValue for DialProfileValue); the class itself when there is none.
     */
    private static Class<?> fullest(Class<?> type) {
        Class<?> fullest = type;
        String kind = kindOf(type);
        if (kind == null) {
            return type;
        }
        for (String session : SESSIONS) {
            try {
                for (Method m : Class.forName("com.syratec.cc.interfaces." + session).getMethods()) {
                    List<Class<?>> named = new ArrayList<>(java.util.Arrays.asList(m.getParameterTypes()));
                    named.add(answeredClass(m));
                    for (Class<?> c : named) {
                        if (fullest.isAssignableFrom(c) && c != fullest && kind.equals(kindOf(c)) && !Modifier.isAbstract(c.getModifiers())) {
                            fullest = c;
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
        return fullest;
    }

    /** The project's own makers of new values, which the server uses for what it makes from a name. */
    private static final String[] MAKERS = {"com.syratec.cc.campaign.common.CampaignUtils#createDefaultDialProfile"};

    /** A new value of a class: made by the project's maker of that class where it has one, else empty. */
    private static Object made(Class<?> type) {
        for (String maker : MAKERS) {
            try {
                Method m = Class.forName(maker.substring(0, maker.indexOf('#'))).getMethod(maker.substring(maker.indexOf('#') + 1));
                if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == type) {
                    return m.invoke(null);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // not in this build
            }
        }
        return empty(type, 0);
    }

    /** The kinds of XML document that values keep as text (a profile's CRM criteria), by property name. */
    private static final String[] DOCUMENTS = {"com.syratec.cc.crm.CrmCriteriaImpl", "com.syratec.cc.interfaces.DispositionCriteria",
            "com.syratec.cc.interfaces.CampaignStrategies", "com.syratec.cc.interfaces.Worksheet"};

    /**
     * A value that the server makes from a name starts with empty documents: each text property
     * still null that is named as a kind of document (setCRMCriteria: CrmCriteriaImpl) holds
     * that kind's empty document, as the callers read it.
     */
    private static void emptyDocuments(Object value) {
        for (String name : DOCUMENTS) {
            try {
                Class<?> document = Class.forName(name);
                String property = document.getSimpleName().replaceFirst("Impl$", "");
                for (Method setter : value.getClass().getMethods()) {
                    if (setter.getName().equalsIgnoreCase("set" + property) && setter.getParameterCount() == 1
                            && setter.getParameterTypes()[0] == String.class
                            && property(value, "get" + setter.getName().substring(3)) == null) {
                        setter.invoke(value, document.getMethod("marshall").invoke(document.getConstructor().newInstance()));
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // not a document this build can write
            }
        }
    }

    private Object set(Method method, List<String> kinds, Object[] args) {
        String kind = kinds.get(0);
        if (args.length == 1 && isValueObject(args[0]) && keyOf(args[0]) != null) {
            return result(method, put(kind, args[0], false));
        }
        if (args.length == 1) {
            settings.put(kind, args[0]);
            if (isValueObject(args[0]) && kindOf(args[0].getClass()) == null) {
                // setDomainConfigurationData(DomainFtpValue): one kind per value class, so that
                // getDomainValue(), which answers that class, reads it back
                settings.put(args[0].getClass().getName(), args[0]);
            }
        } else if (args.length > 1) {
            settings.put(kind + "#" + simpleKey(args[0]), args[args.length - 1]);
        }
        // setUserSAMLFederationId(id, value): true, it is kept
        Class<?> type = method.getReturnType();
        return args.length > 0 && (type == boolean.class || type == Boolean.class) ? Boolean.TRUE : empty(method);
    }

    private Object rename(Method method, List<String> kinds, Object[] args) throws Exception {
        if (args.length < 2 || !(args[args.length - 1] instanceof String)) {
            return empty(method);
        }
        String newName = (String) args[args.length - 1];
        for (String kind : withForms(kinds)) {
            Map<Object, Object> objects = objects(kind);
            Object key = find(objects, args[0]);
            if (key != null) {
                Object value = objects.get(key);
                if (!invoke(value, "setName", String.class, newName)) {
                    setField(value, "name", newName);
                }
                return result(method, put(kind, value, false));
            }
        }
        notFound(method, kinds, args[0]);
        return empty(method);
    }

    private Object remove(Method method, List<String> kinds, String rest, Object[] args) throws Exception {
        int from = rest.indexOf("From");
        if (from > 0) {
            // removeNumbersFromDnc(numbers): the values kept in the list that the name ends with.
            kinds = kinds(null, null, entity(rest.substring(from + "From".length())));
        }
        Map<Object, Object> kept = objects(kinds.get(0));
        Object part = args.length == 2 && args[1] instanceof String ? find(kept, args[0]) : null;
        if (part != null && isValueObject(args[0])) {
            // removePrompt(prompt, language): only what a map of the kept value holds under the key
            for (Method getter : kept.get(part).getClass().getMethods()) {
                Object map = getter.getParameterCount() == 0 && Map.class.isAssignableFrom(getter.getReturnType())
                        ? property(kept.get(part), getter.getName()) : null;
                if (map != null && ((Map<?, ?>) map).remove(args[1]) != null) {
                    files.remove(fileKey(kinds.get(0), args));
                    keep(kinds.get(0), part, kept.get(part));
                    return empty(method);
                }
            }
            notFound(method, kinds, args[1]);
        }
        Object removed = null;
        int count = 0;
        for (String kind : withForms(kinds)) {
            Map<Object, Object> objects = objects(kind);
            for (Object arg : args) {
                for (Object element : elements(arg)) {
                    Object key = find(objects, element);
                    if (key != null) {
                        removed = drop(kind, key);
                        count++;
                    }
                }
            }
            if (removed != null) {
                break;
            }
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class || type == Boolean.class) {
            return removed != null;
        }
        if (removed == null && args.length > 0 && args[0] != null) {
            notFound(method, kinds, args[0]);
        }
        return isNumber(type) ? number(type, count) : result(method, removed);
    }

    /** importDnc(numbers): keeps the values that are not kept yet and answers how many they were. */
    private Object importValues(Method method, List<String> kinds, Object[] args) {
        int added = 0;
        for (Object arg : args) {
            for (Object element : elements(arg)) {
                if (isValueObject(element)) {
                    put(kinds.get(0), element, true);
                    added++;
                } else if (element != null && !objects(kinds.get(0)).containsKey(simpleKey(element))) {
                    keep(kinds.get(0), simpleKey(element), element);
                    added++;
                }
            }
        }
        return isNumber(method.getReturnType()) ? number(method.getReturnType(), added) : empty(method);
    }

    /** checkDncForNumbers(numbers): whether each value is kept; checkObjectExists(type, name) the same. */
    private Object check(Method method, List<String> kinds, Object[] args) {
        Class<?> type = method.getReturnType();
        if (args.length == 0 || type != boolean.class && type != Boolean.class && type != boolean[].class) {
            return empty(method);
        }
        List<Object> asked = elements(args[0]);
        boolean[] kept = new boolean[asked.size()];
        for (int i = 0; i < kept.length; i++) {
            for (String kind : kinds) {
                kept[i] |= find(objects(kind), asked.get(i)) != null;
            }
        }
        return type == boolean[].class ? kept : (Object) (kept.length > 0 && kept[0]);
    }

    /** uploadPrompt(prompt, create, language): keeps the value and answers the file to write its data to. */
    private Object upload(Method method, List<String> kinds, Object[] args) {
        Object value = valueArgument(args);
        Serializable kept = null;
        if (value instanceof Serializable) {
            newParts(value);
            kept = (Serializable) put(kinds.get(0), value, false);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        files.put(fileKey(kinds.get(0), args), data);
        return exported(value instanceof com.syratec.cc.interfaces.PromptValue ? ServerFile.sound(data, extension(args), kept)
                : new ServerFile(data, extension(args), kept));
    }

    /**
     * The values that an uploaded value holds in its collections and maps with no id yet (a
     * prompt's new language, uploadPrompt(prompt, false, language)) get their server id.
     */
    private void newParts(Object value) {
        for (Method getter : value.getClass().getMethods()) {
            if (getter.getParameterCount() == 0 && getter.getName().startsWith("get") && isMany(getter.getReturnType())
                    && !getter.getReturnType().isArray()) {
                Object many = property(value, getter.getName());
                for (Object part : elements(many instanceof Map ? ((Map<?, ?>) many).values() : many)) {
                    if (isValueObject(part) && method(part.getClass(), "getId") != null && property(part, "getId") == null) {
                        assignId(part, ids.incrementAndGet());
                    }
                }
            }
        }
    }

    /** startCampaign(id), stopCampaign(id): the object's state, 1 running and 0 not. */
    private Object changeState(Method method, String verb, List<String> kinds, Object[] args) throws Exception {
        for (String kind : kinds) {
            Object key = args.length > 0 ? find(objects(kind), args[0]) : null;
            if (key != null) {
                Object value = objects(kind).get(key);
                invoke(value, "setState", int.class, verb.equals("start") ? 1 : 0);
                put(kind, value, false);
                return empty(method);
            }
        }
        if (args.length > 0 && args[0] != null) {
            notFound(method, kinds, args[0]);
        }
        return empty(method);
    }

    private Object get(Method method, List<String> kinds, String rest, Object[] args) throws Exception {
        Class<?> type = method.getReturnType();
        if (rest.endsWith("Count") && isNumber(type)) {
            return number(type, objects(entity(rest.substring(0, rest.length() - "Count".length()))).size());
        }
        if (args.length == 0) {
            for (String kind : kinds) {
                if (settings.containsKey(kind)) {
                    return result(method, settings.get(kind));
                }
            }
            if (settings.containsKey(type.getName())) {
                return result(method, settings.get(type.getName()));
            }
            Class<?> element = elementType(method);
            boolean light = element != null && element.getSimpleName().contains("Light");
            List<Object> kept = new ArrayList<>();
            // the first kind that holds values; a list of light values (getConnectors) holds all forms
            for (String kind : light ? withForms(kinds) : kinds) {
                if (kept.isEmpty() || light) {
                    kept.addAll(objects(kind).values());
                }
            }
            return kept.isEmpty() ? NONE : result(method, kept);
        }
        Object key = args[0];
        if (key instanceof String && isMany(type) && (!rest.matches(".*[a-z](By|For|From|Of)[A-Z].*") || rest.endsWith("Pattern"))) {
            // getSkills(".*"), getCampaigns(".*", bit): the names that match the pattern, of the type whose bit is set
            List<Object> found = new ArrayList<>();
            for (String kind : kinds) {
                for (Object value : objects(kind).values()) {
                    if (matches(nameOf(value), (String) key) && (args.length < 2 || !(args[1] instanceof Integer)
                            || hasFlag(value, (Integer) args[1]))) {
                        found.add(value);
                    }
                }
                if (!found.isEmpty()) {
                    break;
                }
            }
            return result(method, found);
        }
        if (isMany(type) && rest.matches(".*[a-z](By|For|From|Of)[A-Z]\\w*") && (key instanceof String || key instanceof Number)) {
            // getCallVariablesFromGroup(name): the values that hold the object of that name or id
            List<Object> found = new ArrayList<>();
            for (String kind : kinds) {
                for (Object value : objects(kind).values()) {
                    if (holds(value, simpleKey(key))) {
                        found.add(value);
                    }
                }
            }
            if (!found.isEmpty() || kept(simpleKey(key))) {
                return result(method, found);
            } else if (key instanceof String) {
                notFound(method, kinds, key);
            }
        }
        if (key instanceof Collection && isMany(type)) {
            // getCampaignListStats(campaignIds): one value per id, the kept one, else the
            // element's empty value for that id (its campaignId)
            List<Object> found = new ArrayList<>();
            for (Object id : (Collection<?>) key) {
                Object value = null;
                for (String kind : kinds) {
                    Object k = value == null ? find(objects(kind), id) : null;
                    value = k != null ? objects(kind).get(k) : value;
                }
                Class<?> element = elementType(method);
                if (value == null && element != null && !isEntityClass(element)) {
                    value = empty(element, 0);
                    Matcher prefix = Pattern.compile("^([A-Z][a-z]+)").matcher(rest);
                    String property = prefix.find() ? prefix.group(1).toLowerCase() + "Id" : "";
                    if (value == null || !assign(value, property, id) && !setField(value, property, id)) {
                        value = null;
                    }
                }
                if (value != null) {
                    found.add(value);
                }
            }
            if (!found.isEmpty()) {
                return result(method, found);
            }
        }
        if (isFile(type)) {
            return file(kinds, args);
        }
        for (String kind : kinds) {
            Object found = find(objects(kind), key);
            String settingKey = kind + "#" + simpleKey(key);
            Object setting = settings.get(settingKey);
            // A value set under a kept object's key (updateObjectLock(IVRSCRIPT, "1001", true)) is
            // answered only where it is what the method returns, not in place of the object.
            if (settings.containsKey(settingKey) && (found == null || setting == null || fits(type, setting))) {
                return result(method, setting);
            }
            if (found != null) {
                return result(method, objects(kind).get(found));
            }
        }
        return NONE;
    }

    /** Whether a property of the value is a value object of that name or id. */
    private static boolean holds(Object value, Object key) {
        for (Method getter : value.getClass().getMethods()) {
            if (getter.getParameterCount() == 0 && getter.getName().startsWith("get") && !getter.getName().equals("getClass")
                    && !getter.getReturnType().isPrimitive() && getter.getDeclaringClass() != Object.class) {
                Object held = property(value, getter.getName());
                if (isValueObject(held) && (key.equals(keyOf(held)) || key.equals(nameOf(held)))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether an object of any kind has that name or id. */
    private boolean kept(Object key) {
        for (Map<Object, Object> objects : entities.values()) {
            if (find(objects, key) != null) {
                return true;
            }
        }
        return false;
    }

    /** A property of the object that the first argument names: getCampaignState(name) its state. */
    private Object property(Method method, List<String> kinds, String property, Object[] args) {
        for (String kind : kinds) {
            Object key = find(objects(kind), args[0]);
            if (key != null) {
                Object value = objects(kind).get(key);
                Object p = property(value, "get" + property);
                return result(method, p != null ? p : property(value, "is" + property));
            }
        }
        return NONE;
    }

    /** A kept file (a prompt's recording by name and language), or a new empty one. */
    private Object file(List<String> kinds, Object[] args) {
        for (String kind : kinds) {
            ByteArrayOutputStream data = files.get(fileKey(kind, args));
            if (data != null) {
                return exported(new ServerFile(data, extension(args), null));
            }
            Object text = args.length == 1 ? objects(kind).get(simpleKey(args[0])) : null;
            if (text instanceof String) {
                // getSpeech(id) of a text kept by createSpeech: there is no speech engine, so the
                // sound is silence as long as the text would take to say.
                return exported(new ServerFile(silence((String) text), "wav", null));
            }
        }
        return exported(new ServerFile(new ByteArrayOutputStream(), extension(args), null));
    }

    private static ByteArrayOutputStream silence(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.sound.sampled.AudioFormat format = new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false);
        long frames = Math.min(8000L * 60, 8000L * 60 / 1000 * text.length());
        try {
            javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(
                    new byte[(int) frames * 2]), format, frames), javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The key of a file: the kind, then the names, ids and other words among the arguments. */
    private static String fileKey(String kind, Object[] args) {
        StringBuilder key = new StringBuilder(kind);
        for (Object arg : args) {
            Object k = isValueObject(arg) ? (nameOf(arg) != null ? nameOf(arg) : keyOf(arg)) : arg instanceof String || arg instanceof Number
                    ? simpleKey(arg) : null;
            if (k != null) {
                key.append('#').append(k);
            }
        }
        return key.toString();
    }

    private static String extension(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof String && ((String) arg).matches("\\.?[a-z0-9]{2,4}") && !((String) arg).matches("[a-z]{2}")) {
                return ((String) arg).replace(".", "");
            }
        }
        return "wav";
    }

    Object exported(ServerFile file) {
        try {
            return UnicastRemoteObject.exportObject(file, 0, null, sockets);
        } catch (java.rmi.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An empty value of the method's return type, a file also where the type is a server file. */
    private Object blank(Method method) {
        if (isFile(method.getReturnType())) {
            return exported(new ServerFile(new ByteArrayOutputStream(), "wav", null));
        }
        return empty(method);
    }

    /** A server file's interface (UploadFile, RemoteBlockFile). */
    private static boolean isFile(Class<?> type) {
        return type.isInterface() && java.rmi.Remote.class.isAssignableFrom(type) && type.isAssignableFrom(ServerFile.class);
    }

    private static boolean matches(String name, String pattern) {
        if (name == null) {
            return false;
        }
        try {
            return name.matches(pattern);
        } catch (java.util.regex.PatternSyntaxException e) {
            return name.equals(pattern);
        }
    }

    private static boolean hasFlag(Object value, int bit) {
        Object flags = property(value, "getFlags");
        return !(flags instanceof Number) || FlagsUtil.isSet(((Number) flags).longValue(), bit);
    }

    /** The lookups of objects of a type: by name pattern, by ids, names by ids and ids by names. */
    private Object byType(Method method, List<String> kinds, String rest, Object[] args) throws Exception {
        List<Object> objects = new ArrayList<>();
        for (String kind : kinds) {
            objects.addAll(objects(kind).values());
        }
        Collection<?> wanted = args.length > 0 && args[0] instanceof Collection ? (Collection<?>) args[0] : null;
        if (rest.endsWith("NamePattern") && args.length > 0 && args[0] instanceof String) {
            List<Object> found = new ArrayList<>();
            for (Object value : objects) {
                if (matches(nameOf(value), (String) args[0])) {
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
            if (wanted != null && map.size() < new java.util.HashSet<>(wanted).size()) {
                notFound(method, kinds, wanted);
            }
            return map;
        }
        if (wanted != null) {
            // getObjectsByIds(type, ids), getObjectsIds(type, names)
            List<Object> found = new ArrayList<>();
            for (Object value : objects) {
                if (wanted.contains(keyOf(value)) || wanted.contains(nameOf(value))) {
                    found.add(rest.endsWith("Ids") ? keyOf(value) : value);
                }
            }
            if (found.size() < new java.util.HashSet<>(wanted).size()) {
                notFound(method, kinds, wanted);
            }
            return result(method, found);
        }
        return get(method, kinds, rest, args);
    }

    /**
     * Keeps a value. A value with no id, or the client's new-item id (0 or less), gets a new id,
     * through its id field where it has no setter; a value that is saved (not created) with no id
     * takes the place of the kept one of its name.
     */
    private Object put(String kind, Object value, boolean create) {
        Object key = keyOf(value);
        if (isNew(value)) {
            Object existing = create || nameOf(value) == null ? null : find(objects(kind), nameOf(value));
            long newId = existing instanceof Long ? (Long) existing : ids.incrementAndGet();
            if (assignId(value, newId)) {
                key = newId;
            } else if (key == null) {
                key = "#" + newId;
            }
        }
        keep(kind, key, value);
        return value;
    }

    /** Whether a value has no id yet, or the client's new-item id (0 or less). */
    private static boolean isNew(Object value) {
        Object id = property(value, "getId");
        return id == null || id instanceof Number && ((Number) id).longValue() <= 0;
    }

    /** The one place where an object is kept, new or changed. */
    void keep(String kind, Object key, Object value) {
        newAttributes(value);
        objects(kind).put(key, value);
        skillMembers(value);
        if (notifier != null) {
            notifier.updated(value);
        }
    }

    /** An attribute New<Name> that a value is saved with (a user's NewPassword) is kept as its <Name>. */
    private static void newAttributes(Object value) {
        Object attributes = property(value, "getAttributes");
        if (attributes instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<Object, Object> map = (Map<Object, Object>) attributes;
            for (Object name : new ArrayList<>(map.keySet())) {
                if (name instanceof String && ((String) name).matches("New[A-Z]\\w*")) {
                    map.put(((String) name).substring(3), map.remove(name));
                }
            }
        }
    }

    /**
     * A skill's users and a user's skill levels are one relation on the server: what is saved on
     * one side is answered, and announced, on the other.
     */
    private void skillMembers(Object value) {
        if (value instanceof com.syratec.inf.interfaces.UserValue) {
            userGroups((com.syratec.inf.interfaces.UserValue) value);
        }
        for (Map<Object, Object> kept : entities.values()) {
            for (Object other : kept.values()) {
                boolean member = false;
                if (value instanceof com.syratec.cc.interfaces.UserGroupFullValue && other instanceof com.syratec.inf.interfaces.UserValue) {
                    member = member((com.syratec.cc.interfaces.UserGroupFullValue) value, (com.syratec.inf.interfaces.UserValue) other, false);
                } else if (value instanceof com.syratec.inf.interfaces.UserValue && other instanceof com.syratec.cc.interfaces.UserGroupFullValue) {
                    member = member((com.syratec.cc.interfaces.UserGroupFullValue) other, (com.syratec.inf.interfaces.UserValue) value, true);
                }
                if (member && notifier != null) {
                    notifier.updated(other);
                }
            }
        }
        if (value instanceof com.syratec.cc.interfaces.UserGroupFullValue) {
            skillUsers((com.syratec.cc.interfaces.UserGroupFullValue) value);
        }
    }

    /**
     * Sets the user's level in the skill on the side that was not saved; answers whether the user
     * is or was a member of the skill.
     */
    private static boolean member(com.syratec.cc.interfaces.UserGroupFullValue skill, com.syratec.inf.interfaces.UserValue user, boolean userSaved) {
        if (skill.getId() == null || user.getId() == null) {
            return false;
        }
        Long level = null;
        boolean held = false;
        if (userSaved) {
            for (com.syratec.cc.interfaces.UserSkillLevelValue kept : user.getUserSkillLevels()) {
                level = skill.getId().equals(kept.getUserGroupId()) ? kept.getLevel() : level;
            }
            for (com.syratec.inf.interfaces.UserKeyValue key : skill.getUserKeys()) {
                if (user.getId().equals(key.getId())) {
                    skill.removeUserKey(key);
                    held = true;
                }
            }
            if (level != null) {
                com.syratec.inf.interfaces.UserKeyValue key = new com.syratec.inf.interfaces.UserKeyValue(user.getId(), user.getName());
                key.setAttribute("Level", level);
                skill.addUserKey(key);
            }
            skill.cleanUserKey();
            skillUsers(skill);
            return held || level != null;
        }
        for (com.syratec.inf.interfaces.UserKeyValue key : skill.getUserKeys()) {
            if (user.getId().equals(key.getId())) {
                Object given = key.getAttribute("Level");
                level = given instanceof Number ? ((Number) given).longValue() : 1L;
            }
        }
        held = user.getUserSkillLevels().removeIf(kept -> skill.getId().equals(kept.getUserGroupId()));
        if (level != null) {
            user.getUserSkillLevels().add(new com.syratec.cc.interfaces.UserSkillLevelValue(skill.getId(), skill.getName(), user.getId(), level));
        }
        userGroups(user);
        return held || level != null;
    }

    /** A skill's users (getUsers, whose agents the client counts) are those of its user keys. */
    private static void skillUsers(com.syratec.cc.interfaces.UserGroupFullValue skill) {
        List<Long> ids = new ArrayList<>();
        for (com.syratec.inf.interfaces.UserKeyValue key : skill.getUserKeys()) {
            ids.add(key.getId());
        }
        skill.getUsers().set(ids);
        skill.getUsers().clearDiff();
    }

    /** The skills that a user's levels name, as the user's groups (the client's Skills column); the levels' diff is applied. */
    private static void userGroups(com.syratec.inf.interfaces.UserValue user) {
        for (com.syratec.cc.interfaces.UserSkillLevelValue removed : user.getRemovedUserSkillLevels()) {
            user.getUserSkillLevels().removeIf(held -> java.util.Objects.equals(held.getUserGroupId(), removed.getUserGroupId()));
        }
        for (com.syratec.cc.interfaces.UserSkillLevelValue added : user.getAddedUserSkillLevels()) {
            if (!user.getSkills().contains(added.getUserGroupId())) {
                user.getUserSkillLevels().add(added);
            }
        }
        user.cleanUserSkillLevelsDiff();
        List<com.syratec.cc.interfaces.UserGroupKeyValue> groups = new ArrayList<>();
        for (com.syratec.cc.interfaces.UserSkillLevelValue level : user.getUserSkillLevels()) {
            groups.add(new com.syratec.cc.interfaces.UserGroupKeyValue(level.getUserGroupId(), level.getUserGroupName()));
        }
        user.setUserGroups(groups.toArray(new com.syratec.cc.interfaces.UserGroupKeyValue[0]));
    }

    /** The one place where a kept object is removed. */
    Object drop(String kind, Object key) {
        Object removed = objects(kind).remove(key);
        if (notifier != null) {
            notifier.removed(removed);
        }
        return removed;
    }

    /** The objects of a kind, for the server's own answers (statistics). */
    synchronized List<Object> values(String entityName) {
        List<Object> values = new ArrayList<>();
        for (String kind : kinds(null, null, entityName)) {
            values.addAll(objects(kind).values());
        }
        return values;
    }

    /**
     * The kinds, then the kinds kept apart whose names end with the last, the entity that the
     * method names: its other forms, which the calls on the entity find too (removeConnector,
     * renameConnector, getObjectById(CONNECTOR) and getConnectors() find advanced connectors).
     */
    private List<String> withForms(List<String> kinds) {
        List<String> all = new ArrayList<>(kinds);
        for (String kind : entities.keySet()) {
            if (!all.contains(kind) && kind.endsWith(kinds.get(kinds.size() - 1))) {
                all.add(kind);
            }
        }
        return all;
    }

    /**
     * Keeps a value that the server starts with: its users and roles, and values set whole, kept
     * for their class as a set does, until a client sets another (the voicemail settings).
     */
    synchronized Object add(Object value) {
        if (kindOf(value.getClass()) == null) {
            settings.put(value.getClass().getName(), value);
            return value;
        }
        return put(kindOf(value.getClass()), value, false);
    }

    /**
     * The kinds of object that a call may mean, most likely first: that of the value given, that
     * of the value answered, the kind whose values the session methods of that name take or
     * answer (removeProfile and createProfile: dial profiles), the name itself.
     */
    private static List<String> kinds(Class<?> given, Class<?> answered, String entity) {
        List<String> kinds = new ArrayList<>();
        for (String kind : new String[] {kindOf(given), kindOf(answered), aliases().get(entity), entity}) {
            if (kind != null && !kinds.contains(kind)) {
                kinds.add(kind);
            }
        }
        return kinds;
    }

    /**
     * The kind of object that a value class holds, when it is one with an id or a name:
     * "UserGroupFullValue" is "usergroup"; a subclass that only adds to its superclass's name is
     * of the superclass's kind (DialProfileFullValue).
     */
    static String kindOf(Class<?> type) {
        if (!isEntityClass(type)) {
            return null;
        }
        String kind = stem(type);
        for (Class<?> s = type.getSuperclass(); isEntityClass(s); s = s.getSuperclass()) {
            if (stem(type).contains(stem(s))) {
                kind = stem(s);
            }
        }
        return kind;
    }

    private static boolean isEntityClass(Class<?> type) {
        return type != null && type.getName().startsWith("com.syratec.") && !type.isInterface() && !type.isEnum() && !type.isArray()
                && !Throwable.class.isAssignableFrom(type)
                && !Collection.class.isAssignableFrom(type) && !Map.class.isAssignableFrom(type)
                && (method(type, "getId") != null || method(type, "getName") != null);
    }

    private static String stem(Class<?> type) {
        String name = type.getSimpleName().replaceFirst("(Full|Light)$", "");
        String stripped = name.replaceFirst("(Full|Light)?(Value|Info|Dto|Adapter)$", "");
        return (stripped.isEmpty() ? name : stripped).toLowerCase();
    }

    /** The kinds of the entity names in the session interfaces' methods. */
    private static synchronized Map<String, String> aliases() {
        if (aliases == null) {
            aliases = new LinkedHashMap<>();
            List<Method> methods = new ArrayList<>();
            for (String session : SESSIONS) {
                try {
                    methods.addAll(java.util.Arrays.asList(Class.forName("com.syratec.cc.interfaces." + session).getMethods()));
                } catch (ClassNotFoundException e) {
                    // not in this build
                }
            }
            for (boolean writes : new boolean[] {true, false}) {
                for (Method method : methods) {
                    String name = method.getName().replaceFirst("^deprecated(?=[A-Z])", "");
                    Matcher m = VERB.matcher(Character.toLowerCase(name.charAt(0)) + name.substring(1));
                    if (!m.matches() || m.group(2) == null || writes != m.group(1).matches("create|add|save|update")) {
                        continue;
                    }
                    String kind = null;
                    for (Class<?> p : method.getParameterTypes()) {
                        kind = kind == null ? kindOf(p) : kind;
                    }
                    kind = kind == null ? kindOf(answeredClass(method)) : kind;
                    if (kind != null) {
                        aliases.putIfAbsent(entity(m.group(2)), kind);
                    }
                }
            }
        }
        return aliases;
    }

    /** The class of the value, or of the elements, that a method answers. */
    private static Class<?> answeredClass(Method method) {
        Class<?> element = elementType(method);
        return element != null ? element : method.getReturnType();
    }

    /** The class of the first value object among the arguments. */
    private static Class<?> valueClass(Object[] args) {
        Object value = valueArgument(args);
        for (Object element : elements(value)) {
            if (isValueObject(element)) {
                return element.getClass();
            }
        }
        return null;
    }

    private static boolean isPlain(Class<?> type) {
        return type.isPrimitive() && type != void.class || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class;
    }

    private static boolean isMany(Class<?> type) {
        return Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type) || type.isArray() || type == Iterable.class;
    }

    private static boolean fits(Class<?> type, Object value) {
        return type.isInstance(value) || type.isPrimitive() && wrapper(type).isInstance(value);
    }

    /** Gives a value its id, through its setter or else its field. */
    private static boolean assignId(Object value, long id) {
        if (invoke(value, "setId", Long.class, id) || invoke(value, "setId", long.class, id)) {
            return true;
        }
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                Class<?> t = field.getType();
                if (t == int.class || t == Integer.class) {
                    field.set(value, (int) id);
                } else if (t == long.class || t == Long.class || t == Object.class || t == Number.class) {
                    field.set(value, id);
                } else {
                    return false;
                }
                return true;
            } catch (NoSuchFieldException e) {
                // the superclass may hold it
            } catch (ReflectiveOperationException | RuntimeException e) {
                return false;
            }
        }
        return false;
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
        if (id instanceof Number && ((Number) id).longValue() > 0) {
            return ((Number) id).longValue();
        }
        if (id instanceof String && !((String) id).isEmpty()) {
            return id;
        }
        return nameOf(value);
    }

    static String nameOf(Object value) {
        Object name = property(value, "getName");
        return name instanceof String ? (String) name : null;
    }

    private static Object simpleKey(Object arg) {
        return arg instanceof Number ? (Object) ((Number) arg).longValue() : arg;
    }

    /** A new id, for objects that the server makes itself. */
    long nextId() {
        return ids.incrementAndGet();
    }

    Map<Object, Object> objects(String entity) {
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
        if (kindOf(type) != null && kindOf(type).equals(kindOf(value.getClass()))) {
            // createProfile keeps a dial profile, getDialProfile(name) answers it as a full one
            Object copy = copy(value, type);
            if (copy != null) {
                return copy;
            }
        }
        if (isNumber(type)) {
            Object id = keyOf(value);
            return id instanceof Number ? number(type, ((Number) id).longValue()) : empty(method);
        }
        if (type == boolean.class || type == Boolean.class) {
            return true;
        }
        if (type == String.class && nameOf(value) != null) {
            return nameOf(value);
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
            Type generic = method.getGenericReturnType();
            boolean byName = generic instanceof ParameterizedType && ((ParameterizedType) generic).getActualTypeArguments()[0] == String.class;
            for (Object value : matching) {
                Object key = byName ? nameOf(value) : keyOf(value);
                if (key != null) {
                    map.put(key, value);
                }
            }
            return type.isInstance(map) ? map : empty(method);
        }
        Collection<Object> result = SortedSet.class.isAssignableFrom(type) ? new TreeSet<>()
                : java.util.Set.class.isAssignableFrom(type) ? new LinkedHashSet<>() : new ArrayList<>();
        result.addAll(matching);
        if (!type.isInstance(result) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            // A collection class of its own (DiffCollection): made with the values as its first ones.
            try {
                return type.getConstructor(Collection.class).newInstance(result);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return empty(method);
            }
        }
        return type.isInstance(result) ? result : empty(method);
    }

    /**
     * The kept object as another value class of the same thing (a light value of a full one): a
     * new instance with the properties that both have; null when the class cannot be made.
     */
    static Object copy(Object value, Class<?> type) {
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
            // what has no setter (a light connector's flags) is set through its field
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                    String property = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
                    Method getter = method(value.getClass(), "get" + property);
                    Object v = getter == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                            || hasMethod(type, "set" + property) ? null : getter.invoke(value);
                    if (v != null && (field.getType().isInstance(v) || field.getType().isPrimitive() && wrapper(field.getType()).isInstance(v))) {
                        field.setAccessible(true);
                        field.set(copy, v);
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static boolean hasMethod(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name)) {
                return true;
            }
        }
        return false;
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
        return method.getReturnType() == void.class ? null : empty(method.getReturnType(), 0);
    }

    /**
     * An empty value of a type: zero, "", an empty collection of the type, a new value (through
     * its no-arg constructor, its builder or else its shortest constructor given empty values),
     * or what the type's own no-arg factory answers where the type is abstract (TimeZone).
     */
    private static Object empty(Class<?> type, int depth) {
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
        if ((Map.class.isAssignableFrom(type) || Collection.class.isAssignableFrom(type)) && !type.isInterface()
                && !Modifier.isAbstract(type.getModifiers())) {
            return construct(type, depth);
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
        if (type.isEnum()) {
            return type.getEnumConstants().length > 0 ? type.getEnumConstants()[0] : null;
        }
        if (depth > 3) {
            return null;
        }
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            for (Method factory : type.getMethods()) {
                if (Modifier.isStatic(factory.getModifiers()) && factory.getParameterCount() == 0 && factory.getReturnType() == type) {
                    try {
                        return factory.invoke(null);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        return null;
                    }
                }
            }
            return null;
        }
        if (!Serializable.class.isAssignableFrom(type)) {
            return null;
        }
        return construct(type, depth);
    }

    private static Object construct(Class<?> type, int depth) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // made otherwise
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
        try {
            // PhoenixDomainInfo.builder().build(); an enum property takes its first constant, as a declared enum answer does
            Object builder = type.getMethod("builder").invoke(null);
            for (Method m : builder.getClass().getMethods()) {
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0].isEnum()) {
                    m.invoke(builder, empty(m.getParameterTypes()[0], depth + 1));
                }
            }
            return builder.getClass().getMethod("build").invoke(builder);
        } catch (NoSuchMethodException e) {
            // no builder
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
        Constructor<?> shortest = null;
        for (Constructor<?> c : type.getConstructors()) {
            if (shortest == null || c.getParameterCount() < shortest.getParameterCount()) {
                shortest = c;
            }
        }
        if (shortest == null) {
            return null;
        }
        Object[] args = new Object[shortest.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = shortest.getParameterTypes()[i];
            args[i] = p.isPrimitive() || p == String.class || isMany(p) || p.isEnum() ? empty(p, depth + 1) : null;
        }
        try {
            return shortest.newInstance(args);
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
    static Object parse(String text, Class<?> type) {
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

    static Object property(Object value, String getter) {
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

    /** Sets the field of that name where the class has no setter for it (a value made by its full constructor). */
    private static boolean setField(Object value, String name, Object arg) {
        try {
            java.lang.reflect.Field field = value.getClass().getDeclaredField(name);
            if (!fits(field.getType(), arg) || Modifier.isStatic(field.getModifiers())) {
                return false;
            }
            field.setAccessible(true);
            field.set(value, arg);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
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
