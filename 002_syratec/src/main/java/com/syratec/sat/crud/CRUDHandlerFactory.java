package com.syratec.sat.crud;

import com.syratec.sat.IEntity;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.audit.LogAuditor;
import com.syratec.sat.audit.LoggerDefinition;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.sat.seam.SeamUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Supplier;

import org.jboss.seam.Component;
import org.jboss.seam.annotations.Name;

/**
 * Makes the CRUD handler of a page for each operation. A handler class that is a Seam component
 * is taken from Seam (so its @In fields are set); any other is created with a constructor that
 * takes the auditor, or with its no-argument constructor.
 *
 * @param <T> the item
 * @param <K> the id type
 */
public class CRUDHandlerFactory<T, K> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The supplier is not serialized, so a deserialized factory has none.
     */
    private final transient Supplier<CRUDHandler<T, K>> supplier;

    private CRUDHandlerFactory(Supplier<CRUDHandler<T, K>> supplier) {
        this.supplier = supplier;
    }

    /**
     * Each call gives a new handler, and for audited factories a new auditor with the current
     * user's name.
     */
    public CRUDHandler<T, K> create() {
        return supplier.get();
    }

    /**
     * Handlers of the class whose changes go to the operation log: the auditor is handed to a
     * constructor that takes one, otherwise the handler is wrapped in an auditing one.
     */
    public static <T, K, H extends CRUDHandler<T, K>> CRUDHandlerFactory<T, K> auditable(Class<H> handlerClass) {
        return new CRUDHandlerFactory<>(() -> {
            IAuditor auditor = createAuditor();
            // A constructor taking the auditor wins. Such a handler audits itself and is not
            // wrapped.
            Constructor<H> withAuditor = auditorConstructor(handlerClass);
            if (withAuditor != null) {
                return newInstance(withAuditor, auditor);
            }
            // The object type is taken from the class name. For example UserCRUDHandler gives
            // "User" and CloudEnvCompositeCRUDHandler gives "CloudEnv". A name without that ending
            // is kept whole.
            String objectType = handlerClass.getSimpleName().replaceAll("(Composite)?CRUDHandler$", "");
            return new AuditableCRUDHandler<>(objectType, LoggerDefinition.forObjectType(objectType), instantiate(handlerClass), auditor);
        });
    }

    /** Handlers of the class whose changes go to the operation log under the entity's actions. */
    public static <T, K, H extends CRUDHandler<T, K>> CRUDHandlerFactory<T, K> auditable(IEntity<?, ?, K> entity, Class<H> handlerClass) {
        // The entity supplies the object type and the logged actions. The handler itself is made
        // as in plain().
        return new CRUDHandlerFactory<>(() -> new AuditableCRUDHandler<>(entity, instantiate(handlerClass), createAuditor()));
    }

    /** Handlers of the class, not audited. */
    public static <T, K, H extends CRUDHandler<T, K>> CRUDHandlerFactory<T, K> plain(Class<H> handlerClass) {
        return new CRUDHandlerFactory<>(() -> instantiate(handlerClass));
    }

    private static IAuditor createAuditor() {
        return new LogAuditor(SeamUtils.getLoggedInUser().getUserName());
    }

    private static <H> H instantiate(Class<H> handlerClass) {
        // Seam components come from Seam, so their scope and injection are Seam's. Only other
        // classes are constructed here.
        if (handlerClass.isAnnotationPresent(Name.class)) {
            return handlerClass.cast(Component.getInstance(handlerClass));
        }
        try {
            Constructor<H> constructor = handlerClass.getDeclaredConstructor();
            // This lets private or package-private no-argument constructors be used.
            constructor.setAccessible(true);
            H handler = constructor.newInstance();
            injectIfComponentLike(handler);
            return handler;
        } catch (InvocationTargetException e) {
            throw new InternalErrorRuntimeException("cannot create " + handlerClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new InternalErrorRuntimeException("cannot create " + handlerClass.getName(), e);
        }
    }

    private static <H> Constructor<H> auditorConstructor(Class<H> handlerClass) {
        try {
            // This only matches a constructor declared with exactly IAuditor as its parameter
            // type. Null means there is none, and the handler gets wrapped instead.
            Constructor<H> constructor = handlerClass.getDeclaredConstructor(IAuditor.class);
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static <H> H newInstance(Constructor<H> constructor, IAuditor auditor) {
        try {
            H handler = constructor.newInstance(auditor);
            injectIfComponentLike(handler);
            return handler;
        } catch (InvocationTargetException e) {
            throw new InternalErrorRuntimeException("cannot create " + constructor.getDeclaringClass().getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new InternalErrorRuntimeException("cannot create " + constructor.getDeclaringClass().getName(), e);
        }
    }

    /** A handler that is no component may still have @In fields: they are set as Seam would. */
    private static void injectIfComponentLike(Object handler) {
        Component.injectFields(handler);
    }
}
