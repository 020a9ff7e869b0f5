package com.syratec.cc.interfaces;

/**
 * Reported by the server: prohibited dialing mode.
 */
public class ProhibitedDialingModeException extends Exception {

    private static final long serialVersionUID = 1L;

    private Object prohibitedDialingMode;
    private boolean autoDialConfiguration;

    public ProhibitedDialingModeException() {
    }

    public ProhibitedDialingModeException(String message) {
        super(message);
    }

    public ProhibitedDialingModeException(String message, Object prohibitedDialingMode, boolean autoDialConfiguration) {
        super(message);
        this.prohibitedDialingMode = prohibitedDialingMode;
        this.autoDialConfiguration = autoDialConfiguration;
    }

    public Object getProhibitedDialingMode() {
        return prohibitedDialingMode;
    }

    public boolean isAutoDialConfiguration() {
        return autoDialConfiguration;
    }
}
