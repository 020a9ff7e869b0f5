/*
 * Carries the entry names with the report that a campaign schedule does not exist. entryNames
 * starts as an empty list, but the two-argument constructor stores the given collection itself,
 * null included. Later changes to that collection therefore show through getEntryNames.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: campaign schedule does not exist.
 */
public class CampaignScheduleDoesNotExistException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private Collection<String> entryNames = new ArrayList<>();

    public CampaignScheduleDoesNotExistException() {
    }

    public CampaignScheduleDoesNotExistException(String message) {
        super(message);
    }

    public CampaignScheduleDoesNotExistException(String message, Collection<String> entryNames) {
        super(message);
        this.entryNames = entryNames;
    }

    public Collection<String> getEntryNames() {
        return entryNames;
    }
}
