package com.syratec.sat.domainswitchover;

/**
 * The switchover actions that the domain switchover panel performs on the chosen domains.
 */
public enum DomainAction {
    /**
     * getName gives the label shown for the action.
     */
    GR_START_SCC_SWITCHOVER("Start SCC Switchover");

    private final String name;

    DomainAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
