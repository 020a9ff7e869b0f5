package com.syratec.service;

import java.util.Collection;
import java.util.Set;

/**
 * Service manager for Vcc services. It is responsible for starting and
 * stopping the services and passing them around.
 */
public interface VccServiceManager {
	/**
	 * Starts all services registered with the manager.
	 */
	public void startServices();

	/**
	 * Explicitly stops all registered Vcc services.
	 */
	public void stopServices();

	/**
	 * Registers a service with the manager. Services must be registered before
	 * they can be used via service manager methods.<br/>
	 * <br/>
	 * Methods in the service implementation annotated with
	 * <a href="com.syratec.service.annotations.VccSchedule.html">VccSchedule</a>
	 * will be used as scheduled tasks to be executed by the manager.
	 *
	 * @param serviceName	unique name of the Vcc service.
	 * @param tenant 		tenant id
	 * @param callback		callback used to initialize the service
	 * @param svcClass		service class
	 */
	public <T> void registerService(
			final String serviceName, final String tenant,
			final VccServiceCallback<T> callback, Class<T> svcClass);


	/**
	 * Starts the specified service with the given roles.
	 */
	public <T> T startService(final String serviceName, Collection<String> serviceRoles);

	/**
	 * Stops the specified service.
	 */
	public void stopService(final String serviceName);


	/**
	 * Retrieve object that implements specified service interface.
	 * @param serviceName	unique service name
	 * @return	object instance of type {@code T}
	 *
	 * @throws VccServiceNotFoundException	when requested service does not exist.
	 */
	public <T> T getService(final String serviceName);

	/**
	 * Returns status of the specified service.
	 *
	 * @param serviceName	name of the service.
	 * @return	status of the service
	 */
	public VccServiceStatus getStatus(final String serviceName);

	/**
	 * Permanently removes the service from the list of managed services.
	 *
	 * @param serviceName	name of the service
	 */
	public void unregisterService(final String serviceName);

	/**
	 * Returns the names of registered services that list the given role.
	 */
	public Set<String> getServicesForRole(String role);
	/**
	 * Returns the roles declared for the named service.
	 */
	public Collection<String> getServiceRoles(String serviceName);
	/**
	 * Returns the names of services that must be started before the named service.
	 */
	public Set<String> getServiceDependencies(String serviceName);
	/**
	 * Returns whether the named service declared itself HA aware.
	 */
	public boolean isServiceHaAware(final String serviceName);
	/**
	 * Returns the management object name under which the named service is exposed.
	 */
	public String getServiceObjectName(final String serviceName);

	/**
	 * Dumps status of all Vcc services.
	 *
	 * @param out	builder the status is appended to
	 */
	public void dumpStatus(StringBuilder out);
}
