/*
 * Gives access to per-domain call counters and creates the interceptor that counts visual IVR
 * operations.
 */
package com.syratec.ws.ivr.monitor;

import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.management.limits.CallCountersHolder;

public interface VIVRLimitManager {

    CallCountersHolder getDomainCountersHolder(long domainId);

    AbstractOperationTypeInterceptor createOperationTypeInterceptor();
}
