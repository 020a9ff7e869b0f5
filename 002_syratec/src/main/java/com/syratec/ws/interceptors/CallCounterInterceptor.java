/*
 * Wraps each intercepted call with per-operation-type accounting. The OperationType comes from the
 * @Operation annotation on the invoked method or, failing that, on the target class's public
 * method with the same signature. For typed calls it runs every OperationTypeInterceptor's
 * before-hook and checks access and, when useLimits is set, the limit through the context's
 * CallCountersHolder. It then raises the parallel counter and proceeds; the finally block lowers
 * the counter and runs the after-hooks, and failures run the failure hooks first.
 * @ManagementOperation methods skip all of this, and untyped methods proceed with at most a
 * warning.
 */
package com.syratec.ws.interceptors;

import com.syratec.util.Logger;
import com.syratec.ws.management.limits.ManagementOperation;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.management.limits.OperationType;
import com.syratec.ws.utils.CommonUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.interceptor.InvocationContext;

public class CallCounterInterceptor implements Interceptor {
    private final Logger log;
    private final Collection<OperationTypeInterceptor> operationTypeInterceptors;
    /**
     * Used only to suppress the missing-annotation warning, matched by name alone. An annotated
     * method with one of these names is still counted.
     */
    private static final Set<String> IGNORED_METHODS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "toString",
            "equals",
            "hashCode",
            "closeSession"   // allow it to close always
    )));
    private final InterceptorContext interceptorContext;
    /**
     * When false only checkIfLimitExceeded is skipped; the access check and the parallel counter
     * still apply.
     */
    private final boolean useLimits;

    public CallCounterInterceptor(InterceptorContext context, Logger log, Collection<OperationTypeInterceptor> interceptors, boolean useLimits) {
        this.interceptorContext = context;
        this.log = log;
        this.operationTypeInterceptors = interceptors;
        this.useLimits = useLimits;
    }

    private void callOperationTypeInterceptorsAfter(OperationType operationType, OperationCall operationCall) {
        for (OperationTypeInterceptor interceptor : operationTypeInterceptors) {
            interceptor.processAfterMethod(interceptorContext, operationType, operationCall);
        }
    }

    /**
     * Hooks run in the collection's iteration order. If one throws, the later ones are skipped and
     * the catch block runs the failure hooks, after which the finally block runs all after-hooks.
     */
    private void callOperationTypeInterceptorsBefore(OperationType operationType, OperationCall operationCall) {
        for (OperationTypeInterceptor interceptor : operationTypeInterceptors) {
            interceptor.processBeforeMethod(interceptorContext, operationType, operationCall);
        }
    }

    private void callOperationTypeInterceptorsOnFail(OperationType operationType, OperationCall operationCall) {
        for (OperationTypeInterceptor interceptor : operationTypeInterceptors) {
            interceptor.methodFailed(interceptorContext, operationType, operationCall);
        }
    }

    @Override
    public Object proceed(InvocationContext context) throws Exception {

        Method method = context.getMethod();
        // Created before any lookup or hook so that latency starts here.
        OperationCall operationCall = new OperationCall(method);

        // if call is marked as management operation - do nothing
        if(method.getAnnotation(ManagementOperation.class) != null) {
            // Management operations bypass the hooks, the checks and the counters entirely.
            return context.proceed();
        }

        Operation operationAnnotation = method.getAnnotation(Operation.class);
        boolean isPublic = Modifier.isPublic(method.getModifiers());
        if (operationAnnotation == null) {
            // The Method from a dynamic proxy belongs to the interface, so an annotation placed
            // only on the implementing class is found through this fallback.
            operationAnnotation = getOperationAnnotation(context);
        }

        boolean countersChanged = false;
        OperationType operationType = operationAnnotation == null ? null : operationAnnotation.value();

        try {
            // Untyped calls run no hooks, no checks and no counting.
            if (operationType == null) {
                if (isPublic && !isIgnoredMethod(method)) {
                    log.warn(CommonUtils.formatString("Missing operation type annotation for public method \"%s\"", method.getName()));
                }
            } else {
                if (!isPublic) {
                    log.warn(CommonUtils.formatString("NON-public method \"%s\" has operation type annotation", method.getName()));
                }

                // Hooks run before the access and limit checks, so a rejected call has already
                // been marked as used and still gets the failure and after hooks.
                callOperationTypeInterceptorsBefore(operationType, operationCall);

                // check call request permissions
                interceptorContext.getCallCountersHolder().checkAccess();

                //check if call counter reached
                if (useLimits) {
                    interceptorContext.getCallCountersHolder().checkIfLimitExceeded(operationType);
                }

                // Set before the increment, so the finally block decrements whenever the increment
                // was reached. A rejection by checkAccess or checkIfLimitExceeded leaves the
                // counter untouched.
                countersChanged = true;
                // increment counter (decremented in finally if counter incremented)
                interceptorContext.getCallCountersHolder().incParallelCounter(operationType);
            }

            return context.proceed();

        } catch (Exception ex) {
            // in case of any unexpected exception
            if(operationType != null) {
                operationCall.setException(ex);
                callOperationTypeInterceptorsOnFail(operationType, operationCall);
            }
            // The original exception is rethrown unchanged after the failure hooks have seen it.
            throw ex;
        } finally {
            if (countersChanged) {
                // The counter is lowered before the after-hooks run.
                interceptorContext.getCallCountersHolder().decParallelCounter(operationType);
            }
            if(operationType != null) {
                // After-hooks run for typed calls on success and failure alike.
                callOperationTypeInterceptorsAfter(operationType, operationCall);
            }
        }
    }

    private static boolean isIgnoredMethod(Method method) {
        return IGNORED_METHODS.contains(method.getName());
    }

    /**
     * Any lookup problem is logged and turned into null, so the call is treated as untyped.
     * Class.getMethod only finds public methods and throws for others, which lands in the catch.
     */
    private Operation getOperationAnnotation(InvocationContext context) throws Exception {
        try {
            Method contextMethod = context.getMethod();
            if (contextMethod == null) {
                throw new IllegalStateException("contextMethod is null");
            }
            final Class<?> targetClass = context.getTarget().getClass();
            final Method method = targetClass.getMethod(contextMethod.getName(), contextMethod.getParameterTypes());
            if (method == null) {
                return null;
            }
            return method.getAnnotation(Operation.class);
        } catch (Exception ex) {
            log.warn("Exception while processing annotation", ex);
        }
        return null;
    }
}
