/*
 * Checked exception raised when a voicemail id matches no voicemail.
 */
package com.syratec.cc.vm.common;

/**
 * No voicemail has the given id.
 */
public class VoicemailNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from the message so callers can read the id without parsing text.
     */
    private final long voicemailId;

    public VoicemailNotFoundException(long voicemailId) {
        super("Voicemail " + voicemailId + " not found");
        this.voicemailId = voicemailId;
    }

    public long getVoicemailId() {
        return voicemailId;
    }
}
