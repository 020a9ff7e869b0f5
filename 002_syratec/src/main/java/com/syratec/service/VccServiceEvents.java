package com.syratec.service;

/**
 * Lifecycle event types that carry only the name of the service they concern.
 */
public class VccServiceEvents {
	/**
	 * Base class for VCC service lifecyle events.
	 */
	public static class AnyEvent {
		/**
		 * Set once at construction and never changed.
		 */
		private final String serviceName;

		public AnyEvent(String serviceName) {
			this.serviceName = serviceName;
		}

		public String getServiceName() {
			return serviceName;
		}
	}

	/**
	 * Event fired when the VCC service is started.
	 */
	public static class OnStart extends AnyEvent {
		public OnStart(String serviceName) {
			super(serviceName);
		}
	}

	/**
	 * Event fired when the VCC service is stopped.
	 */
	public static class OnStop extends AnyEvent {
		public OnStop(String serviceName) {
			super(serviceName);
		}
	}
}
