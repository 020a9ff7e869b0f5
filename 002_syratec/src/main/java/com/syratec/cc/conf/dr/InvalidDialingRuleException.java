/*
 * Checked exception that carries, besides its message, the id of the dialing rule concerned.
 */
package com.syratec.cc.conf.dr;

public class InvalidDialingRuleException extends Exception {

    protected long dialingRuleId;

	InvalidDialingRuleException(String msg, long drId) {
	    super(msg);
	    dialingRuleId = drId;
	}

	public long getDialingRuleId() {
	    return dialingRuleId;
	}
}
