/*
 * Visual IVR limit manager, registered as a back-end service and JMX bean. Counting logic is
 * inherited from LimitManagerService; this class only names its scheduler threads and supplies the
 * interceptor.
 */
package com.syratec.ws.ivr.monitor;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.interceptors.AbstractOperationTypeInterceptor;
import com.syratec.ws.management.LimitManagerService;

@VccService(name = VIVRLimitManagerService.SERVICE_NAME, dependsOn = "EJB", roles = "ew-back-end")
@MBean(objectName = VIVRLimitManagerService.OBJECT_NAME, description = "Visual IVR limits manager.")
public final class VIVRLimitManagerService extends LimitManagerService implements VIVRLimitManager {

    public static final String SERVICE_NAME = "VIVRLimitManager";
    public static final String OBJECT_NAME = "five9.ws:service=" + SERVICE_NAME;

    public VIVRLimitManagerService() {
        super();
        // Threads of the inherited scheduler are created by a factory named "VivrScheduler".
        scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("VivrScheduler"));
    }

    @Override
    public AbstractOperationTypeInterceptor createOperationTypeInterceptor() {
        // Each call returns a new interceptor, and all of them record into the one shared
        // statistics holder.
        return new VIVRStatisticCounterInterceptor();
    }
}
