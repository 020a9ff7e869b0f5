package com.syratec.ws.admin.rest.common.di.locator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Singleton;

/**
 * A small dependency injection container. Modules are plain objects whose {@link Provides}
 * methods supply instances; their parameters are injected, and a {@link Singleton} method is
 * called once. A class without a provider is built through its {@link Inject} constructor, or its
 * no-argument constructor, and is kept once when the class is marked {@link Singleton}. A
 * qualifier annotation ({@link javax.inject.Named} or one marked {@link Qualifier}) on a provider
 * method and on an injection point tells apart instances of the same type (a qualified class
 * that no provider method supplies is built through its constructor), and a
 * {@link Provider} parameter defers the lookup to each call of {@code get()}.
 */
public class ServiceLocator {

    /**
     * constructorProvider runs inside computeIfAbsent, so it must not touch this map. It only
     * builds a supplier, and dependencies are resolved later, on get().
     */
    private final Map<Key, Provider<?>> providers = new ConcurrentHashMap<>();

    /**
     * The stack is per thread, so two threads building the same key at once are not taken for a
     * cycle.
     */
    private final ThreadLocal<Deque<Key>> resolving = ThreadLocal.withInitial(ArrayDeque::new);

    private ServiceLocator(Object... modules) {
        // The locator can be injected into what it builds. A module that also provides
        // ServiceLocator fails as a duplicate.
        providers.put(Key.of(ServiceLocator.class, null), () -> this);
        for (Object module : modules) {
            registerProviderMethods(module);
        }
    }

    /**
     * Creates a locator from the given modules; each may hold any number of provider methods,
     * static or not, of any visibility. Two providers of the same type and qualifier are an error.
     */
    public static ServiceLocator with(Object... modules) {
        return new ServiceLocator(modules);
    }

    /**
     * Returns an instance of the given type.
     */
    public <T> T instance(Class<T> type) {
        return type.cast(provider(Key.of(type, null)).get());
    }

    /**
     * Returns a provider of the given type, resolved on each call of {@code get()}.
     */
    public <T> Provider<T> provider(Class<T> type) {
        Provider<?> provider = provider(Key.of(type, null));
        return () -> type.cast(provider.get());
    }

    private void registerProviderMethods(Object module) {
        // Superclass methods are registered too. A @Provides method overridden with @Provides in a
        // subclass is therefore seen twice and fails as a duplicate.
        for (Class<?> c = module.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Provides.class)) {
                    continue;
                }
                // The key uses the generic return type, so List<A> and List<B> are separate
                // entries. Only the method's first qualifier counts.
                Key key = Key.of(method.getGenericReturnType(), qualifierOf(method.getAnnotations()));
                if (providers.containsKey(key)) {
                    throw new ServiceLocatorException("Multiple providers for " + key);
                }
                Object target = Modifier.isStatic(method.getModifiers()) ? null : module;
                Supplier<Object> create = () -> invoke(key, method, target);
                // Without @Singleton the method is called again on every get().
                providers.put(key, method.isAnnotationPresent(Singleton.class) ? singleton(create) : create::get);
            }
        }
    }

    private Provider<?> provider(Key key) {
        Provider<?> provider = providers.get(key);
        // A parameterized type with no exact provider falls back to a provider of its raw type
        // under the same qualifier; List<String> can be served by a List provider.
        if (provider == null && key.type instanceof ParameterizedType) {
            provider = providers.get(Key.of(((ParameterizedType) key.type).getRawType(), key.qualifier));
        }
        if (provider != null) {
            return provider;
        }
        // A qualified injection point with no qualified provider is built through the class's
        // constructor, like an unqualified one, and kept apart under its qualifier.
        return providers.computeIfAbsent(key, this::constructorProvider);
    }

    /**
     * A provider built here is cached per key, so the same class under another qualifier gets its
     * own provider and, when it is a singleton, its own instance.
     */
    private Provider<?> constructorProvider(Key key) {
        Class<?> type = rawType(key.type);
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.isPrimitive()) {
            throw new ServiceLocatorException("No provider for " + key);
        }
        Constructor<?> constructor = injectableConstructor(type);
        Supplier<Object> create = () -> invoke(key, constructor, null);
        return type.isAnnotationPresent(Singleton.class) ? singleton(create) : create::get;
    }

    private static Constructor<?> injectableConstructor(Class<?> type) {
        Constructor<?> found = null;
        // Declared constructors of any visibility count; setAccessible in invoke makes private
        // ones callable.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.isAnnotationPresent(Inject.class)) {
                if (found != null) {
                    throw new ServiceLocatorException(type.getName() + " has more than one @Inject constructor");
                }
                found = constructor;
            }
        }
        if (found == null) {
            try {
                found = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new ServiceLocatorException(type.getName() + " has neither an @Inject nor a no-argument constructor", e);
            }
        }
        return found;
    }

    private Object invoke(Key key, Executable executable, Object target) {
        Deque<Key> stack = resolving.get();
        // A cycle is caught only while instances are being built. A Provider parameter resolves
        // later, on its get(), so a cycle through one is not reported here.
        if (stack.contains(key)) {
            throw new ServiceLocatorException("Circular dependency: " + stack + " -> " + key);
        }
        stack.push(key);
        try {
            Object[] arguments = arguments(executable);
            // Without this, private provider methods and constructors, or members of non-public
            // classes, would throw IllegalAccessException.
            executable.setAccessible(true);
            if (executable instanceof Method) {
                return ((Method) executable).invoke(target, arguments);
            }
            return ((Constructor<?>) executable).newInstance(arguments);
        } catch (ServiceLocatorException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceLocatorException("Can't instantiate " + key, e);
        } finally {
            // Popping in finally keeps the stack balanced after a failure, so a later retry on
            // this thread is not taken for a cycle.
            stack.pop();
        }
    }

    private Object[] arguments(Executable executable) {
        Type[] types = executable.getGenericParameterTypes();
        Annotation[][] annotations = executable.getParameterAnnotations();
        // Inner class constructors may report fewer annotation rows than parameters.
        int offset = types.length - annotations.length;
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Annotation qualifier = i < offset ? null : qualifierOf(annotations[i - offset]);
            Type type = types[i];
            if (rawType(type) == Provider.class) {
                if (!(type instanceof ParameterizedType)) {
                    throw new ServiceLocatorException("Provider without a type argument in " + executable);
                }
                Key providedKey = Key.of(((ParameterizedType) type).getActualTypeArguments()[0], qualifier);
                // The lookup runs on each get() of the injected Provider, not when the owner is
                // built.
                arguments[i] = (Provider<Object>) () -> provider(providedKey).get();
            } else {
                // Plain parameters are resolved on every invocation, before the method or
                // constructor runs.
                arguments[i] = provider(Key.of(type, qualifier)).get();
            }
        }
        return arguments;
    }

    private static Provider<Object> singleton(Supplier<Object> create) {
        return new Provider<Object>() {
            // created is volatile and is written after instance. A reader that sees true therefore
            // also sees the instance, and a null result is cached like any other. A create that
            // throws leaves created false, so the next get() tries again.
            private volatile boolean created;
            private Object instance;

            @Override
            public Object get() {
                if (!created) {
                    synchronized (this) {
                        if (!created) {
                            instance = create.get();
                            created = true;
                        }
                    }
                }
                return instance;
            }
        };
    }

    private static Annotation qualifierOf(Annotation[] annotations) {
        return Arrays.stream(annotations)
                .filter(annotation -> annotation.annotationType().isAnnotationPresent(Qualifier.class))
                .findFirst()
                .orElse(null);
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            // Wildcards, type variables and generic arrays are not injectable and throw.
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        throw new ServiceLocatorException("Unsupported injection type " + type);
    }

    /**
     * A type, generic arguments included, with an optional qualifier annotation.
     */
    private static final class Key {
        private final Type type;
        private final Annotation qualifier;

        private Key(Type type, Annotation qualifier) {
            this.type = type;
            this.qualifier = qualifier;
        }

        static Key of(Type type, Annotation qualifier) {
            return new Key(type, qualifier);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            return type.equals(other.type) && Objects.equals(qualifier, other.qualifier);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, qualifier);
        }

        @Override
        public String toString() {
            return (qualifier == null ? "" : qualifier + " ") + type.getTypeName();
        }
    }
}
