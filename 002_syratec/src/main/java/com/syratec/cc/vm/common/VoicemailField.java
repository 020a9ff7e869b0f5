package com.syratec.cc.vm.common;

/**
 * The fields by which voicemails are sorted and paged.
 */
public enum VoicemailField {
    /**
     * Used as the field type of a Selector to name the order of a voicemail page.
     */
    CREATED,
    DURATION,
    SENDER
}
