package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: salesforce gateway settings.
 */
public class SalesforceGatewaySettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean correct;
    private boolean enabled;
    private Long authProfileId;
    private Object arg1;
    private boolean selected;

    public SalesforceGatewaySettings() {
    }

    public SalesforceGatewaySettings(boolean correct, Object arg1) {
        this.correct = correct;
        this.arg1 = arg1;
    }

    public SalesforceGatewaySettings(boolean selected, Long authProfileId) {
        this.selected = selected;
        this.authProfileId = authProfileId;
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
