/*
 * Builds a named CTI session for a set of IMM packages, reporting to a listener, or throws
 * CtiSessionException.
 */
package com.syratec.nice.cti;

import com.syratec.nice.imm.ImmPackage;

import java.util.EnumSet;

public interface CtiSessionFactory {

	CtiSession create(String name, 
			boolean enabled, 
			CtiSessionListener sessionListener, 
			EnumSet<ImmPackage> packages, 
			Object arg
			) throws CtiSessionException;
}
