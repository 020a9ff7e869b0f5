package com.syratec.service;

import com.syratec.service.impl.VccServiceManagerImpl;

/**
 * Entry point to the Vcc service manager.
 */
public class VccServiceUtils {
	/**
	 * Pluggable source of the manager, so callers can swap in another manager instead of the
	 * built-in singleton.
	 */
	public interface ServiceManagerSupplier {
		VccServiceManager getInstance();
	}
	private static ServiceManagerSupplier serviceManagerSupplier = new DefaultServiceManagerSupplier();
	/**
	 * Returns the previous supplier so the caller can put it back later.
	 */
	public static ServiceManagerSupplier setServiceManagerSupplier(ServiceManagerSupplier serviceManagerSupplier) {
		ServiceManagerSupplier old = VccServiceUtils.serviceManagerSupplier;
		VccServiceUtils.serviceManagerSupplier = serviceManagerSupplier;
		return old;
	}

	/**
	 * Default supplier that hands out the singleton VccServiceManagerImpl.
	 */
	private static final class DefaultServiceManagerSupplier implements ServiceManagerSupplier {
		public VccServiceManager getInstance() {
			return VccServiceManagerImpl.getInstance();
		}
	}

	/**
	 * Retrieves instance of the service manager. For explanation of service manager
	 * object look into VccServiceManager documentation.
	 *
	 * @return instance of the service manager
	 */
	public static VccServiceManager getServiceManager() {
		// Resolved on every call, so a supplier replaced later takes effect for later lookups.
		return serviceManagerSupplier.getInstance();
	}

	/**
	 * A convenience method to retrieve a Vcc service object related to the {@code
	 * VccServiceManager.getService(serviceName)} method.
	 *
	 * @param serviceName	service name
	 * @return	service object
	 */
	public static<T> T getService(final String serviceName) {
		// Generic return type; a mismatched T only fails at the caller's assignment.
		return getServiceManager().getService(serviceName);
	}
}
