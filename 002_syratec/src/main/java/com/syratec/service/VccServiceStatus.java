package com.syratec.service;

/**
 * VCC service status enumeration.
 */
public enum VccServiceStatus {
	/**
	 * Service is not registered with the manager.
	 */
	UNREGISTERED,
	
	/**
	 * A manager is in the process of starting the service.
	 */
	STARTING,
	
	/**
	 * Service is started and running.
	 */
	STARTED,
	
	/**
	 * A manager is in the process of gracefully stopping the service.
	 */
	STOPPING,
	
	/**
	 * Service is registered, but stopped.
	 */
	STOPPED,
	
	/**
	 * A callback throw exception and manager is in the process of stopping.
	 */
	FAIL_STOPPING,
	
	/**
	 * Service is registered, but failed to start and manager is done stopping.
	 */
	FAIL_STOPPED
}
