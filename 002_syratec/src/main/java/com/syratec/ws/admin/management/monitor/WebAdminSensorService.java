/*
 * Registers a sensor service named WebAdminSensor for the web-service role and exposes it as an
 * MBean under OBJECT_NAME. It supplies the shared WebAdminStatisticsHolder singleton as its
 * statistics source, and its constructor gives the inherited scheduler's threads a recognizable
 * factory.
 */
package com.syratec.ws.admin.management.monitor;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.management.monitor.AbstractSensorService;
import com.syratec.ws.management.monitor.AbstractStatisticsHolder;

@VccService(name = WebAdminSensorService.SERVICE_NAME, roles = "web-service")
@MBean(objectName = WebAdminSensorService.OBJECT_NAME)
public final class WebAdminSensorService extends AbstractSensorService {
	public static final String SERVICE_NAME = "WebAdminSensor";
	public static final String OBJECT_NAME = "five9.ws:service=" + SERVICE_NAME;

	public WebAdminSensorService() {
		// Threads the inherited scheduledExecutor creates after this call come from a factory
		// given the name WebAdminSensorScheduler.
		scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("WebAdminSensorScheduler"));
	}

	@Override
	public AbstractStatisticsHolder getStatisticHolder() {
		// Every call returns the same instance, so all readers see one set of counters.
		return WebAdminStatisticsHolder.instance;
	}
}
