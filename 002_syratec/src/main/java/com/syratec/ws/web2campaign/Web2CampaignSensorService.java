/*
 * Registers a sensor service for the web-service role and as an MBean, and reports from the shared
 * Web2CampaignStatisticsHolder instance rather than a holder of its own.
 */
package com.syratec.ws.web2campaign;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.management.monitor.AbstractSensorService;
import com.syratec.ws.management.monitor.AbstractStatisticsHolder;

/**
 * Statistics about Web2Campaign campaign
 * 
 */
@VccService(name = Web2CampaignSensorService.SERVICE_NAME, roles = { "web-service" })
@MBean(objectName = Web2CampaignSensorService.OBJECT_NAME)
public final class Web2CampaignSensorService extends AbstractSensorService {

	public static final String SERVICE_NAME = "Web2CampaignSensor";
	public static final String OBJECT_NAME = "five9.ws:service=Web2CampaignSensor";

	public Web2CampaignSensorService() {
		// scheduledExecutor is inherited from AbstractSensorService; setting the factory here
		// makes its threads carry this name.
		scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("Web2CampaignSensorScheduler"));
	}

	@Override
	public AbstractStatisticsHolder getStatisticHolder() {
		return Web2CampaignStatisticsHolder.instance;
	}
}
