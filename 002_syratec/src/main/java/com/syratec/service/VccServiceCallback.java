package com.syratec.service;

/**
 * This interface defines callback that can be used to retrieve instance of
 * a VCC service.
 *
 * @param <T>	type of the service.
 */
public interface VccServiceCallback<T> {
	/**
	 * Called when a VCC service is required by some entity in the system. The
	 * callback should keep the reference to the service object around as long
	 * as it needs it.
	 *
	 * @param impl	service object
	 * @throws Exception	implementations can throw any exceptions.
	 */
	public void onCallback(T impl) throws Exception;
}
