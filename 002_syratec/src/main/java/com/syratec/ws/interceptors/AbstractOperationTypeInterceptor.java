/*
 * Records per-domain call statistics in a holder that the subclass supplies through getHolder.
 * Before a call it marks a "method user" key as in use. After the call it removes that key and
 * counts requests and latency by operation type and by method name, plus requests per user when a
 * user name is set. On failure it counts failed requests the same way, and also counts limit hits
 * when the recorded exception is an OperationsLimitExceededException. CallCounterInterceptor runs
 * methodFailed and then processAfterMethod for a failing call, so such a call is counted both as
 * failed and as a request.
 */
package com.syratec.ws.interceptors;

import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.management.limits.OperationType;
import com.syratec.ws.management.monitor.AbstractStatisticsHolder;
import com.syratec.ws.management.monitor.DomainStatisticType;

import java.lang.reflect.Method;

/**
 * Operation type interceptor
 */
public abstract class AbstractOperationTypeInterceptor implements OperationTypeInterceptor {
    /**
     * Called afresh in every hook, so each hook writes to whatever holder the subclass returns at
     * that moment.
     */
    public abstract AbstractStatisticsHolder getHolder();

    /**
     * Only the method name is used, so overloads share a key. With no user set, string
     * concatenation gives a key like "getStatus null".
     */
    private static String formMethodKey(Method method, InterceptorContext context) {
        String m = method.getName();
        return m + ' ' + context.getUserName();
    }
    @Override
    public void processBeforeMethod(InterceptorContext context, OperationType operationType, OperationCall operationCall) {
        AbstractStatisticsHolder statisticsHolder = getHolder();
        // Balanced by removeUsedMethod in processAfterMethod, which rebuilds the key from the same
        // method and context, so both calls must see the same user name for the key to be removed.
        statisticsHolder.addUsedMethod(formMethodKey(operationCall.getMethod(), context));
    }

    @Override
    public void processAfterMethod(InterceptorContext context, OperationType operationType, OperationCall operationCall) {
        AbstractStatisticsHolder statisticsHolder = getHolder();

        Method method = operationCall.getMethod();

        statisticsHolder.removeUsedMethod(formMethodKey(method, context));

        statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.REQUESTS_BY_OPERATION_TYPE, operationType);
        statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.REQUESTS_BY_OPERATION_NAME, method.getName());
        // Read now, so the latency covers everything from OperationCall's creation in
        // CallCounterInterceptor.proceed up to this hook, including the before-hooks, the access
        // and limit checks and any failure hooks, not just the target method.
        long latency = operationCall.getLatency();
        statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.LATENCY_BY_OPERATION_TYPE, operationType, latency);
        statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.LATENCY_BY_OPERATION_NAME, method.getName(), latency);

        // user info
        if(context.getUserName() != null) {
            // Per-user counts are skipped when no user name was set on the context; failures use
            // the same null check.
            statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.REQUESTS_BY_USER, context.getUserName());
        }
    }

    @Override
    public void methodFailed(InterceptorContext context, OperationType operationType, OperationCall operationCall) {
        Method method = operationCall.getMethod();

        AbstractStatisticsHolder statisticsHolder = getHolder();
        statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.REQUESTS_FAILED_BY_OPERATION_TYPE, operationType);
        statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.REQUESTS_FAILED_BY_OPERATION_NAME, method.getName());

        // user info
        if(context.getUserName() != null) {
            statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.REQUESTS_FAILED_BY_USER, context.getUserName());
        }

        // count failures caused by reached limits
        Exception ex = operationCall.getException();
        // instanceof is false for null, so a failure with no recorded exception adds no limit-hit
        // counts.
        if(ex instanceof OperationsLimitExceededException) {
            statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.LIMITS_REACHED_BY_OPERATION_TYPE, operationType);
            statisticsHolder.countDomainStatistic(context.getDomainName(), DomainStatisticType.LIMITS_REACHED_BY_OPERATION_NAME, method.getName());
        }
    }
}
