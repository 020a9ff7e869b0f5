package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * How cold transfers behave in a domain: how long a transferred call rings (in seconds), what
 * happens when no one answers, and whether agents may change the timeout.
 */
public class DomainColdTransferSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int MIN_TRANSFER_TIMEOUT = 1;
    public static final int MAX_TRANSFER_TIMEOUT = 3600;
    public static final int DEFAULT_TRANSFER_TIMEOUT = 30;

    /**
     * Defaults: 30 seconds, return to agent, agents may not change it; a no-arg instance passes
     * validate.
     */
    private int transferTimeout = DEFAULT_TRANSFER_TIMEOUT;
    private ActionOnTransferTimeoutType actionOnTimeout = ActionOnTransferTimeoutType.RETURN_CALL_TO_AGENT;
    private boolean agentCanSetTimeoutSettings;

    public DomainColdTransferSettings() {
    }

    public DomainColdTransferSettings(int transferTimeout, ActionOnTransferTimeoutType actionOnTimeout,
                                      boolean agentCanSetTimeoutSettings) {
        // Stores any value, null action included; only validate rejects an out-of-range timeout,
        // so callers must run it.
        this.transferTimeout = transferTimeout;
        this.actionOnTimeout = actionOnTimeout;
        this.agentCanSetTimeoutSettings = agentCanSetTimeoutSettings;
    }

    public int getTransferTimeout() {
        return transferTimeout;
    }

    public ActionOnTransferTimeoutType getActionOnTimeout() {
        return actionOnTimeout;
    }

    public boolean getAgentCanSetTimeoutSettings() {
        return agentCanSetTimeoutSettings;
    }

    /** @throws TransferTimeoutOutOfRangeException when the timeout is outside 1..3600 seconds */
    public void validate() throws TransferTimeoutOutOfRangeException {
        // Both bounds are inclusive: 1 and 3600 pass, 0 and 3601 fail.
        if (transferTimeout < MIN_TRANSFER_TIMEOUT || transferTimeout > MAX_TRANSFER_TIMEOUT) {
            throw new TransferTimeoutOutOfRangeException("Transfer timeout must be from " + MIN_TRANSFER_TIMEOUT
                    + " to " + MAX_TRANSFER_TIMEOUT + " seconds: " + transferTimeout);
        }
    }
}
