/*
 * Intercepts visual IVR operations and records their statistics in the shared singleton holder.
 */
package com.syratec.ws.ivr.monitor;

import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.interceptors.InterceptorContext;
import com.syratec.ws.interceptors.OperationCall;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.limits.OperationType;

public class VIVRStatisticCounterInterceptor extends AbstractOperationTypeInterceptor implements OperationTypeInterceptor {

    @Override
    public WebVIVRStatisticsHolder getHolder() {
        return WebVIVRStatisticsHolder.instance;
    }

	@Override
	public void methodFailed(InterceptorContext interceptorContext, OperationType operationType, OperationCall operationCall)
	{
		// Base failure handling runs first. The failure is then counted under the domain name,
		// together with the thrown exception.
		super.methodFailed(interceptorContext, operationType, operationCall);
		getHolder().countFailedInvocation(interceptorContext.getDomainName(), operationCall.getException());
	}

}
