/*
 * Counts supervisor query operations after each intercepted call: the operation type picks one
 * counter in the shared statistics holder, other types are only logged, and the base interceptor's
 * after-method processing then runs in every case.
 */
package com.syratec.ws.supervisor.interceptors;

import com.syratec.util.Logger;
import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.interceptors.InterceptorContext;
import com.syratec.ws.interceptors.OperationCall;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.limits.OperationType;
import com.syratec.ws.supervisor.management.monitor.WebSupervisorStatisticsHolder;

public class SupervisorStatisticsCounterInterceptor
        extends AbstractOperationTypeInterceptor
        implements OperationTypeInterceptor {
    
    private static final Logger log = new Logger(SupervisorStatisticsCounterInterceptor.class);
    
    /**
     * Always the one shared holder instance, so counts from every interceptor object add up in one
     * place.
     */
    @Override
    public WebSupervisorStatisticsHolder getHolder() {
        return WebSupervisorStatisticsHolder.instance;
    }

    @Override
    public void processAfterMethod(
            InterceptorContext context, 
            OperationType operationType, 
            OperationCall operationCall) {

        switch (operationType) {
            case QUERY:
                getHolder().NumberOfQueryOperations.inc();
                break;
            case QUERY_STAT:
                getHolder().NumberOfQueryStatOperations.inc();
                break;
            case QUERY_CHANGED_STAT:
                getHolder().NumberOfQueryStatChangedOperations.inc();
                break;
            // Any other type leaves all counters unchanged and logs the type together with the
            // called method.
            default:
                log.warn("Not handled operation type " + operationType 
                        + " for method " + operationCall.getMethod());
                break;
        }

        // Runs after the switch for all types, including the ones only logged.
        super.processAfterMethod(context, operationType, operationCall);
    }
    
}
