/*
 * Counts completed web service operations by kind for admin statistics. After each intercepted
 * call, processAfterMethod maps the operation type to one of four counters on the shared
 * WebAdminStatisticsHolder singleton and logs a warning for any other type. It then hands control
 * to the base interceptor.
 */
package com.syratec.ws.admin.interceptors;

import com.syratec.util.Logger;
import com.syratec.ws.admin.management.monitor.WebAdminStatisticsHolder;
import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.interceptors.InterceptorContext;
import com.syratec.ws.interceptors.OperationCall;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.limits.OperationType;

public class AdminStatisticsCounterInterceptor extends AbstractOperationTypeInterceptor implements OperationTypeInterceptor {

    private static final Logger log = new Logger(AdminStatisticsCounterInterceptor.class);
    
    /**
     * Returns the static singleton, so every interceptor instance increments the same counters.
     */
    public WebAdminStatisticsHolder getHolder()
    {
        return WebAdminStatisticsHolder.instance;
    }
    
    public void processAfterMethod(InterceptorContext context, OperationType operationType, OperationCall operationCall) {
        switch (operationType)
        {
            case MODIFY:
                getHolder().NumberOfModifyOperations.inc();
                break;
            case QUERY:
                getHolder().NumberOfQueryOperations.inc();
                break;
            // Plain, asynchronous and single uploads fall through to one upload counter; the two
            // report kinds below likewise share the report counter.
            case UPLOAD:
            case ASYNC_UPLOAD:
            case UPLOAD_SINGLE:
                getHolder().NumberOfUploadOperations.inc();
                break;
            case REPORT:
            case RETRIEVE_REPORT:
                getHolder().NumberOfReportOperations.inc();
                break;
            default:
                log.warn("Not handled operation type " + operationType + " for method " + operationCall.getMethod());
                break;
        }

        // Runs after the switch on every path, unhandled types included, so the base
        // post-processing is never skipped.
        super.processAfterMethod(context, operationType, operationCall);
    }
}
