/*
 * Wraps an object in a dynamic proxy for one interface so that each interface call runs inside a
 * synchronized block. Callers get a serialized view of the object.
 */
package com.syratec.concurrent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SynchronizationUtils {

  @SuppressWarnings({"SynchronizationOnLocalVariableOrMethodParameter", "unchecked", "CallToThreadDumpStack"})
  public static <T> T makeSynchronized(final Class<T> ifCls, final T object, final Object mutex) {
    // Proxy accepts ifCls only if it is an interface. The proxy is defined in the target object's
    // class loader.
    return ifCls.cast(Proxy.newProxyInstance(object.getClass().getClassLoader(),
        new Class[]{ifCls},
        new Handler(object, mutex)));
  }

  // Invokes every method on the target while holding the mutex (or the proxy itself if no mutex given)
  private static class Handler implements InvocationHandler {

    private final Object object;
    private final Object mutex;

    Handler(final Object object, final Object mutex) {
      this.object = object;
      this.mutex = mutex;
    }

    @Override
    @SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
      synchronized (mutex != null ? mutex : proxy) {
        try {
          // Unwrapping InvocationTargetException lets the caller see the target's own exception
          // rather than the reflection wrapper.
          return method.invoke(object, args);
        } catch (InvocationTargetException e) {
          final Throwable cause = e.getCause();
          throw cause != null ? cause : e;
        }
      }
    }
  }
}
