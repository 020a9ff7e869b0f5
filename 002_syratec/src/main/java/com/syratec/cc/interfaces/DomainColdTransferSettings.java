package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: domain cold transfer settings.
 */
public class DomainColdTransferSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private int transferTimeout;
    private ActionOnTransferTimeoutType actionOnTimeout;
    private boolean agentCanSetTimeoutSettings;
    private int transferTimeoutValue;
    private boolean selected;
    private Integer coldTimeout;
    private Boolean agentSetColdTimeout;

    public DomainColdTransferSettings() {
    }

    public DomainColdTransferSettings(int transferTimeoutValue, ActionOnTransferTimeoutType actionOnTimeout, boolean selected) {
        this.transferTimeoutValue = transferTimeoutValue;
        this.actionOnTimeout = actionOnTimeout;
        this.selected = selected;
    }

    public DomainColdTransferSettings(Integer coldTimeout, ActionOnTransferTimeoutType actionOnTimeout, Boolean agentSetColdTimeout) {
        this.coldTimeout = coldTimeout;
        this.actionOnTimeout = actionOnTimeout;
        this.agentSetColdTimeout = agentSetColdTimeout;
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

    public void validate() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
