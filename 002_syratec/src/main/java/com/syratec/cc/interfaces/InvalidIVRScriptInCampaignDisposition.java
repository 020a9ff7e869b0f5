package com.syratec.cc.interfaces;

/**
 * Invalid IVR script in campaign disposition as the server and its clients exchange it.
 */
public class InvalidIVRScriptInCampaignDisposition extends CampaignException {

    private static final long serialVersionUID = 1L;

    private String dispositionName;
    private String scriptName;

    /**
     * A CampaignException, so handlers of CampaignException catch it too.
     */
    public InvalidIVRScriptInCampaignDisposition() {
    }

    public String getDispositionName() {
        return dispositionName;
    }

    public String getScriptName() {
        return scriptName;
    }
}
