/*
 * Per-call record created by CallCounterInterceptor that holds the invoked method, its creation
 * time and the exception if the call failed.
 */
package com.syratec.ws.interceptors;

import java.lang.reflect.Method;

/**
 * Operation call info
 */
public final class OperationCall {

    private final long startTime;
    private final Method method;
    private Exception exception = null;
    private boolean hasException = false;

    public OperationCall(Method method) {
        this.method = method;
        this.startTime = System.currentTimeMillis();
    }

    public Method getMethod() {
        return method;
    }

    /**
     * Not fixed: each read returns the milliseconds elapsed since construction on the wall clock,
     * so clock adjustments shift it.
     */
    public long getLatency() {
        return System.currentTimeMillis() - startTime;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        // The flag is set even for a null exception, which separates "set to null" from "never
        // set".
        this.hasException = true;
    }

    public Exception getException() {
        return exception;
    }

    public boolean hasException() {
        return hasException;
    }
}
