package com.syratec.cc.interfaces;

import java.text.FieldPosition;

/**
 * Reported by the server: campaign extension already in use by user.
 */
public class CampaignExtensionAlreadyInUseByUserException extends Exception {

    private static final long serialVersionUID = 1L;

    private StringBuffer extension;
    private FieldPosition userName;

    public CampaignExtensionAlreadyInUseByUserException() {
    }

    public CampaignExtensionAlreadyInUseByUserException(String message) {
        super(message);
    }

    public CampaignExtensionAlreadyInUseByUserException(String message, StringBuffer extension, FieldPosition userName) {
        super(message);
        this.extension = extension;
        this.userName = userName;
    }

    public StringBuffer getExtension() {
        return extension;
    }

    public FieldPosition getUserName() {
        return userName;
    }
}
