package com.syratec.messenger;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * One recorded call of an interface method, its name and arguments, so the call can be sent in
 * a message and made again on another object.
 */
public class InvocationParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String methodName;
    private final Object[] args;

    public InvocationParams(String methodName, Object[] args) {
        this.methodName = methodName;
        // A null argument array becomes an empty one, so args is never null and a no-argument call
        // matches only zero-parameter methods.
        this.args = args == null ? new Object[0] : args;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Returns the stored array itself, so changing it changes the recorded call.
     */
    public Object[] getArgs() {
        return args;
    }

    /**
     * Makes the call on the target: the public method of that name whose parameters accept the
     * arguments.
     *
     * @throws NoSuchMethodException when the target has no such method
     * @throws InvocationTargetException when the method throws
     */
    public Object invoke(Object target) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // getMethods returns only public methods, in no fixed order, so when two overloads both
        // accept the arguments either may be called.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes())) {
                // Needed for a public method declared in a non-public class, which reflection
                // otherwise refuses to call.
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + methodName + " with " + args.length
                + " arguments");
    }

    private boolean accepts(Class<?>[] types) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Boxed types must match exactly: an Integer argument does not match a long parameter.
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
            // A null matches any reference parameter but no primitive one.
            if (args[i] == null && types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        // Parameter types are never void, so char is the only primitive left here.
        return Character.class;
    }

    @Override
    public String toString() {
        return methodName + Arrays.deepToString(args);
    }
}
