/*
 * A CDI bean whose post-construct and pre-destroy callbacks log, then start or stop all VCC
 * services through the shared manager instance.
 */
package com.syratec.service.impl;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.jboss.logging.Logger;

public class VccServicesLifecycle {

	@Inject private Logger log;

	@PostConstruct
	void startServices() {
		log.info("Starting VCC services...");
		VccServiceManagerImpl.INSTANCE.startServices();
	}

	@PreDestroy
	void stopServices() {
		log.info("Stopping VCC services...");
		VccServiceManagerImpl.INSTANCE.stopServices();
	}

}
