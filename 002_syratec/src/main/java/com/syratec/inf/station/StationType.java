package com.syratec.inf.station;

/**
 * The kinds of stations an agent or supervisor logs in with, by the names the server uses.
 */
public enum StationType {
    EMPTY("EMPTY"),
    Softphone("Softphone"),
    PSTN("PSTN"),
    Gateway("Gateway");

    /**
     * For every constant, the name sent to the server equals the constant's own name.
     */
    private final String vccName;

    StationType(String vccName) {
        this.vccName = vccName;
    }

    public String getVCCName() {
        return vccName;
    }
}
