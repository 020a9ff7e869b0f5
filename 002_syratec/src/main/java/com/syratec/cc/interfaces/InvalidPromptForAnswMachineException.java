package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid prompt for answ machine.
 */
public class InvalidPromptForAnswMachineException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * A CampaignException, so handlers of CampaignException catch it too.
     */
    public InvalidPromptForAnswMachineException() {
    }

    public InvalidPromptForAnswMachineException(String message) {
        super(message);
    }
}
