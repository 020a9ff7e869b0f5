package com.syratec.cc.interfaces;

/**
 * Reported by the server: can not create campaign mgr instance.
 */
public class CanNotCreateCampaignMgrInstanceException extends Exception {

    /**
     * Extends Exception directly, not CampaignException.
     */
    private static final long serialVersionUID = 1L;

    public CanNotCreateCampaignMgrInstanceException() {
    }

    public CanNotCreateCampaignMgrInstanceException(String message) {
        super(message);
    }
}
