/*
 * Checked exception for a prompt name that getPromptByName could not find.
 */
package com.syratec.ivr.common;

public class PredefinedMandatoryPromptNotFoundException extends Exception {
    private final String promptName;

    /**
     * No message is passed to Exception, so getMessage() returns null; read getPromptName()
     * instead.
     */
    public PredefinedMandatoryPromptNotFoundException(String promptName) {
        this.promptName = promptName;
    }

    public String getPromptName() {
        return promptName;
    }
}
