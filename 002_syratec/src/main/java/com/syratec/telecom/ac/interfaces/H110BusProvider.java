package com.syratec.telecom.ac.interfaces;

import com.syratec.telecom.ac.ACBoard;
import com.syratec.telecom.ac.TdmBus;
import com.syratec.telecom.interfaces.TelecomException;

/**
 * A TDM bus that ACBoard clients register with and unregister from; both calls may throw
 * TelecomException.
 */
public interface H110BusProvider extends TdmBus {
	
	/**
	 * register h110 client in provider
	 * @param client
	 * @throws TelecomException
	 */
	void registerH110Client( ACBoard client ) throws TelecomException;
	
	/**
	 * unregister h110 client
	 * @param client
	 * @throws TelecomException
	 */
	void unregisterH110Client( ACBoard client ) throws TelecomException;

}
