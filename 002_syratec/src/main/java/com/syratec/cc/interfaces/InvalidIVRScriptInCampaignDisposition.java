package com.syratec.cc.interfaces;

/**
 * Value object of the contact-centre server: invalid i v r script in campaign disposition.
 */
public class InvalidIVRScriptInCampaignDisposition extends Exception {

    private static final long serialVersionUID = 1L;

    private String dispositionName;
    private String scriptName;

    public InvalidIVRScriptInCampaignDisposition() {
    }

    public String getDispositionName() {
        return dispositionName;
    }

    public String getScriptName() {
        return scriptName;
    }
}
