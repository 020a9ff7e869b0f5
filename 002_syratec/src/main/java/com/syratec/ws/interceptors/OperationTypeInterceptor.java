/*
 * Hooks that CallCounterInterceptor runs for calls with an OperationType. processBeforeMethod runs
 * before the access and limit checks and the call itself. methodFailed runs when an exception is
 * caught. processAfterMethod then runs on both success and failure.
 */
package com.syratec.ws.interceptors;

import com.syratec.ws.management.limits.OperationType;

/**
 * Interceptor called in CallCounterInterceptor
 *
 */
public interface OperationTypeInterceptor {
    void processAfterMethod(InterceptorContext context, OperationType operationType, OperationCall operationCall);
    void processBeforeMethod(InterceptorContext context, OperationType operationType, OperationCall operationCall);
    void methodFailed(InterceptorContext context, OperationType operationType, OperationCall operationCall);
}
