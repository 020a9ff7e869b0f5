/*
 * Carries the server's report that a campaign extension is already taken, together with the
 * extension and the name of the user who holds it. Both values stay null when either shorter
 * constructor is used, so callers of getExtension or getUserName must handle null.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign extension already in use by user.
 */
public class CampaignExtensionAlreadyInUseByUserException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private String extension;
    private String userName;

    public CampaignExtensionAlreadyInUseByUserException() {
    }

    public CampaignExtensionAlreadyInUseByUserException(String message) {
        super(message);
    }

    public CampaignExtensionAlreadyInUseByUserException(String message, String extension, String userName) {
        super(message);
        this.extension = extension;
        this.userName = userName;
    }

    public String getExtension() {
        return extension;
    }

    public String getUserName() {
        return userName;
    }
}
