/*
 * Counts web-to-campaign session calls for monitoring. After a successful call, the W2C_UPLOAD
 * type increments the upload counter, and any other type is only logged as a warning. A failed
 * call is counted per domain together with its exception, after the base class has handled it.
 */
package com.syratec.ws.web2campaign;

import com.syratec.util.Logger;
import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.interceptors.InterceptorContext;
import com.syratec.ws.interceptors.OperationCall;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.limits.OperationType;

public class Web2CampaignStatisticsCounterInterceptor extends
		AbstractOperationTypeInterceptor implements OperationTypeInterceptor {
	
	private static final Logger log = new Logger(Web2CampaignStatisticsCounterInterceptor.class);

    @Override
    public Web2CampaignStatisticsHolder getHolder() {
        return Web2CampaignStatisticsHolder.instance;
    }

    @Override
    public void processAfterMethod(InterceptorContext context, OperationType operationType, OperationCall operationCall) {
    	switch (operationType) {
    		// Only W2C_UPLOAD is counted, so a new operation type needs its own case here or it
    		// will only produce warnings.
    		case W2C_UPLOAD: getHolder().NumberOfUploadOperations.inc(); break;
    		default:
    			log.warn("Not handled operation type " + operationType +
    					 " for method " + operationCall.getMethod());
    	}
    	
        super.processAfterMethod(context, operationType, operationCall);
    }

    @Override
    public void methodFailed(InterceptorContext context, OperationType operationType, OperationCall operationCall) {
        super.methodFailed(context, operationType, operationCall);

        // The base handling runs before the per-domain failure count.
        getHolder().countFailedInvocation(context.getDomainName(), operationCall.getException());
    }

}
