package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign is used as default for manual external calls removing.
 */
public class CampaignIsUsedAsDefaultForManualExternalCallsRemovingException extends Exception {

    /**
     * Extends Exception directly, so a catch of CampaignException misses it.
     */
    private static final long serialVersionUID = 1L;

    public CampaignIsUsedAsDefaultForManualExternalCallsRemovingException() {
    }

    public CampaignIsUsedAsDefaultForManualExternalCallsRemovingException(String message) {
        super(message);
    }
}
