/*
 * Registers a sensor service under the web-service role and as an MBean named from SERVICE_NAME.
 * It reuses the base class's scheduling and reporting but points them at the shared
 * WebSupervisorStatisticsHolder counters.
 */
package com.syratec.ws.supervisor.management.monitor;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.management.monitor.AbstractSensorService;
import com.syratec.ws.management.monitor.AbstractStatisticsHolder;

@VccService(name = WebSupervisorSensorService.SERVICE_NAME, roles = "web-service")
@MBean(objectName = WebSupervisorSensorService.OBJECT_NAME)
public final class WebSupervisorSensorService extends AbstractSensorService {
	public static final String SERVICE_NAME = "WebSupervisorSensor";
	public static final String OBJECT_NAME = "five9.ws:service=" + SERVICE_NAME;

	public WebSupervisorSensorService() {
		// Replaces the thread factory of the inherited executor at construction, so its threads
		// carry the WebSupervisorSensorScheduler name.
		scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("WebSupervisorSensorScheduler"));
	}

	@Override
	public AbstractStatisticsHolder getStatisticHolder() {
		// Returns the single static holder, so every sensor instance reads the same counters.
		return WebSupervisorStatisticsHolder.instance;
	}

}
