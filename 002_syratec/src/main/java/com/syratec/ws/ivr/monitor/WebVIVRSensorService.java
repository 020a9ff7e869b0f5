/*
 * Sensor service that reports the visual IVR statistics from the shared singleton holder, the same
 * holder the interceptor writes to.
 */
package com.syratec.ws.ivr.monitor;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.management.monitor.AbstractSensorService;

@VccService(name = WebVIVRSensorService.SERVICE_NAME, roles = "ew-back-end")
@MBean(objectName = WebVIVRSensorService.OBJECT_NAME)
public final class WebVIVRSensorService extends AbstractSensorService {

    public static final String SERVICE_NAME = "WebVIVRSensor";
    public static final String OBJECT_NAME = "five9.ws:service=" + SERVICE_NAME;

    public WebVIVRSensorService() {
        // Threads of the inherited scheduler are created by a factory named
        // "WebVIVRSensorScheduler".
        scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("WebVIVRSensorScheduler"));
    }

    @Override
    public WebVIVRStatisticsHolder getStatisticHolder() {
        return WebVIVRStatisticsHolder.instance;
    }

}
