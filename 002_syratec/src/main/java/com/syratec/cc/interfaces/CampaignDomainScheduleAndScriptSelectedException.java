/*
 * A CampaignException that can name the entry involved when a domain schedule and a script are
 * both selected.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign domain schedule and script selected.
 */
public class CampaignDomainScheduleAndScriptSelectedException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the two-argument constructor sets it; there is no setter.
     */
    private String entryName;

    public CampaignDomainScheduleAndScriptSelectedException() {
    }

    public CampaignDomainScheduleAndScriptSelectedException(String message) {
        super(message);
    }

    public CampaignDomainScheduleAndScriptSelectedException(String message, String entryName) {
        super(message);
        this.entryName = entryName;
    }

    public String getEntryName() {
        return entryName;
    }
}
