package com.syratec.tts;

/**
 * Audio encodings a speech engine can produce.
 */
public enum AudioFormat {
    /** 8 kHz, 8 bit mu-law, as played on telephone lines. */
    MULAW,
    /** 8 kHz, 8 bit A-law. */
    ALAW,
    /** 16 bit linear PCM. */
    PCM
}
