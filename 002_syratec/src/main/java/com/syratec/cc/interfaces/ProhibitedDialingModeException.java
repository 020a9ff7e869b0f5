/*
 * Checked exception for a refused campaign dialing mode; only the three-argument constructor
 * records the refused mode and the auto-dial flag.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: prohibited dialing mode.
 */
public class ProhibitedDialingModeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null, and autoDialConfiguration stays false, when either of the shorter constructors
     * is used.
     */
    private CampaignAttributes.DialingMode prohibitedDialingMode;
    private boolean autoDialConfiguration;

    public ProhibitedDialingModeException() {
    }

    public ProhibitedDialingModeException(String message) {
        super(message);
    }

    public ProhibitedDialingModeException(String message, CampaignAttributes.DialingMode prohibitedDialingMode, boolean autoDialConfiguration) {
        super(message);
        this.prohibitedDialingMode = prohibitedDialingMode;
        this.autoDialConfiguration = autoDialConfiguration;
    }

    public CampaignAttributes.DialingMode getProhibitedDialingMode() {
        return prohibitedDialingMode;
    }

    public boolean isAutoDialConfiguration() {
        return autoDialConfiguration;
    }
}
