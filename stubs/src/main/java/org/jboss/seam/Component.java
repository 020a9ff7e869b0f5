/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses, plus
 * register/factory/bind/endScope, with which the deployment (org.jboss.seam.init.Initialization) and
 * a host (in place of Seam's request and conversation lifecycle) make components, factories and
 * context variables known.
 */
package org.jboss.seam;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.core.Conversation;
import org.jboss.seam.security.Identity;

/**
 * A component: a class named by {@link Name}, whose instances live in the context of its
 * {@link Scope} (the conversation when none is given). Creating one injects its {@link In}
 * fields by name, calls its {@link Create} method and publishes its {@link Out} fields.
 */
public class Component {

    private static final Map<String, Component> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<ScopeType, Map<String, Object>> CONTEXTS = new EnumMap<>(ScopeType.class);
    private static final Map<String, Factory> FACTORIES = new ConcurrentHashMap<>();

    static {
        for (ScopeType scope : ScopeType.values()) {
            CONTEXTS.put(scope, new LinkedHashMap<>());
        }
        register(Conversation.class);
        register(Identity.class);
    }

    private final Class<?> beanClass;
    private final String name;
    private final ScopeType scope;
    private final boolean autoCreate;

    public Component(Class<?> beanClass) {
        Name nameAnnotation = beanClass.getAnnotation(Name.class);
        if (nameAnnotation == null) {
            throw new IllegalArgumentException(beanClass.getName() + " has no @Name");
        }
        Scope scopeAnnotation = beanClass.getAnnotation(Scope.class);
        this.beanClass = beanClass;
        this.name = nameAnnotation.value();
        // With no @Scope this stub always uses the conversation context, whereas Seam chooses by
        // component kind, putting a plain JavaBean in the event context.
        this.scope = scopeAnnotation == null ? ScopeType.CONVERSATION : scopeAnnotation.value();
        this.autoCreate = beanClass.isAnnotationPresent(AutoCreate.class);
    }

    public String getName() {
        return name;
    }

    public ScopeType getScope() {
        return scope;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    /** Makes the @Name class known as a component; returns it. */
    public static Component register(Class<?> beanClass) {
        Component component = new Component(beanClass);
        COMPONENTS.put(component.getName(), component);
        return component;
    }

    /** The component of that name, or null. */
    public static Component forName(String name) {
        return COMPONENTS.get(name);
    }

    /**
     * Makes a factory known: the context variable of that name, when first asked for, is the
     * value that the factory gives, kept in the scope (components.xml's factories and the
     * components that it names by JNDI name).
     */
    public static void factory(String name, ScopeType scope, java.util.concurrent.Callable<Object> value) {
        FACTORIES.put(name, new Factory(scope, value));
    }

    /** Sets a context variable (an object that is no component, or a ready instance). */
    public static void bind(String name, ScopeType scope, Object value) {
        Map<String, Object> context = CONTEXTS.get(scope);
        synchronized (context) {
            if (value == null) {
                context.remove(name);
            } else {
                context.put(name, value);
            }
        }
    }

    /** Ends the context: calls the @Destroy methods of its components and forgets its variables. */
    public static void endScope(ScopeType scope) {
        Map<String, Object> context = CONTEXTS.get(scope);
        List<Object> instances;
        synchronized (context) {
            instances = new ArrayList<>(context.values());
            context.clear();
        }
        for (Object instance : instances) {
            if (instance.getClass().isAnnotationPresent(Name.class)) {
                callAnnotated(instance, Destroy.class);
            }
        }
    }

    /** The instance of the named component or context variable, created when there is none. */
    public static Object getInstance(String name) {
        return getInstance(name, true);
    }

    /** The instance of the named component or context variable; created only when create is set. */
    public static Object getInstance(String name, boolean create) {
        Object value = lookup(name);
        if (value != null || !create) {
            return value;
        }
        Component component = COMPONENTS.get(name);
        return component == null ? fromFactory(name) : component.newInstance();
    }

    private static Object fromFactory(String name) {
        Factory factory = FACTORIES.get(name);
        if (factory == null) {
            return null;
        }
        Object value;
        try {
            value = factory.value.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("factory " + name + " failed", e);
        }
        bind(name, factory.scope, value);
        return value;
    }

    private static final class Factory {
        private final ScopeType scope;
        private final java.util.concurrent.Callable<Object> value;

        private Factory(ScopeType scope, java.util.concurrent.Callable<Object> value) {
            this.scope = scope;
            this.value = value;
        }
    }

    /** The instance of the component of that class, created when there is none. */
    public static Object getInstance(Class<?> beanClass) {
        Name nameAnnotation = beanClass.getAnnotation(Name.class);
        if (nameAnnotation == null) {
            throw new IllegalArgumentException(beanClass.getName() + " has no @Name");
        }
        if (!COMPONENTS.containsKey(nameAnnotation.value())) {
            register(beanClass);
        }
        return getInstance(nameAnnotation.value(), true);
    }

    private static Object lookup(String name) {
        for (ScopeType scope : ScopeType.values()) {
            Map<String, Object> context = CONTEXTS.get(scope);
            synchronized (context) {
                Object value = context.get(name);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /** Creates an instance, stores it in its context, injects it and calls its @Create method. */
    public Object newInstance() {
        Object instance;
        try {
            instance = beanClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("could not instantiate component " + name, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not instantiate component " + name, e);
        }
        bind(name, scope, instance);
        // Injection and outjection run once here, at creation; Seam repeats them around every call
        // of a component's methods.
        inject(instance);
        callAnnotated(instance, Create.class);
        outject(instance);
        return instance;
    }

    /** Sets the instance's @In fields from the contexts, creating components where allowed. */
    public void inject(Object instance) {
        injectFields(instance);
    }

    /**
     * Sets the @In fields of any object (a component or a helper that its component creates) from
     * the contexts, creating components where allowed.
     */
    public static void injectFields(Object instance) {
        String name = instance.getClass().getSimpleName();
        for (Field field : fields(instance.getClass())) {
            In in = field.getAnnotation(In.class);
            if (in == null) {
                continue;
            }
            String variable = in.value().isEmpty() ? field.getName() : in.value();
            Object value = lookup(variable);
            if (value == null) {
                Component component = COMPONENTS.get(variable);
                if (component != null && (in.create() || component.autoCreate)) {
                    value = component.newInstance();
                } else if (component == null) {
                    value = fromFactory(variable);
                }
            }
            if (value == null) {
                throw new IllegalStateException("@In attribute requires non-null value: " + name + "." + variable);
            }
            setField(instance, field, value);
        }
    }

    /** Publishes the instance's non-null @Out fields into its component's context. */
    public void outject(Object instance) {
        for (Field field : fields(instance.getClass())) {
            Out out = field.getAnnotation(Out.class);
            if (out == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A null field removes the variable here, whereas Seam throws when a required @Out
                // field is null, and @Out is required unless stated otherwise.
                bind(out.value().isEmpty() ? field.getName() : out.value(), scope, field.get(instance));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void setField(Object instance, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(instance, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the most derived method that carries the annotation (one per class hierarchy). */
    private static void callAnnotated(Object instance, Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation) && method.getParameterCount() == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(instance);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
    }
}
