package com.syratec.telecom;

/**
 * interface that component use if digit term/get condition was satisfied
 *
 */
public interface DigitTermEvent extends TermEvent {
	/**
	 * marks that no terminating digit was received
	 */
	static final char NO_TERMDIG = 'x';

	/**
	 * returns pounded digits as string pounded digits has to be returns
	 * together with pound sign '#' which is on last position in returned string
	 * if condition was satisfied by receiving max digits, the '#' sign must be
	 * ignored
	 *
	 * @return pounded digits
	 */
	public String digits();
}
