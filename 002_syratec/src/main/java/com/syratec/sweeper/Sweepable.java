/*
 * Declares the one callback that a Sweeper invokes on each scheduled run.
 */
package com.syratec.sweeper;

public interface Sweepable {
	public static final String RCSID = "$Id$";
	
	void sweep();
}
