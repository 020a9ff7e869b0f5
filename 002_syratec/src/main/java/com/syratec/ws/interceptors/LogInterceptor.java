/*
 * Logs the entry with parameters, the exit with result, and any failure of each intercepted call
 * at configurable log4j levels, passing toString, equals and hashCode straight through. Parameters
 * annotated @Pwd are masked in the entry log only. On failure it logs the reason inside a
 * TransitException rather than the wrapper, then rethrows the original exception.
 */
package com.syratec.ws.interceptors;

import com.syratec.util.Logger;
import com.syratec.ws.exceptions.TransitException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.interceptor.InvocationContext;

import org.apache.log4j.Level;

public class LogInterceptor implements Interceptor {

    /**
     * Matched by name only, so any overload with these names is not logged.
     */
    private static final Set<String> IGNORED_METHODS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "toString",
            "equals",
            "hashCode")));

    private static final String PWD_REPLACEMENT = "****";

    private final Logger log;
    private final Level entryLevel;
    private final Level exitLevel;
    private final Level failLevel;
    /**
     * When true, only ex.toString() is logged on an indented new line. When false, the exception
     * is passed to the logger so its stack trace is printed.
     */
    private final boolean omitStackTrace;

    public LogInterceptor(Logger log, Level level, boolean omitStackTrace) {
        // Uses one level for entry, exit and failure.
        this(log, level, level, level, omitStackTrace);
    }

    public LogInterceptor(Logger log, Level entryLevel, Level exitLevel, Level failLevel, boolean omitStackTrace) {
        this.log = log;
        this.entryLevel = entryLevel;
        this.exitLevel = exitLevel;
        this.failLevel = failLevel;
        this.omitStackTrace = omitStackTrace;
    }

    @Override
    public Object proceed(InvocationContext context) throws Exception {
        Method method = context.getMethod();
        if (IGNORED_METHODS.contains(method.getName())) {
            return context.proceed();
        }
        try {
            // The enabled check also avoids building the masked parameter copy when entry logging
            // is off.
            if (log.getImpl().isEnabledFor(entryLevel)) {
                log.entering(entryLevel, method.getName(), prepareParamsForLog(method, context.getParameters()));
            }
            Object result = context.proceed();
            if (log.getImpl().isEnabledFor(exitLevel)) {
                log.exiting(exitLevel, method.getName(), result);
            }
            return result;
        } catch (Exception e) {
            // Unwrapping affects only what is logged; the exception thrown on is still e.
            Exception ex = !(e instanceof TransitException) ? e : ((TransitException)e).reason;
            if(omitStackTrace) {
                log.getImpl().log(failLevel, "method invocation failure: " + method.getName() + ":\n        " + ex.toString());
            } else {
                log.getImpl().log(failLevel, "method invocation failure: " + method.getName(), ex);
            }
            throw e;
        }
    }

    private static Object[] prepareParamsForLog(Method m, Object[] params) {
        Object[] result = params;
        Annotation[][] paramsAnnotations = m.getParameterAnnotations();
        int paramIndex = 0;
        for (Annotation[] paramAnnotations : paramsAnnotations) {
            for (Annotation annotation : paramAnnotations) {
                if (annotation.annotationType() == Pwd.class) {
                    if (result == params) {
                        result = new Object[params.length];
                        System.arraycopy(params, 0, result, 0, params.length);
                    }
                    result[paramIndex] = passwordToString(result[paramIndex]);
                }
            }
            paramIndex++;
        }
        return result;
    }

    private static String passwordToString(Object password) {
        // Null stays null, so the log still shows whether a password was supplied.
        return password == null ? null : PWD_REPLACEMENT;
    }
}
