/*
 * Serializable gateway settings: an enabled flag, an auth profile id and a correctness flag
 * derived from them once, at construction.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Salesforce gateway settings as the server and its clients exchange it.
 */
public class SalesforceGatewaySettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean correct;
    private boolean enabled;
    private Long authProfileId;

    public SalesforceGatewaySettings() {
    }

    public SalesforceGatewaySettings(boolean enabled, Long authProfileId) {
        this.enabled = enabled;
        this.authProfileId = authProfileId;
        // A disabled gateway is always correct, an enabled one only with a profile id; enabled
        // with a null id gives false, and the no-arg constructor leaves every flag false.
        this.correct = !enabled || authProfileId != null;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Long getAuthProfileId() {
        return authProfileId;
    }
}
