package com.syratec.cti.verint.ris.impl;

import java.util.Collection;

/**
 * Executes RIS Requests using parameters
 */
interface RISRequest {
	
	/**
	 * Executes RIS Request
	 * 
	 * @param  properties request parameters
	 * @return RIS request result
	 * @throws RISRequestException if fails to build request or there is some network error
	 * @throws NullPointerException if properties is null or contains null elements
	 */
	RawRISResponse request(Collection<RISParameter> properties) throws RISRequestException, NullPointerException;
}
